/*
 * Limits the filter list's gestures: rows move only up and down, swiping is off, and a row can be
 * dropped only over a row of the same view type, so rows of different kinds never trade places.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/** Drag-to-reorder for the filter list: rows move up and down among rows of their own kind. */
public class FilterItemTouchCallback extends ItemTouchCallback {
    public FilterItemTouchCallback(ItemTouchAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // A swipe flag of 0 turns swiping off.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current,
                               @NonNull RecyclerView.ViewHolder target) {
        return current.getItemViewType() == target.getItemViewType();
    }
}
