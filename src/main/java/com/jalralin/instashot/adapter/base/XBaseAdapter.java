/*
 * Adapts BaseQuickAdapter so each holder is built from the layout that getItemLayoutId returns for
 * its view type.
 */
package com.jalralin.instashot.adapter.base;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * Base of the app's list adapters: holders are XBaseViewHolder, and each view type's row layout
 * comes from getItemLayoutId.
 */
public abstract class XBaseAdapter<T> extends BaseQuickAdapter<T, XBaseViewHolder> {

    public XBaseAdapter(Context context) {
        this(context, null);
    }

    public XBaseAdapter(Context context, List<T> data) {
        super(data);
        // Set here because the base constructor receives only the data.
        mContext = context;
    }

    @Override
    protected XBaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Called for each new holder; the layout chosen depends only on viewType.
        return createBaseViewHolder(parent, getItemLayoutId(viewType));
    }

    protected abstract int getItemLayoutId(int viewType);
}
