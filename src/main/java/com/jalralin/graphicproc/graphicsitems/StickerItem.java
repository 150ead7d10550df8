/*
 * Takes its width and height from the bitmap once, when built, and draws the bitmap scaled into
 * its bounds; a null bitmap throws NullPointerException in the constructor.
 */
package com.jalralin.graphicproc.graphicsitems;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A picture (sticker) on the video or photo, drawn at its own size.
 */
public class StickerItem extends BaseItem {
    private final Bitmap bitmap;

    public StickerItem(Bitmap bitmap) {
        this.bitmap = bitmap;
        width = bitmap.getWidth();
        height = bitmap.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, null, getBounds(), null);
    }
}
