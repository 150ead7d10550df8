/*
 * A concrete counterpart of ItemClickListener: subclasses override onItemClick and onItemLongClick
 * as needed, and both do nothing by default. Every event goes through a detector made on the first
 * touch. onInterceptTouchEvent always returns false, so RecyclerView never routes a gesture to
 * this listener's onTouchEvent, and the list keeps scrolling.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports taps and long presses on a list's rows, by their adapter position; the touch still goes
 * on to the rows.
 */
public class ItemClickTouchListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector detector;

    public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
    }

    public void onItemLongClick(RecyclerView.Adapter adapter, View view, int position) {
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull final RecyclerView recyclerView, @NonNull MotionEvent event) {
        if (detector == null) {
            detector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Only a touch over a row reports anything; a touch on empty space is ignored.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null) {
                        onItemClick(recyclerView.getAdapter(), child, recyclerView.getChildAdapterPosition(child));
                    }
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null) {
                        onItemLongClick(recyclerView.getAdapter(), child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }
        detector.onTouchEvent(event);
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
    }
}
