/*
 * A LinearLayoutManager that catches an IndexOutOfBoundsException thrown from a layout pass and
 * prints it. That pass is left unfinished instead of the exception leaving onLayoutChildren.
 */
package com.jalralin.baseutils.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical LinearLayoutManager that survives the list changing under a layout pass: the
 * RecyclerView "Inconsistency detected" error is dropped and the list lays out on the next pass.
 */
public class FixedLinearLayoutManager extends LinearLayoutManager {

    /**
     * The one-argument LinearLayoutManager constructor gives a vertical layout that is not
     * reversed.
     */
    public FixedLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
