package com.jalralin.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads images into image views, decoded at the size they are shown.
 */
public class ImageFetcher {
    private static ImageFetcher sInstance;
    private final Context context;

    private ImageFetcher(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImageFetcher getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ImageFetcher(context);
        }
        return sInstance;
    }

    public void loadImage(Uri uri, ImageView imageView, int width, int height) {
        Glide.with(context).load(uri).override(width, height).into(imageView);
    }
}
