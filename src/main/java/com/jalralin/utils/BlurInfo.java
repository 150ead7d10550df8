/*
 * Holds what the blur picker needs: the current frame, the custom image Uri, and a 48dp tile size
 * converted to pixels once at construction. Each loadBlurThumbnail call runs blur afresh, making
 * two new bitmaps and caching neither.
 */
package com.jalralin.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

/**
 * What the blur tiles show: the clip's frame blurred at each level, and the custom image (source)
 * for the custom tile.
 */
public class BlurInfo {
    private final Bitmap frame;
    private final Uri source;
    private final int thumbnailSize;

    public BlurInfo(Context context, Bitmap frame, Uri source) {
        this.frame = frame;
        this.source = source;
        this.thumbnailSize = ScreenUtils.dpToPx(context, 48f);
    }

    public Uri getSource() {
        return source;
    }

    public int getThumbnailSize() {
        return thumbnailSize;
    }

    /** Shows the frame blurred at level 0..4; nothing when the clip has no frame yet. */
    public void loadBlurThumbnail(ImageView imageView, int level) {
        imageView.setImageBitmap(frame == null ? null : blur(frame, level));
    }

    /** Scales down by 2^(level + 2) and back up, smoothing: each level is twice as blurred. */
    static Bitmap blur(Bitmap bitmap, int level) {
        // Level 0 gives a factor of 4 and level 4 gives 16, so a 1080x1920 frame at level 1
        // shrinks to 135x240 before it is scaled back up.
        int factor = 1 << (level + 2);
        // Math.max keeps each side at least 1 pixel, because a zero width or height is not a valid
        // bitmap size; this matters for tiny frames at high levels.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / factor),
                Math.max(1, bitmap.getHeight() / factor), true);
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }
}
