/*
 * Every intercepted touch goes to a GestureDetector, and a single tap becomes onItemClick with the
 * tapped cell's adapter position. It always returns false and never claims the gesture, so
 * scrolling and the cells' own clicks keep working.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports taps on a list's cells, added with addOnItemTouchListener; the touch still goes on to the
 * cells.
 */
public abstract class ItemClickListener extends RecyclerView.SimpleOnItemTouchListener {
    private GestureDetector gestureDetector;

    public abstract void onItemClick(RecyclerView.Adapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // The detector is made on the first touch, because it needs the RecyclerView's context,
        // which is only known here.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    View child = rv.findChildViewUnder(event.getX(), event.getY());
                    int position = child == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(child);
                    // A tap on empty space, or on a cell with no adapter position yet, reports
                    // nothing.
                    if (position != RecyclerView.NO_POSITION) {
                        onItemClick(rv.getAdapter(), child, position);
                    }
                    return false;
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }
}
