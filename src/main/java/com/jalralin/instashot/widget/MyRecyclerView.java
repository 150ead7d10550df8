/*
 * A RecyclerView that installs a vertical LinearLayoutManager in its XML constructor, so layouts
 * need not set one. A layout manager set later replaces it.
 */
package com.jalralin.instashot.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A vertical list: the picker's folder list. */
public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }
}
