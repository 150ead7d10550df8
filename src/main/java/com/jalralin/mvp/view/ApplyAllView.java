package com.jalralin.mvp.view;

import android.widget.ImageView;

/** The apply-all overlay: a stack of clip thumbnails above its confirmation text. */
public interface ApplyAllView {
    /** The thumbnail slot index, or null when there is none. */
    ImageView getImageView(int index);
}
