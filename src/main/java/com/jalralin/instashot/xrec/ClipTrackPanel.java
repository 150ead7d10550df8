/*
 * Shows the edit timeline's clips as a horizontal thumbnail strip that can be reordered by
 * dragging, and turns gestures on the strip into clip edits. A tap seeks to a clip's start, a drop
 * moves a clip, and a delete-button tap asks for confirmation before removing the clip. addClip
 * duplicates the selected clip right after it. Each edit goes first to the shared ClipManager,
 * then to the PlaybackPresenter, and then the player is seeked. The panel also listens to
 * ClipManager, so every clip change ends in updateUi, which rebuilds the strip, the duration label
 * and the clip-boundary dots on the main thread. Adding and deleting are refused while playback
 * runs.
 */
package com.jalralin.instashot.xrec;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.TraceHelper;
import com.jalralin.instashot.VideoEditActivity;
import com.jalralin.instashot.adapter.videoadapter.DragThumbnailAdapter;
import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.common.MediaClip;
import com.jalralin.instashot.common.OnClipChangedListener;
import com.jalralin.instashot.videoengine.MediaClipItem;
import com.jalralin.instashot.widget.VideoEditLayoutView;
import com.jalralin.mvp.presenter.PlaybackPresenter;
import com.showhp.screenrecorder.R;
import com.showhp.screenrecorder.application.AppContext;
import com.showhp.screenrecorder.utils.DensityUtils;
import com.showhp.screenrecorder.utils.TimeFormatUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.EditPageTracker;
import unnamed.ItemTouchCallback;
import unnamed.OnStartDragListener;
import unnamed.RecyclerViewHelper;

/**
 * Acts as its own adapter delete listener (onClick), item click and long-click listener, drag
 * starter and ClipManager listener; initViews wires all of these up.
 */
public class ClipTrackPanel extends PlayerControlBase implements View.OnClickListener,
        OnClipChangedListener, RecyclerViewHelper.OnItemClickListener,
        RecyclerViewHelper.OnItemLongClickListener, OnStartDragListener {

    /**
     * These fields must stay without initializers. They are assigned inside the superclass
     * constructor, through findViews and initViews, and an initializer would run afterwards and
     * overwrite them.
     */
    private RecyclerView recyclerView;
    private DragThumbnailAdapter clipAdapter;

    private LinearLayoutManager layoutManager;
    private ItemTouchHelper itemTouchHelper;

    /**
     * The strip position that addClip and hasCurrentClip treat as current. initViews sets it to 0
     * and only selectClip changes it after that.
     */
    private int selectedIndex;

    public ClipTrackPanel(View root) {
        super(root);
    }

    @Override
    protected void findViews(View root) {
        super.findViews(root);
        recyclerView = root.findViewById(R.id.clip_recycler_view);
    }

    @Override
    protected void initServices() {
        super.initServices();
        videoManager = ClipManager.getInstance(context);
        videoPresenter = PlaybackPresenter.getInstance();
    }

    @Override
    protected void initViews() {
        super.initViews();
        List<MediaClipItem> clips = videoManager.getClips();
        // The adapter starts from the clip list as it is now; later changes reach it only through
        // updateUi's setItems.
        clipAdapter = new DragThumbnailAdapter(context, clips, this,this);
        clipAdapter.setOnDeleteClickListener(this);

        // Drags on the strip go through this helper; onStartDrag passes each dragged holder to it.
        itemTouchHelper = new ItemTouchHelper(new ItemTouchCallback(clipAdapter));
        itemTouchHelper.attachToRecyclerView(recyclerView);

        clipAdapter.setSelectedPosition(selectedIndex = 0);
        recyclerView.setAdapter(clipAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.scrollToPosition(selectedIndex);
        // The layout manager is installed after setAdapter, so the scrollToPositionWithOffset call
        // below is the one that positions the strip on the selected clip.
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            private int offset = DensityUtils.dpToPx(context, 65.0f);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the last thumbnail gets a right margin of 65 dp, which leaves empty space
                // after the final clip; every other item gets 0.
                outRect.right = parent.getChildLayoutPosition(view) ==
                        parent.getAdapter().getItemCount() - 1 ? offset : 0;
            }
        });
        layoutManager.scrollToPositionWithOffset(selectedIndex, 0);

        RecyclerViewHelper.bind(recyclerView)
                .setOnItemClickListener(this)
                .setOnItemLongClickListener(this);

        // release undoes this registration; without that call the manager keeps calling updateUi
        // on this panel.
        videoManager.addListener(this);
    }

    /**
     * Highlights and scrolls to a clip without seeking the player. selectedIndex is written last,
     * so if the adapter or the scroll throws, the old index is kept and the error is only logged.
     */
    public void selectClip(int clipIndex) {
        if (clipIndex == selectedIndex) {
            return;
        }

        try {
            clipAdapter.setSelectedPosition(clipIndex);
            recyclerView.scrollToPosition(clipIndex);
            selectedIndex = clipIndex;
        } catch (Exception e) {
            e.printStackTrace();
            EditPageTracker.logException(e);
        }
    }

    public boolean hasCurrentClip() {
        // True when the clip at the selected index is a photo (MediaClip.isValid), which has a Duration tool, not Trim.
        MediaClip currentClip = videoManager.getClip(selectedIndex);
        // A null clip gives false.
        return currentClip != null && currentClip.isValid();
    }

    @Override
    public void release() {
        super.release();
        videoManager.removeListener(this);
    }

    /**
     * Runs only on the main thread. Called from any other thread, it reposts itself there and
     * returns, so listener callbacks may arrive on any thread.
     */
    private void updateUi() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            List<MediaClipItem> clips = videoManager.getClips();
            clipAdapter.setItems(clips);
            // notifyDataSetChanged is skipped while the RecyclerView is in a layout pass, where
            // RecyclerView forbids it; the new items are still set on the adapter.
            if (recyclerView != null && !recyclerView.isComputingLayout()) {
                clipAdapter.notifyDataSetChanged();
            }
            durationText.setText(TimeFormatUtils.formatTime(videoManager.getTotalDuration() / 1000, true));

            // Puts one dot at each boundary between clips, at the cumulative share of the total,
            // and leaves out the last clip's end. Example: durations 2, 3 and 5 (total 10) give
            // dots at 0.2 and 0.5. With fewer than two clips there is no boundary, so the dots are
            // cleared.
            if (clips != null && clips.size() >= 2) {
                long sum = 0;
                List<Float> list = new ArrayList<>(clips.size() - 1);
                for (int i = 0, s = clips.size() - 1; i < s; ++i) {
                    sum += clips.get(i).getDuration();
                    list.add((float) sum / videoManager.getTotalDuration());
                }
                progressView.setClipDot(list);
            }
            else {
                progressView.setClipDot(null);
            }
            // One progress step is 100,000 duration units, matching the i * 100 * 1000 conversion
            // in onProgressChanged; a total of 10,000,000 gives a max of 100.
            progressView.setMax((int) (videoManager.getTotalDuration() / 1000 / 100));
        }
        else {
            AppContext.getInstance().postOnMainThread(this::updateUi);
        }
    }

    /**
     * Duplicates the clip at selectedIndex, inserts the copy directly after it, and then seeks to
     * the copy. Nothing changes when there is no clip at that index, the copy returns null, or
     * playback is running. The adapter is told first (duplicateItem), then the manager, then the
     * presenter, which receives the adapter's selected position. selectedIndex itself does not
     * move.
     */
    public void addClip() {
        int index = selectedIndex;

        MediaClip clip = videoManager.getClip(selectedIndex);
        if (clip == null) {
            return;
        }

        MediaClip newClip = clip.copy();
        if (newClip == null) {
            return;
        }

        if (isEditLocked()) {
            return;
        }

        newClip.setTrackIndex(1);
        clipAdapter.duplicateItem();
        videoPresenter.pause();
        index += 1;

        videoManager.insertClip(index, newClip);
        // The trace is reset after the insert and read after the seek, so the logged time covers
        // onClipAdded and seekToClip.
        TraceHelper.getInstance().reset();
        videoPresenter.onClipAdded(newClip, clipAdapter.getSelectedPosition());

        seekToClip(index);
        TraceHelper.getInstance().logTime("addClip time");
        refreshEditLayout(16);
    }

    /**
     * Removes the clip at index and rewinds to the first clip. It refuses negative indexes,
     * running playback and timelines with fewer than two clips, so the timeline always keeps at
     * least one clip. The context must be a VideoEditActivity; its clip index is reset after the
     * presenter has been told of the removal.
     */
    private void deleteClip(int index) {
        if (index < 0) {
            return;
        }

        if (isEditLocked()) {
            return;
        }

        if (videoManager.getClipCount() < 2) {
            LogUtils.warn("XRecClip", "Can not delete clip: size < 2");
            return;
        }

        videoPresenter.pause();
        videoManager.removeClip(index);
        videoPresenter.onClipRemoved(index);
        ((VideoEditActivity) context).resetClipIndex();

        seekToClip(0);
        refreshEditLayout(16);
    }

    /**
     * Looks the edit layout up in the host activity on every call; if the activity has no such
     * view, the flag is dropped.
     */
    private void refreshEditLayout(int changeFlag) {
        VideoEditLayoutView view = ((Activity) context).findViewById(R.id.edit_layout);
        if (view != null) {
            view.onStateChanged(changeFlag);
        }
    }

    /**
     * Moves the player to the start (timestamp 0) of a clip. Play and seek controls are disabled
     * before the pause and the seek, and this method does not turn them back on.
     */
    private void seekToClip(int clipIndex) {
        if (videoPresenter == null) {
            return;
        }

        playbackView.setPlayEnabled(false);
        playbackView.setSeekEnabled(false);

        videoPresenter.pause();
        long timestamp;

        timestamp = 0;
        videoPresenter.seekToClip(clipIndex, timestamp, true);
        playbackView.setClipPosition(clipIndex, timestamp);
    }

    /**
     * Both indexes must lie in 0..count-1; otherwise nothing changes and a warning is logged. For
     * example, with 3 clips a move from 0 to 3 is refused. Unlike add and delete, this does not
     * check whether playback is running. The manager is updated before the presenter, and then the
     * player jumps to the clip's new position.
     */
    public void moveClip(int fromIndex, int toIndex) {
        if (fromIndex < 0 || toIndex < 0
                || fromIndex > videoManager.getClipCount() - 1 || toIndex > videoManager.getClipCount() - 1) {
            LogUtils.warn("XRecClip", "moveClip failed: index invalid, fromIndex=" + fromIndex + ", toIndex=" + toIndex);
            return;
        }

        videoManager.moveClip(fromIndex, toIndex);
        videoPresenter.onClipMoved(fromIndex, toIndex);

        seekToClip(toIndex);
    }

    /**
     * A missing presenter counts as locked, so edits never go ahead without a presenter to report
     * to.
     */
    private boolean isEditLocked() {
        return videoPresenter == null || videoPresenter.isPlaying();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onItemDragged(RecyclerView.ViewHolder viewHolder, int oldPosition, int newPosition) {

    }

    /**
     * A tap seeks to the start of the tapped clip but leaves selectedIndex and the adapter's
     * highlight unchanged.
     */
    @Override
    public void onItemClick(RecyclerView parent, RecyclerView.ViewHolder holder, int position, View v) {
        seekToClip(position);
    }

    @Override
    public void onItemDropped(int fromPosition, int toPosition) {
        moveClip(fromPosition, toPosition);
    }

    /**
     * Returning false means long clicks do nothing here.
     */
    @Override
    public boolean onItemLongClick(RecyclerView parent, RecyclerView.ViewHolder holder, int position, View view) {
        return false;
    }

    /**
     * All six change callbacks do the same full refresh, whatever changed.
     */
    @Override
    public void onClipsRefreshed() {
        updateUi();
    }

    @Override
    public void onClipsReplaced(List<MediaClip> oldClips) {
        updateUi();
    }

    @Override
    public void onClipInserted(int position, MediaClip clip) {
        updateUi();
    }

    @Override
    public void onClipRemoved(int position, MediaClip removed) {
        updateUi();
    }

    @Override
    public void onClipMoved(MediaClip clip, int fromPosition, int toPosition) {
        updateUi();
    }

    @Override
    public void onClipChanged(int position, MediaClip clip) {
        updateUi();
    }

    /**
     * Handles the adapter's delete button. The clip position comes from the view's tagID_int tag.
     * The dialog only captures that position; the deletion happens in onDeleteConfirmed, and
     * deleteClip checks the lock again because playback may have started while the dialog was
     * open.
     */
    @Override
    public void onClick(View v) {
        if (isEditLocked()) {
            return;
        }

        int posClipChangedTo = (int) v.getTag(R.id.tagID_int);
        // delete
        new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogDark))
                .setMessage(com.jalralin.instashot.R.string.delete_confirm_dialog_content)
                .setPositiveButton(com.jalralin.instashot.R.string.yes, (dialog, which) -> onDeleteConfirmed(posClipChangedTo, dialog, which))
                .setNegativeButton(com.jalralin.instashot.R.string.no, null)
                .show();
    }

    private void onDeleteConfirmed(int posClipChangedTo, DialogInterface dialog, int which) {
        deleteClip(posClipChangedTo);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Only changes made by the user (b is true) seek; progress set from code, such as in
        // setPlaybackPosition, does not. Progress 25 seeks to 2,500,000.
        if (b) {
            seekTo(i * 100L * 1000L);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
