// Stand-in for alibaba vlayout's VirtualLayoutManager, written from its callers: they only hand
// it to a VirtualAdapter, so it lays items out as a vertical list.
package com.alibaba.android.vlayout;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class VirtualLayoutManager extends LinearLayoutManager {

    public VirtualLayoutManager(Context context) {
        super(context);
    }
}
