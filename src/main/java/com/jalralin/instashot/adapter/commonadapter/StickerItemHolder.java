/*
 * Caches a cell's root and image views so they need not be looked up again when the cell is
 * reused.
 */
package com.jalralin.instashot.adapter.commonadapter;

import android.view.View;
import android.widget.ImageView;

/**
 * The views of one StickerItemAdapter cell, kept as the cell's tag.
 */
class StickerItemHolder {
    View layout;
    ImageView imageView;
}
