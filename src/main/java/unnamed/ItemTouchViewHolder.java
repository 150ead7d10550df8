/*
 * Lets a row change its look while it is dragged and restore it afterwards.
 */
package unnamed;

/**
 * A row holder told when an ItemTouchHelper picks it up and puts it down.
 */
public interface ItemTouchViewHolder {
    void onItemSelected();

    void onItemClear();
}
