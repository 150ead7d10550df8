/*
 * Abstract frame layout that inflates a layout chosen by the subclass into itself and binds its
 * ad, middle, preview, item, bottom and bottom-parent children by id for subclasses to use. Every
 * constructor runs initViews, so the children are bound before any subclass constructor body runs.
 */
package com.jalralin.instashot.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalralin.graphicproc.graphicsitems.ItemView;
import com.showhp.screenrecorder.R;

public abstract class BaseEditLayoutView extends FrameLayout {
    protected ViewGroup adLayout;
    protected ViewGroup middleLayout;
    protected ViewGroup previewLayout;
    protected ItemView itemView;
    protected ViewGroup bottomLayout;
    protected ViewGroup bottomParentLayout;

    public BaseEditLayoutView(Context context) {
        super(context);
        initViews(context);
    }

    public BaseEditLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BaseEditLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void setPreviewSize(int width, int height) {
        ViewGroup.LayoutParams layoutParams = previewLayout.getLayoutParams();
        // Layout params are reassigned only when the size changes, since setLayoutParams requests
        // a new layout pass.
        if (layoutParams.width != width || layoutParams.height != height) {
            layoutParams.width = width;
            layoutParams.height = height;
            previewLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * This runs from the superclass constructor, so getLayoutId is called before subclass field
     * initialisers and must not depend on them. A layout without one of these ids leaves that
     * field null.
     */
    protected void initViews(Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        adLayout = findViewById(R.id.ad_layout);
        middleLayout = findViewById(R.id.middle_layout);
        previewLayout = findViewById(R.id.preview_layout);
        itemView = findViewById(R.id.item_view);
        bottomLayout = findViewById(R.id.bottom_layout);
        bottomParentLayout = findViewById(R.id.bottom_parent_layout);
    }

    protected abstract int getLayoutId();

    protected abstract String getTAG();
}
