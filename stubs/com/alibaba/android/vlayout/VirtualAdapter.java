// Stand-in for alibaba vlayout's VirtualAdapter, written from its callers: a RecyclerView adapter
// that keeps the VirtualLayoutManager it was made for.
package com.alibaba.android.vlayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class VirtualAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    @NonNull
    protected VirtualLayoutManager mLayoutManager;

    public VirtualAdapter(@NonNull VirtualLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
    }
}
