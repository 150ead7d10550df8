/*
 * Contract for the filter arrangement page: FilterManagePresenter hands it the row list once, then
 * reports each row move as a removal followed by an insertion.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;

import java.util.List;

/** The filter arrangement page as its presenter drives it; its lifecycle says when to save. */
public interface IFilterManageView extends LifecycleOwner {
    void scrollListBy(int dy);

    void setFilterList(List<ArrangeItem> filterItems);

    void onItemInserted(int position);

    void onItemRemoved(int index);
}
