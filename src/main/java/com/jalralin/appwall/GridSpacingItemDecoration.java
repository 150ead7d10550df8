/*
 * Fixes the shared grid decoration's spacing at 2dp, converted to pixels by ScreenUtils, and its
 * last flag at false, leaving only the span count open.
 */
package com.jalralin.appwall;

import android.content.Context;

import com.jalralin.utils.ScreenUtils;

/**
 * The picker grids' spacing: 2dp between the cells of spanCount columns, none at the edges.
 */
public class GridSpacingItemDecoration extends com.jalralin.instashot.adapter.decoration.GridSpacingItemDecoration {

    public GridSpacingItemDecoration(Context context, int spanCount) {
        super(spanCount, ScreenUtils.dpToPx(context, 2), false);
    }
}
