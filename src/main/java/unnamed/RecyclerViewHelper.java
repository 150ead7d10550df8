/*
 * Attaches one item touch listener per RecyclerView that passes every touch to a GestureDetector.
 * Single taps and long presses on a row become listener calls carrying the row's holder, adapter
 * position and view. The helper is stored as a tag on the list, so bind hands back the existing
 * helper, and unbind removes both the touch listener and the tag. Listeners may be set or replaced
 * at any time; a gesture that arrives while no listener is set is dropped.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.showhp.screenrecorder.R;

/**
 * Item-level click callbacks for a RecyclerView's rows.
 */
public class RecyclerViewHelper {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, RecyclerView.ViewHolder holder, int position, View view);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView parent, RecyclerView.ViewHolder holder, int position, View view);
    }

    /**
     * Read at gesture time, so a listener set after bind still receives later taps.
     */
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;
    /**
     * Kept so unbind can remove exactly the listener this helper added.
     */
    private final RecyclerView.OnItemTouchListener touchListener;

    /**
     * Only bind creates helpers, so a list never gets a second touch listener from this class
     * while its tag is set.
     */
    private RecyclerViewHelper(final RecyclerView recyclerView) {
        final GestureDetector detector = new GestureDetector(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        // Coordinates are in the list's own frame. A tap between rows or below the
                        // last row finds no child and is ignored.
                        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                        if (child != null && clickListener != null) {
                            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
                            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while
                            // adapter changes have not yet been laid out, so listeners need to
                            // handle -1.
                            clickListener.onItemClick(recyclerView, holder, holder.getAdapterPosition(), child);
                        }
                        // The result is not used: the touch listener discards what the detector
                        // returns.
                        return false;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                        if (child != null && longClickListener != null) {
                            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
                            // The listener's boolean result is ignored.
                            longClickListener.onItemLongClick(recyclerView, holder, holder.getAdapterPosition(), child);
                        }
                    }
                });
        touchListener = new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // The detector sees every touch of the list, including those that go on to scroll
                // it.
                detector.onTouchEvent(e);
                // Never intercepting leaves rows and scrolling to receive the touch as usual.
                return false;
            }

            /** A row that takes the gesture (a drag) ends it here, so no long press fires mid-drag. */
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                if (disallowIntercept) {
                    // A cancel event resets the detector's pending tap and long-press tracking.
                    MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                    detector.onTouchEvent(cancel);
                    cancel.recycle();
                }
            }
        };
        recyclerView.addOnItemTouchListener(touchListener);
        // The tag is how bind and unbind find this helper later.
        recyclerView.setTag(R.id.recycler_view_helper, this);
    }

    /** Row taps and long presses of the list go to the listeners set on the returned helper. */
    public static RecyclerViewHelper bind(RecyclerView recyclerView) {
        RecyclerViewHelper helper = (RecyclerViewHelper) recyclerView.getTag(R.id.recycler_view_helper);
        // A second bind on the same list returns the first helper with its listeners unchanged.
        return helper != null ? helper : new RecyclerViewHelper(recyclerView);
    }

    public static void unbind(RecyclerView recyclerView) {
        RecyclerViewHelper helper = (RecyclerViewHelper) recyclerView.getTag(R.id.recycler_view_helper);
        if (helper != null) {
            // After unbind, the next bind builds a new helper with no listeners set.
            recyclerView.removeOnItemTouchListener(helper.touchListener);
            recyclerView.setTag(R.id.recycler_view_helper, null);
        }
    }

    /**
     * Returns this for chaining, e.g.
     * bind(list).setOnItemClickListener(a).setOnItemLongClickListener(b).
     */
    public RecyclerViewHelper setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
        return this;
    }

    public RecyclerViewHelper setOnItemLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
        return this;
    }
}
