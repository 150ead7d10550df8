/*
 * Interface the folder list uses to draw a folder's cover from its first file.
 */
package com.jalralin.appwall;

import android.widget.ImageView;

import com.popular.filepicker.entity.MediaFile;

/** Loads a media file's thumbnail into a view of width x height px. */
public interface MediaImageLoader {
    void loadImage(MediaFile file, ImageView imageView, int width, int height);
}
