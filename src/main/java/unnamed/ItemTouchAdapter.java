/*
 * The contract between ItemTouchCallback and an adapter: move and dismiss change the data, while
 * dragged and dropped report the drag's progress.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose rows an ItemTouchHelper callback can drag to reorder and swipe away.
 */
public interface ItemTouchAdapter {
    /** Moves the row at fromPosition to toPosition; true when it moved. */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * Removes the row at position after it was swiped away.
     */
    void onItemDismiss(int position);

    /** While dragging: the holder has travelled from fromPosition to toPosition. */
    void onItemDragged(RecyclerView.ViewHolder viewHolder, int fromPosition, int toPosition);

    /** The dragged row was dropped; it started at fromPosition and ended at toPosition. */
    void onItemDropped(int fromPosition, int toPosition);
}
