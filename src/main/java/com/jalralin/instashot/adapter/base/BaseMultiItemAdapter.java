/*
 * Keeps a table from view type to layout resource, which the base adapter reads when it creates a
 * holder.
 */
package com.jalralin.instashot.adapter.base;

import android.content.Context;
import android.util.SparseIntArray;

import java.util.List;

/**
 * XBaseAdapter whose view types each have their own row layout, registered with addItemLayout.
 * Subclasses map positions to view types in getDefItemViewType.
 */
public abstract class BaseMultiItemAdapter<T> extends XBaseAdapter<T> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemAdapter(Context context, List<T> data) {
        super(context, data);
    }

    /**
     * Registering the same type again replaces the earlier layout.
     */
    protected void addItemLayout(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // An unregistered type yields 0, SparseIntArray's default, so every type that
        // getDefItemViewType returns must be registered first.
        return layouts.get(viewType);
    }
}
