/*
 * Gives tiles in a horizontal list a leading inset on the first item and a trailing gap on every
 * item.
 */
package com.jalralin.instashot.adapter.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.utils.ScreenUtils;

/** Spaces the blur tiles 8dp apart, with 12dp before the first. */
public class BlurItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int start;

    public BlurItemDecoration(Context context) {
        // Both dp values are converted to pixels once, at construction, using the context's
        // density.
        space = ScreenUtils.dpToPx(context, 8f);
        start = ScreenUtils.dpToPx(context, 12f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Only left and right are set, so every tile, the last one too, gets the gap after it. A
        // view being removed reports NO_POSITION (-1) and gets no start inset.
        outRect.set(parent.getChildAdapterPosition(view) == 0 ? start : 0, 0, space, 0);
    }
}
