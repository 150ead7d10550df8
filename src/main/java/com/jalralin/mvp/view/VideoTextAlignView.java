package com.jalralin.mvp.view;

import android.text.Layout;

/** The text alignment panel. */
public interface VideoTextAlignView {
    /** Checks the button of alignment. */
    void setAlignment(Layout.Alignment alignment);
}
