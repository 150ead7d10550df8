/*
 * The host side of drag reordering: a row asks it to start a drag, and it hears each step and the
 * final drop.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The host of a reorderable list: starts a drag on request and hears where the drag goes.
 */
public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);

    void onItemDragged(RecyclerView.ViewHolder viewHolder, int fromPosition, int toPosition);

    void onItemDropped(int fromPosition, int toPosition);
}
