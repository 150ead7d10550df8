/*
 * A bare View with the constructors for code and XML; it draws only what View itself draws, such
 * as a background set on it.
 */
package com.jalralin.graphicproc.graphicsitems;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The layer behind the photo in the photo editor, shown or hidden by the editor.
 */
public class BackgroundView extends View {

    public BackgroundView(Context context) {
        super(context);
    }

    public BackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
