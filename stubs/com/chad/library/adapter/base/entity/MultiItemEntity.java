// Stand-in for BRVAH 2.9.x (com.chad.library, BaseRecyclerViewAdapterHelper), not served for Maven:
// the row type of an item shown by BaseMultiItemQuickAdapter.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
