/*
 * Glide does the decoding and caching, and the shared instance holds nothing.
 * Glide.with(imageView) ties each request to that view's lifecycle.
 */
package com.jalralin.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads images into image views, decoded at the size they are shown.
 */
public class ImageFetcher {
    private static final ImageFetcher INSTANCE = new ImageFetcher();

    public static ImageFetcher getInstance(Context context) {
        return INSTANCE;
    }

    public void loadImage(Uri uri, ImageView imageView, int width, int height) {
        // override sets the decode size to width by height instead of waiting for the view's
        // measured size.
        Glide.with(imageView).load(uri).override(width, height).into(imageView);
    }
}
