/*
 * Sets a two-column grid's margins from the adapter position's parity alone.
 */
package com.jalralin.instashot.adapter.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.utils.ScreenUtils;

/**
 * Spaces the 2-column album grid: each cell is 24dp narrower than half the screen, which leaves
 * 16dp at the sides and between the columns, and 16dp below each row.
 */
public class FeatureAudioItemDecoration extends RecyclerView.ItemDecoration {
    private final int outer;
    private final int inner;

    public FeatureAudioItemDecoration(Context context) {
        outer = ScreenUtils.dpToPx(context, 16f);
        inner = ScreenUtils.dpToPx(context, 8f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Even positions count as the left column, which assumes exactly two spans and no
        // full-width items shifting the parity.
        boolean left = parent.getChildAdapterPosition(view) % 2 == 0;
        // Positions 0 and 1 get left/right insets of 16/8 and 8/16 dp, so the inner gaps add to
        // 16dp between columns and every cell has 16dp below it.
        outRect.set(left ? outer : inner, 0, left ? inner : outer, outer);
    }
}
