/*
 * Turns single taps on a RecyclerView into onItemClick calls. The constructor wraps a
 * GestureDetector whose tap handler finds the row under the touch, then registers this listener on
 * the list. Each touch then passes through onInterceptTouchEvent to the detector. Subclasses only
 * implement onItemClick.
 */
package com.jalralin.baseutils.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports taps on a list's rows. Creating it attaches it to the list; the touch itself still goes
 * on to the rows.
 */
public abstract class RecyclerItemClickListener extends RecyclerView.SimpleOnItemTouchListener {
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(final RecyclerView recyclerView) {
        gestureDetector = new GestureDetector(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                        if (child != null) {
                            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
                            // getAdapterPosition is RecyclerView.NO_POSITION (-1) while the
                            // adapter has pending changes, so position can be -1 even though a
                            // holder was found.
                            onItemClick(e, holder, holder.getAdapterPosition());
                        }
                        // A tap on empty space between or after the rows finds no child and
                        // reports nothing.
                        return false;
                    }
                });
        // Registering here attaches the listener as soon as it is created, so creating a second
        // one on the same list reports every tap twice.
        recyclerView.addOnItemTouchListener(this);
    }

    public abstract void onItemClick(MotionEvent event, RecyclerView.ViewHolder holder, int position);

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Never intercepting lets the rows and the list's own scrolling still receive every event.
        return false;
    }
}
