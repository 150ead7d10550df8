/*
 * An AppCompatImageButton subclass with no behaviour of its own. Its two constructors forward to
 * the parent's, for creation from code or from XML.
 */
package com.jalralin.instashot.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * A tab of the text editor's bar; the chosen tab is the selected one.
 */
public class TabImageButton extends AppCompatImageButton {

    public TabImageButton(Context context) {
        super(context);
    }

    public TabImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
