/*
 * Adds equal horizontal gaps between RecyclerView cells; the gap is worked out once from the
 * screen density.
 */
package com.jalralin.instashot.fragment.common;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.utils.ScreenUtils;

/** Spaces the cells of a horizontal ratio list 6dp apart. */
public class RatioDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public RatioDecoration(Context context) {
        space = ScreenUtils.dpToPx(context, 6f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Half the space goes on each side, so two neighbours add up to the full gap. For example,
        // 6dp at density 2 is 12px, giving 6px per side. An odd pixel count loses one to integer
        // division.
        outRect.set(space / 2, 0, space / 2, 0);
    }
}
