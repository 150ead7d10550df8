/*
 * Shows recently used stickers in a five-column grid inside a frame. The frame's own click
 * listener hides the whole view.
 */
package com.jalralin.instashot.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.jalralin.instashot.adapter.commonadapter.StickerItemAdapter;

import java.util.ArrayList;

import unnamed.StickerHistory;

/**
 * The stickers used last (StickerHistory), as a grid over the sticker panel. A tap beside the
 * grid hides it.
 */
public class HistoryStickerView extends FrameLayout {
    private final GridView gridView;

    public HistoryStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridView = new GridView(context);
        gridView.setNumColumns(5);
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> setVisibility(GONE));
    }

    public GridView getHeaderGridView() {
        return gridView;
    }

    public void refresh() {
        // Each refresh hands a new adapter a copy of the current history, so later history changes
        // appear only after another refresh.
        gridView.setAdapter(new StickerItemAdapter(getContext(), new ArrayList<>(StickerHistory.getStickerInfoList())));
    }
}
