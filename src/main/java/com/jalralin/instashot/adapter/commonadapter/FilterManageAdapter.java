/*
 * Shows a sectioned, reorderable list for managing filters. Header rows of types 5, 6 and 7 show a
 * section title; filter rows of types 2, 3 and 4 show hide and like buttons and a drag handle. The
 * item type decides which icons show and which controls are visible. Touching a handle passes the
 * holder to OnStartDragListener to begin a drag, and the ItemTouchAdapter callbacks then swap or
 * remove entries in mData and notify the RecyclerView.
 */
package com.jalralin.instashot.adapter.commonadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.baseutils.utils.TextFormatUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.showhp.screenrecorder.R;

import java.util.Collections;
import java.util.List;

import unnamed.ArrangeItem;
import unnamed.ItemTouchAdapter;
import unnamed.ItemTouchViewHolder;
import unnamed.OnStartDragListener;

public class FilterManageAdapter extends BaseMultiItemQuickAdapter<ArrangeItem, BaseViewHolder> implements ItemTouchAdapter {

    private OnStartDragListener dragListener;
    private Context context;

    public FilterManageAdapter(Context context, List<ArrangeItem> data, OnStartDragListener listener) {
        super(data);
        this.context = context;
        this.dragListener = listener;
        // 5-7: section headers, 2-4: filter rows
        addItemType(5, R.layout.item_filter_text_layout);
        addItemType(6, R.layout.item_filter_text_layout);
        addItemType(7, R.layout.item_filter_text_layout);
        addItemType(2, R.layout.item_filter_manage_layout);
        addItemType(3, R.layout.item_filter_manage_layout);
        addItemType(4, R.layout.item_filter_manage_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArrangeItem item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, ArrangeItem item) {
        switch (item.getItemType()) {
            case 2:
            case 3:
            case 4:
                // Registers hide and like taps with the adapter's child-click mechanism, so the
                // adapter's click handler receives them along with the row position.
                holder.addOnClickListener(R.id.filter_hide);
                holder.addOnClickListener(R.id.filter_like);

                // A new listener is set on every bind, replacing the one left from the holder's
                // previous item. Returning false leaves the touch for other handlers, while the
                // drag itself starts on ACTION_DOWN.
                holder.setOnTouchListener(R.id.filter_arrange, new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                            dragListener.onStartDrag(holder);
                        }
                        return false;
                    }
                });
                // Type 2 shows the handle and the filled like icon. Type 3 shows the like button
                // but not the handle. Type 4 hides the like button and swaps the hide icon for
                // unhide.
                holder.setVisible(R.id.filter_arrange, item.getItemType() == 2);
                holder.setVisible(R.id.filter_like, item.getItemType() != 4);
                holder.setImageResource(R.id.filter_hide, item.getItemType() == 4 ?
                        com.jalralin.instashot.R.drawable.icon_unhide : com.jalralin.instashot.R.drawable.icon_hide);
                holder.setImageResource(R.id.filter_like, item.getItemType() == 2 ?
                        com.jalralin.instashot.R.drawable.icon_likeed : com.jalralin.instashot.R.drawable.icon_like);
                // A black filter colour is drawn as white; any other colour is used as is.
                holder.setTextColor(R.id.filter_name, item.color == Color.BLACK ? Color.WHITE : item.color);
                holder.setText(R.id.filter_name, TextFormatUtils.formatTitle(item.name));
                break;
            case 5:
                holder.setText(R.id.filter_name, TextFormatUtils.formatTitle(context.getResources().getString(com.jalralin.instashot.R.string.favourite)));
                break;
            case 6:
                holder.setText(R.id.filter_name, TextFormatUtils.formatTitle(context.getResources().getString(com.jalralin.instashot.R.string.my_filter)));
                break;
            case 7:
                holder.setText(R.id.filter_name, TextFormatUtils.formatTitle(context.getResources().getString(com.jalralin.instashot.R.string.hide)));
                break;
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps the two entries instead of removing and reinserting. Only a move between
        // neighbouring positions keeps the other rows in order: a move from 1 to 3 swaps entries 1
        // and 3 and leaves entry 2 between them.
        Collections.swap(mData, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes the entry from the backing list and reports the single removal, so the rows
        // below shift up.
        mData.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onItemDragged(RecyclerView.ViewHolder holder, int from, int to) {

    }

    @Override
    public void onItemDropped(int from, int to) {

    }

    /**
     * Holder that can also wire a drag handle, and that shows a light gray background while the
     * touch helper has it selected, clearing it afterwards.
     */
    public class ItemViewHolder extends BaseViewHolder implements ItemTouchViewHolder {
        public ImageView arrangeView = null;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Reads the position at construction time. The handle is looked up when the position
            // is NO_POSITION, and otherwise only for items whose id is not -1.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION || mData.get(position).id != -1) {
                arrangeView = itemView.findViewById(R.id.filter_arrange);
            }
            if (arrangeView != null && dragListener != null) {
                arrangeView.setOnTouchListener(((view1, event) -> onTouchArrange(view1, event)));
            }
        }

        private boolean onTouchArrange(View v, MotionEvent event) {
            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                dragListener.onStartDrag(this);
            }
            return false;
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }
    }


}
