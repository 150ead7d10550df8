/*
 * Draws one TwitterSticker in its bounds: the pack image, decoded once on construction, scaled to
 * fill them, or failing that its code as text at 80% of the bounds' height, centred both ways;
 * alpha and colour filter go to the one paint both use.
 */
package com.jalralin.stickerutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * Draws an emoji in its bounds: the pack's image when it has one, else its text.
 */
public class TwitterStickerDrawable extends Drawable {
    private final TwitterSticker sticker;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap bitmap;

    public TwitterStickerDrawable(TwitterSticker sticker) {
        this.sticker = sticker;
        if (sticker.getPath() != null) {
            bitmap = BitmapFactory.decodeFile(sticker.getPath());
        }
        // Centre alignment makes drawText's x the middle of the text, so bounds.exactCenterX()
        // centres it across.
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, bounds, paint);
        } else if (sticker.getCode() != null) {
            paint.setTextSize(bounds.height() * 0.8f);
            // ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down: with centre 50, ascent -60 and descent 16, y = 50 + 22 = 72.
            float y = bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(sticker.getCode(), bounds.exactCenterX(), y, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
