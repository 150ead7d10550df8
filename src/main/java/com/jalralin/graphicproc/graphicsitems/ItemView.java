package com.jalralin.graphicproc.graphicsitems;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The overlay view of the editor preview on which the graphic items are drawn.
 */
public class ItemView extends View {

    public ItemView(Context context) {
        super(context);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
