/*
 * Bridges ThumbnailLoader to the single onMaterialClick method, so an implementer writes only that
 * one method.
 */
package com.jalralin.appwall;

import android.widget.ImageView;

import com.popular.filepicker.entity.FileEntity;
import com.popular.filepicker.entity.MaterialInfo;
import com.popular.filepicker.entity.MediaItem;

/**
 * The material grids' thumbnail loader under the name their pages implement: the adapters call
 * loadThumbnail(item, imageView, width, height), which arrives here as onMaterialClick with the
 * width and height in the last two arguments.
 */
public interface OnMaterialClickListener extends ThumbnailLoader {
    void onMaterialClick(MaterialInfo materialInfo, ImageView imageView, int width, int height);

    @Override
    default void loadThumbnail(FileEntity item, ImageView imageView, int width, int height) {
        // The cast throws ClassCastException for any FileEntity that is not a MaterialInfo, so
        // only material items may reach here.
        onMaterialClick((MaterialInfo) item, imageView, width, height);
    }

    /**
     * MediaItem thumbnails draw nothing through this interface.
     */
    @Override
    default void load(MediaItem item, ImageView imageView, int width, int height) {
    }
}
