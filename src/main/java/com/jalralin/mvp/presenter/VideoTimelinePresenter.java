/*
 * Drives the text and sticker timeline over ItemManager's items, ClipManager's durations and the
 * shared PlaybackPresenter. Rows are ItemManager's editable items in list order, and the selection
 * lives in ItemManager. Nearly every action ends in refresh, which redraws the timeline, play
 * icon, edit buttons and item view and posts a TimelineUpdateEvent. Scrubbing and seeking call
 * only updateEditButtons, so the split button follows the player without a full redraw. Copies
 * come from copyOf and are then given a time range.
 */
package com.jalralin.mvp.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.jalralin.graphicproc.graphicsitems.BaseItem;
import com.jalralin.graphicproc.graphicsitems.ItemManager;
import com.jalralin.graphicproc.graphicsitems.ItemUtils;
import com.jalralin.graphicproc.graphicsitems.TextItem;
import com.jalralin.instashot.common.ClipManager;
import com.jalralin.mvp.view.IVideoTimelineView;
import com.jalralin.utils.EventBusHelper;
import com.showhp.screenrecorder.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.TimelineUpdateEvent;

/**
 * The text/sticker timeline: the items' rows, in the order they were added, and the selected
 * item's start and end on the video. It adds, re-edits, splits, copies and deletes items and plays
 * the video under them.
 */
public class VideoTimelinePresenter {
    /**
     * 100000 µs is 0.1 s, the shortest piece a split may leave on either side.
     */
    private static final long MIN_ITEM_DURATION_US = 100000;
    private final IVideoTimelineView mView;
    private final Activity mActivity;
    private final ItemManager mItemManager;
    private final ClipManager mClipManager;
    private final PlaybackPresenter mPlayer = PlaybackPresenter.getInstance();
    // whether the edit buttons showed; they slide in and out as an item is selected and released
    private boolean mEditButtonsShown = true;

    public VideoTimelinePresenter(IVideoTimelineView view) {
        mView = view;
        // The view must be a Fragment that is attached. Otherwise the cast throws
        // ClassCastException, or requireActivity throws IllegalStateException.
        mActivity = ((Fragment) view).requireActivity();
        mItemManager = ItemManager.getInstance(mActivity);
        mClipManager = ClipManager.getInstance(mActivity);
        // the screen's views are set up after its presenter: its first state is shown once they are
        new Handler(Looper.getMainLooper()).post(this::refresh);
    }

    /** The rows of the timeline: the session's texts and stickers. */
    private List<BaseItem> getRowItems() {
        List<BaseItem> items = new ArrayList<>();
        for (BaseItem item : mItemManager.getItems()) {
            // Other kinds of items are left out, so a row position is not an index into getItems;
            // onItemClick converts it back with indexOf.
            if (ItemUtils.isEditableItem(item)) {
                items.add(item);
            }
        }
        return items;
    }

    private int dp(int dp) {
        // Converts dp to px by screen density and truncates: at density 2.75, 32 dp gives 88 px.
        return (int) (dp * mActivity.getResources().getDisplayMetrics().density);
    }

    private void refresh() {
        mView.updateTimelineHeight();
        mView.setVideoCtrlIcon(mPlayer.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        updateEditButtons();
        View itemView = mActivity.findViewById(R.id.item_view);
        if (itemView != null) {
            itemView.invalidate();
        }
        EventBusHelper.getInstance().post(new TimelineUpdateEvent(0));
    }

    /** The edit buttons work on a selected item; split only while the player is inside it. */
    private void updateEditButtons() {
        BaseItem item = getSelectedItem();
        // A null or non-editable item counts as no selection.
        boolean selected = ItemUtils.isEditableItem(item);
        mView.setEditButtonsEnabled(selected, selected && canSplit(item, mPlayer.getCurrentPosition()));
        // The buttons animate only when the selection state flips. The field starts true, so the
        // first refresh with nothing selected hides them.
        if (selected != mEditButtonsShown) {
            mEditButtonsShown = selected;
            if (selected) {
                mView.showToolBarWithAnimation();
            } else {
                mView.hideEditButtons();
            }
        }
    }

    private long getEnd(BaseItem item) {
        long total = mClipManager.getTotalDuration();
        // Clamps the item's end to the video length: an item ending at 12 s on a 10 s video ends
        // at 10 s. With a total of 0 or less the end is kept as it is.
        return total > 0 ? Math.min(item.getEndTime(), total) : item.getEndTime();
    }

    private boolean canSplit(BaseItem item, long position) {
        // For an item from 2 s to 5 s, a split is allowed from 2.1 s to 4.9 s inclusive.
        return position >= item.getStartTime() + MIN_ITEM_DURATION_US && position <= getEnd(item) - MIN_ITEM_DURATION_US;
    }

    /** The player's position when the screen opens, where the rows stand. */
    public long getPendingScrollOffset() {
        return mPlayer.getCurrentPosition();
    }

    /** Room for three rows of 32 dp, up to five as items are added. */
    public int getMinTimelineHeight() {
        // Gives 3 rows for 0 to 3 items and 5 rows for 5 or more items: at density 2, three rows
        // are 64 × 3 = 192 px.
        return dp(32) * Math.max(3, Math.min(5, getRowItems().size()));
    }

    /** The centre line runs down the editor's timeline (50 dp) and the panel. */
    public int calculateClipsHeight(int timelineHeight) {
        return timelineHeight + dp(50);
    }

    public void addText() {
        mPlayer.pause();
        // Clears the selection so no existing item is selected when the text editor opens.
        mItemManager.clearSelection();
        mView.showVideoTextFragment();
    }

    public void addSticker() {
        mPlayer.pause();
        mItemManager.clearSelection();
        mView.showStickerFragment();
    }

    public void apply() {
        // Runs the back-press steps (pause, deselect, refresh) before removing the panel
        // registered under the view's class.
        onBackPressed();
        mView.removeFragment(mView.getClass());
    }

    public void onBackPressed() {
        mPlayer.pause();
        mItemManager.clearSelection();
        refresh();
    }

    private BaseItem copyOf(BaseItem item) {
        BaseItem copy;
        // Text items are rebuilt from text, alignment, font, text property and centre position;
        // every other item relies on its own copy().
        if (item instanceof TextItem) {
            TextItem text = (TextItem) item;
            TextItem textCopy = new TextItem(mActivity);
            textCopy.setText(text.getText());
            textCopy.setAlignment(text.getAlignment());
            textCopy.setFont(text.getFontIndex(), text.getTypeface());
            textCopy.getTextProperty().copyFrom(text.getTextProperty());
            textCopy.setPosition(text.getCenterX(), text.getCenterY());
            copy = textCopy;
        } else {
            copy = item.copy();
        }
        // The copy gets the original's unclamped times, which copyItem then overwrites.
        copy.setTimeRange(item.getStartTime(), item.getEndTime());
        return copy;
    }

    private void addCopy(BaseItem copy) {
        mItemManager.addItem(copy);
        mItemManager.setSelectedItem(copy);
        refresh();
    }

    /** A copy of the selected item from the player's position on, as long as the original. */
    public void copyItem() {
        BaseItem item = getSelectedItem();
        if (item != null) {
            BaseItem copy = copyOf(item);
            // The length uses the clamped end. An item from 2 s to 12 s on a 10 s video lasts 8 s,
            // so a copy made at player time 4 s spans 4 s to 12 s, and the copy's end is not
            // clamped.
            long duration = getEnd(item) - item.getStartTime();
            long start = mPlayer.getCurrentPosition();
            copy.setTimeRange(start, start + duration);
            // addCopy adds the copy, selects it and refreshes.
            addCopy(copy);
        }
    }

    /** A copy of the selected item over the same time, on a row of its own. */
    public void duplicateItem() {
        BaseItem item = getSelectedItem();
        if (item != null) {
            addCopy(copyOf(item));
        }
    }

    public void deleteItem() {
        BaseItem item = getSelectedItem();
        if (item != null) {
            mItemManager.removeItem(item);
            refresh();
        }
    }

    /** Splits the selected item at the player's position: the rest becomes a new item. */
    public void splitItem() {
        BaseItem item = getSelectedItem();
        long position = mPlayer.getCurrentPosition();
        // The null check must come first, since canSplit reads the item's times.
        if (item != null && canSplit(item, position)) {
            BaseItem rest = copyOf(item);
            // This line must come before the next one, because it reads the original's end before
            // that end is cut. An item from 2 s to 5 s split at 3 s becomes 2 s to 3 s, plus a new
            // item from 3 s to 5 s; the selection stays on the first part.
            rest.setTimeRange(position, item.getEndTime());
            item.setTimeRange(item.getStartTime(), position);
            mItemManager.addItem(rest);
            refresh();
        }
    }

    public void reeditItem() {
        BaseItem item = getSelectedItem();
        // Items that are neither text nor sticker are ignored.
        if (ItemUtils.isTextItem(item)) {
            editTextItem(item);
        } else if (ItemUtils.isStickerItem(item)) {
            editStickerItem(item);
        }
    }

    public void editTextItem(BaseItem item) {
        mItemManager.setSelectedItem(item);
        mPlayer.pause();
        mView.showVideoTextFragment();
    }

    public void editStickerItem(BaseItem item) {
        mItemManager.setSelectedItem(item);
        mPlayer.pause();
        mView.showStickerFragment();
    }

    public void togglePlayback() {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.play();
        }
        refresh();
    }

    public void replay() {
        mPlayer.seekTo(0);
        mPlayer.play();
        refresh();
    }

    public BaseItem getSelectedItem() {
        return mItemManager.getSelectedItem();
    }

    public void onItemSwitched(BaseItem oldItem, BaseItem newItem) {
        refresh();
    }

    public void onItemSelected(BaseItem item) {
        refresh();
    }

    /** {start, end} of clip clipIndex on the whole video, µs. */
    public long[] getItemTimestamps(int clipIndex) {
        int count = mClipManager.getClipCount();
        // Both indices are capped at the clip count. With 3 clips, index 2 gives {start(2),
        // start(3)}, and any index of 3 or more gives start(3) twice.
        return new long[]{mClipManager.getClipStartTime(Math.min(clipIndex, count)),
                mClipManager.getClipStartTime(Math.min(clipIndex + 1, count))};
    }

    public void onClipsScrolled(long timestampUs) {
        // A scroll pauses and seeks but updates only the buttons; the full redraw waits for
        // onScrollIdle.
        mPlayer.pause();
        mPlayer.seekTo(timestampUs);
        updateEditButtons();
    }

    public void onScrollIdle() {
        refresh();
    }

    public void seekToTimestamp(long timestampUs) {
        mPlayer.seekTo(timestampUs);
        updateEditButtons();
    }

    /** A click on the selected item opens its animations, where the player stands. */
    public void onItemClick(int position, long timestampUs) {
        // position is a row index; ArrayList.get throws if it is out of range. The animation panel
        // takes the item's index in the full list instead, and this panel is removed first.
        BaseItem item = getRowItems().get(position);
        mPlayer.pause();
        mView.removeFragment(mView.getClass());
        mView.showAnimationFragment(mPlayer.getCurrentPosition(), mItemManager.getItems().indexOf(item));
    }

    public void onItemLongClick(int position) {
        selectItemAt(position);
    }

    /** Selects the item of row position; -1 selects none. */
    public void selectItemAt(int position) {
        List<BaseItem> items = getRowItems();
        // A position outside the rows, including -1, clears the selection.
        mItemManager.setSelectedItem(position >= 0 && position < items.size() ? items.get(position) : null);
        refresh();
    }

    /** The item of row position is being retimed. */
    public void dragItem(int position) {
        updateEditButtons();
    }

    public void seek(long timestampUs, boolean exact, boolean cancelPending, boolean dragging) {
        // The exact, cancel and dragging flags are ignored: every call pauses and then seeks.
        mPlayer.pause();
        mPlayer.seekTo(timestampUs);
    }

    public void finishDragItem(int position) {
        refresh();
    }

    /** While the timeline is scrubbed the player holds still; after, the buttons follow it. */
    public void setSeeking(boolean seeking) {
        if (seeking) {
            mPlayer.pause();
        } else {
            updateEditButtons();
        }
    }

    public void onItemChanged() {
        refresh();
    }

    public void onSeekFinished(boolean fromUser) {
        updateEditButtons();
    }

    /** The editor's timeline was scrolled to timestampUs inside clip clipIndex. */
    public void seekTo(int clipIndex, long timestampUs) {
        // Seeks inside the given clip rather than to a whole-video time.
        mPlayer.seekToClip(clipIndex, timestampUs, false);
        updateEditButtons();
    }
}
