/*
 * Backs a RecyclerView of media clip thumbnails that can be selected, reordered by dragging,
 * duplicated and deleted. The adapter keeps its own copy of the clip list and a selected index.
 * bindViewHolder draws each row from that list and gives only the selected row a touch listener.
 * That listener either reports a tap to the item click listener or, once the finger moves sideways
 * past the touch slop, asks the OnStartDragListener to start a drag. The drag callbacks onItemMove
 * and onItemDismiss then edit the list, and onItemMove keeps the selected index on the clip being
 * moved.
 */
package com.jalralin.instashot.adapter.videoadapter;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.instashot.R;
import com.jalralin.instashot.videoengine.MediaClipItem;
import com.jalralin.utils.ScreenUtils;
import com.jalralin.utils.ThumbnailLoader;
import com.showhp.screenrecorder.utils.TimeFormatUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ItemTouchAdapter;
import unnamed.ItemTouchViewHolder;
import unnamed.OnStartDragListener;
import unnamed.RecyclerViewHelper;

public class DragThumbnailAdapter extends RecyclerView.Adapter implements ItemTouchAdapter {

    private Context context;
    private final OnStartDragListener dragListener;
    private final RecyclerViewHelper.OnItemClickListener itemClickListener;
    private List<MediaClipItem> items;
    /**
     * Index into items of the highlighted clip; only this row gets the drag/tap touch listener.
     * onItemMove makes it follow the dragged clip, and removeSelected resets it to 0.
     */
    private int selectedPosition = 0;
    private View.OnClickListener deleteClickListener;
    /**
     * Thumbnail edge in pixels (72dp), used for both the requested width and height.
     */
    private int thumbnailSize;
    private Drawable placeholderDrawable;

    public DragThumbnailAdapter(Context context, List<MediaClipItem> items, OnStartDragListener dragListener, RecyclerViewHelper.OnItemClickListener itemClickListener) {
        this.context = context;
        // A new ArrayList, so adding, removing or swapping clips here never changes the caller's
        // list object.
        this.items = new ArrayList<>(items);
        this.dragListener = dragListener;
        this.itemClickListener = itemClickListener;
        this.thumbnailSize = ScreenUtils.dpToPx(this.context, 72.0f);
        this.placeholderDrawable = ContextCompat.getDrawable(this.context, R.drawable.icon_thumbnail_transparent);
    }

    public void setItems(List<MediaClipItem> items) {
        // Only replaces the copy; no notify call is made here, so the shown rows stay the same
        // until the adapter is refreshed.
        this.items = new ArrayList<>(items);
    }

    public void setOnDeleteClickListener(View.OnClickListener onClickListener) {
        this.deleteClickListener = onClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDragViewHolder(parent, viewType);
    }

    @NonNull
    public DragViewHolder createDragViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself; the parent is
        // passed only so layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(com.showhp.screenrecorder.R.layout.drag_image_item_layout, parent, false);
        return new DragViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        bindViewHolder(((DragViewHolder) holder), position);
    }

    /**
     * Caches the row's child views; its selected/clear callbacks do nothing, so a drag brings no
     * extra styling from the holder.
     */
    public class DragViewHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {

        final ImageView borderView;
        final TextView durationView;
        final ImageView photoView;
        final ImageView thumbnailView;
        final View deleteView;

        public DragViewHolder(View itemView) {
            super(itemView);
            thumbnailView = (ImageView) itemView.findViewById(com.showhp.screenrecorder.R.id.thumbnail_view);
            borderView = (ImageView) itemView.findViewById(com.showhp.screenrecorder.R.id.thumbnail_border);
            photoView = (ImageView) itemView.findViewById(com.showhp.screenrecorder.R.id.photothumbnail);
            durationView = (TextView) itemView.findViewById(com.showhp.screenrecorder.R.id.textview_clip_duration);
            deleteView = itemView.findViewById(com.showhp.screenrecorder.R.id.btn_delete_clip);
        }

        @Override
        public void onItemSelected() {
        }

        @Override
        public void onItemClear() {
        }
    }

    public void bindViewHolder(@NonNull DragViewHolder holder, final int position) {
        MediaClipItem item = items.get(position);
        if (item.isPlaceholder()) {
            holder.thumbnailView.setImageDrawable(placeholderDrawable);
        } else {
            ThumbnailLoader.getInstance().loadThumbnail(item, holder.thumbnailView, thumbnailSize, thumbnailSize);
        }
        updateSelection(holder, position);

        // Blurred shadow of 6dp with no offset, in opaque black (0xFF000000), behind the duration
        // text.
        holder.durationView.setShadowLayer(ScreenUtils.dpToPx(context, 6.0f), 0.0f, 0.0f, -16777216);
        holder.durationView.setText(formatDuration(item.getDuration()));
        holder.photoView.setVisibility(item.isImage() ? View.VISIBLE : View.GONE);
        // The delete button appears only when a listener is set and at least two clips remain, so
        // the last clip can't be deleted from a row.
        if (deleteClickListener == null || items.size() <= 1) {
            holder.deleteView.setVisibility(View.GONE);
        } else {
            holder.deleteView.setVisibility(View.VISIBLE);
            // The bound position is stored on the button so the single shared delete listener can
            // tell which clip was pressed.
            holder.deleteView.setTag(com.showhp.screenrecorder.R.id.tagID_int, position);
            holder.deleteView.setOnClickListener(deleteClickListener);
        }

        if (selectedPosition == position) {
            holder.thumbnailView.setOnTouchListener(new View.OnTouchListener() {
                // Action bits OR-ed together over one gesture: DOWN is 0, UP is 1 and MOVE is 2,
                // so a tap ends at 1 and a gesture with a move ends at 3.
                private int touchState = MotionEvent.ACTION_DOWN;
                private PointF downPoint = new PointF();
                private PointF lastPoint = new PointF();
                private int touchSlop = ViewConfiguration.getTouchSlop();
                // The value touchState holds after a gesture with no recorded move (0 | 1 = 1).
                private int dragState = MotionEvent.ACTION_UP;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    LogUtils.debug("DragThumbnailAdapter", "Action= " + MotionEventCompat.getActionMasked(event));
                    switch (MotionEventCompat.getActionMasked(event)) {
                        case MotionEvent.ACTION_DOWN:
                            touchState |= MotionEvent.ACTION_DOWN;
                            downPoint.set(event.getX(), event.getY());
                            ViewParent viewParent = holder.itemView.getParent();
                            if (viewParent != null) {
                                // Stops the RecyclerView from taking the gesture as a scroll while
                                // this thumbnail decides between tap and drag.
                                viewParent.requestDisallowInterceptTouchEvent(true);
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            touchState |= MotionEvent.ACTION_MOVE;
                            // Start dragging once the finger moved horizontally beyond the touch slop
                            if (holder.getAdapterPosition() == selectedPosition) {
                                ViewParent parent = holder.itemView.getParent();
                                if (parent != null) {
                                    // Only horizontal travel counts; this runs on every move event
                                    // past the slop, so onStartDrag can be called more than once
                                    // per gesture.
                                    if (Math.abs(downPoint.x - event.getX()) > touchSlop) {
                                        // Hands interception back to the parent so the drag can
                                        // take over the gesture.
                                        parent.requestDisallowInterceptTouchEvent(false);
                                        dragListener.onStartDrag(holder);
                                    }
                                }
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            touchState |= MotionEvent.ACTION_UP;
                            lastPoint.set(event.getX(), event.getY());
                            // Example with slop 8: down at x=100, up at x=104 after moves gives
                            // touchState 3, but 4 is not past 8, so it still counts as a click; up
                            // at x=130 does not.
                            if (canDrag() && itemClickListener != null) {
                                itemClickListener.onItemClick(null, holder, holder.getAdapterPosition(), v);
                            }
                            // Resets the bits for the next gesture; ACTION_CANCEL is not handled,
                            // so only an UP clears them.
                            touchState = MotionEvent.ACTION_DOWN;
                            break;
                    }
                    // Every event is consumed, so the thumbnail view's own click handling never
                    // sees it.
                    return true;
                }

                // True for a tap: no move was recorded or the finger stayed within the touch slop
                protected boolean canDrag() {
                    return touchState == dragState || !isActionMoveEnabled();
                }

                protected boolean isActionMoveEnabled() {
                    boolean result;
                    // Compares the down point with the up point only; travel that returns to the
                    // start counts as no move.
                    if (Math.abs(downPoint.x - lastPoint.x) > touchSlop) {
                        result = true;
                    } else {
                        result = false;
                    }
                    LogUtils.debug("DragThumbnailAdapter", "enabledActionMove= " + result);
                    return result;
                }
            });

        } else {
            // Recycled holders may carry the listener from a row that was selected, so it is
            // removed for every other row.
            holder.thumbnailView.setOnTouchListener(null);
        }
    }

    private String formatDuration(long duration) {
        // The clip duration is divided by 1000 (integer division, e.g. 5 400 000 becomes 5400)
        // before formatting.
        return TimeFormatUtils.formatTime(duration / 1000);
    }

    private void updateSelection(DragViewHolder holder, int position) {
        if (holder != null && holder.thumbnailView != null) {
            if (holder.borderView != null) {
                // The border's selected state drives its look; true for exactly one row, the one
                // at selectedPosition.
                holder.borderView.setSelected(selectedPosition == position);
            }
        }
    }

    @Override
    public void onItemDismiss(int position) {
        // Leaves selectedPosition unchanged, so it can point past the end or at a different clip
        // after the removal.
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Example: selected 2, drag 2→3 makes selection 3; dragging 3→2 while 2 is selected leaves
        // it at 2, now the neighbour that moved in.
        if (fromPosition == selectedPosition) {
            selectedPosition = toPosition;
        }
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDragged(RecyclerView.ViewHolder viewHolder, int actionState, int flags) {
        if (dragListener != null && actionState != selectedPosition) {
            dragListener.onItemDragged(viewHolder, actionState, flags);
        }
    }

    @Override
    public void onItemDropped(int actionState, int flags) {
        if (dragListener != null) {
            dragListener.onItemDropped(actionState, flags);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so ids move with positions rather than staying with a clip
        // after swaps.
        return (long) position;
    }

    @Override
    public int getItemCount() {
        // Returns 0 instead of throwing when the list is null.
        return items != null ? items.size() : 0;
    }

    public void duplicateItem() {
        // Inserts a copy right after the selected clip (e.g. selected 1 of 3 clips → copy at 2);
        // the selection stays on the original.
        if (selectedPosition < items.size()) {
            items.add(selectedPosition + 1, new MediaClipItem(items.get(selectedPosition)));
            notifyItemRangeInserted(selectedPosition + 1, 1);
        }
    }

    public void removeSelected() {
        // Throws IndexOutOfBoundsException if selectedPosition is outside the list, e.g. on an
        // empty list.
        items.remove(selectedPosition);
        notifyItemRangeRemoved(selectedPosition, 1);
        // Selection falls back to the first clip, but no rebind is requested, so highlight and
        // touch listener stay on rows already drawn.
        selectedPosition = 0;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A full rebind is needed because the border state and the touch listener depend on
        // selectedPosition in every row.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
