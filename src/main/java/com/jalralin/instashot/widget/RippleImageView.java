/*
 * An AppCompatImageView subclass that adds no behaviour. Its three constructors only forward to
 * the parent's, so it can be created from code or inflated from XML, with or without a default
 * style attribute.
 */
package com.jalralin.instashot.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view base of the editor's preview chips.
 */
public class RippleImageView extends AppCompatImageView {

    public RippleImageView(Context context) {
        super(context);
    }

    public RippleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RippleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
