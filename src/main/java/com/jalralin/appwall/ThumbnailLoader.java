/*
 * Two loading entry points, one per item type: loadThumbnail for FileEntity items and load for
 * MediaItem items, both sized width by height.
 */
package com.jalralin.appwall;

import android.widget.ImageView;

import com.popular.filepicker.entity.FileEntity;
import com.popular.filepicker.entity.MediaItem;

/**
 * Loads a picked file's thumbnail into an ImageView at the given size.
 */
public interface ThumbnailLoader {
    void loadThumbnail(FileEntity item, ImageView imageView, int width, int height);

    void load(MediaItem item, ImageView imageView, int width, int height);
}
