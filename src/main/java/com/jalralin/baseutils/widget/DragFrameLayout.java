package com.jalralin.baseutils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The editor's middle area. It holds the view that a panel may drag out of its way (the preview).
 */
public class DragFrameLayout extends FrameLayout {
    private View dragTarget;

    public DragFrameLayout(Context context) {
        super(context);
    }

    public DragFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragTarget(View target) {
        dragTarget = target;
    }
}
