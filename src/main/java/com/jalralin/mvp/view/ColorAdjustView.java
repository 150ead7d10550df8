package com.jalralin.mvp.view;

import unnamed.TextProperty;

/** A style page of the text editor: a colour list and a bar for one property of the text. */
public interface ColorAdjustView {
    /** Redraws the items with the changed text. */
    void refreshItemView();

    /** Shows the values of the current text's look. */
    void updateData(TextProperty item);
}
