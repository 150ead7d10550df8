// Stand-in for the clip thumbnail loader, which decodes a frame of the clip on the device: here
// each thumbnail is a plain grey placeholder of the clip's shown aspect, fitted into the size asked.
package com.jalralin.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.jalralin.instashot.videoengine.MediaClipItem;

public class ThumbnailLoader {
    private static final ThumbnailLoader INSTANCE = new ThumbnailLoader();

    public static ThumbnailLoader getInstance() {
        return INSTANCE;
    }

    public void loadThumbnail(MediaClipItem item, ImageView view, int width, int height) {
        float ratio = item.getRatio();
        boolean wide = ratio >= (float) width / height;
        Bitmap bitmap = Bitmap.createBitmap(wide ? width : Math.max(1, Math.round(height * ratio)),
                wide ? Math.max(1, Math.round(width / ratio)) : height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        view.setImageBitmap(bitmap);
    }
}
