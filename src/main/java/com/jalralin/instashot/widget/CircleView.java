/*
 * A plain View that adds no drawing or state; what it shows comes from its layout attributes, such
 * as a background.
 */
package com.jalralin.instashot.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The round "recent" button of FloatingActionMenu.
 */
public class CircleView extends View {

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
