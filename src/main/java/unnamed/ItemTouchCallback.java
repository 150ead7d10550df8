/*
 * Tracks one drag at a time in dragFrom. The first onMove records the starting position, and each
 * onMove moves the row and reports the step. When the row is released, clearView reports the start
 * and end positions once and then resets.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag-to-reorder for an ItemTouchAdapter's horizontal strip: each step of a drag moves the row
 * in the adapter, and the drop reports where the row started and where it ended.
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {
    private final ItemTouchAdapter adapter;
    /**
     * Holds NO_POSITION between drags. The first step of a drag sets it, so later steps don't
     * overwrite the starting position.
     */
    private int dragFrom = RecyclerView.NO_POSITION;

    public ItemTouchCallback(ItemTouchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Drag flags are LEFT|RIGHT and the swipe flags are 0, so rows only move sideways and are
        // never swiped.
        return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    /** Drags start from the adapter (ItemTouchHelper.startDrag), not from a long press. */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        // Positions are read before the move: dragging row 2 over row 3 gives from 2 and to 3, and
        // after the move the dragged row sits at 3.
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (dragFrom == RecyclerView.NO_POSITION) {
            dragFrom = from;
        }
        // The move happens before onItemDragged, so the listener sees the data already reordered.
        boolean moved = adapter.onItemMove(from, to);
        adapter.onItemDragged(viewHolder, from, to);
        return moved;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder instanceof ItemTouchViewHolder) {
            ((ItemTouchViewHolder) viewHolder).onItemSelected();
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchViewHolder) {
            ((ItemTouchViewHolder) viewHolder).onItemClear();
        }
        // A row picked up and released without any onMove has no start recorded, so no drop is
        // reported.
        if (dragFrom != RecyclerView.NO_POSITION) {
            // The end is the holder's position after all the moves, e.g. a row that started at 1
            // and was moved to 4 reports (1, 4).
            adapter.onItemDropped(dragFrom, viewHolder.getAdapterPosition());
            dragFrom = RecyclerView.NO_POSITION;
        }
    }
}
