/*
 * Picks a frame path from the time, then takes the bitmap from the shared cache, or decodes it
 * from disk on a miss and caches it, so later draws of that path reuse the bitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.cameraideas.animation.AnimationImage;
import com.jalralin.utils.ImageCacheManager;

import java.util.List;

/**
 * Draws the frame of an animated image that shows at a time, each frame lasting frameDurationMs.
 * Frames are decoded at the size they are drawn and kept in ImageCacheManager.
 */
public class AnimationFrameDrawer {
    private final List<String> framePaths;
    private final int frameDurationMs;

    public AnimationFrameDrawer(Context context, AnimationImage image, int frameDurationMs) {
        // The context is unused, and the frame list is held as the image returns it.
        this.framePaths = image.getFramePaths();
        this.frameDurationMs = frameDurationMs;
    }

    public int getFrameDuration() {
        return frameDurationMs;
    }

    public void draw(Canvas canvas, Rect bounds, long timeMs) {
        // The frame index is elapsed time over the frame duration, wrapped by the frame count; at
        // 100 ms per frame with 12 frames, 2550 ms gives 25 % 12, frame 1.
        String path = framePaths.get((int) (timeMs / frameDurationMs % framePaths.size()));
        Bitmap frame = ImageCacheManager.getInstance().get(path);
        if (frame == null) {
            // The frame is decoded for the target width, at least 1 px. A frame that cannot be
            // decoded is skipped for this draw and tried again on the next, and a cached frame is
            // reused whatever bounds it was decoded for.
            frame = BitmapLoader.loadBitmap(path, Math.max(1, bounds.width()));
            if (frame == null) {
                return;
            }
            ImageCacheManager.getInstance().put(path, frame);
        }
        // A null source rect draws the whole frame stretched into the bounds.
        canvas.drawBitmap(frame, null, bounds, null);
    }
}
