/*
 * Every method has an empty default body, so a listener implements only the events it handles and
 * every other event is simply dropped. The methods fall into the audio track's clip events and,
 * after the inline note, the text/sticker timeline's item events; nearly all of them pass first
 * the View the event came from.
 */
package com.jalralin.track;

import android.view.MotionEvent;
import android.view.View;

import com.jalralin.instashot.videoengine.VideoClip;
import com.jalralin.track.layouts.LayoutInfo;

import java.util.List;

/**
 * Told of the track panel's gestures on its clips and of its changes. The audio track and the
 * text/sticker timeline hear them under names of their own; each overrides those it uses.
 */
public interface TimelineItemCallback {
    default void onClipsChanged(View view, List<VideoClip> clips, long executeTimestamp) {
    }

    default void onTimelineLocked(View view) {
    }

    default void onSeekFinished(View view, long seekTimestamp) {
    }

    default void onViewTouched(View view) {
    }

    /**
     * touchX comes as a long, unlike the float coordinates of onFlingStart.
     */
    default void onDragStart(View view, MotionEvent event, int position, long touchX) {
    }

    default void onFlingStart(View view, float x, float y, int scroll) {
    }

    default void onFlingEnd(View view, float vx, float vy, int dx, boolean negative) {
    }

    default void onClipSelected(View view, MotionEvent event, int position) {
    }

    default void onClipReleased(View view, MotionEvent event, int position) {
    }

    default void onTimelineClick(View view, int key) {
    }

    default void onItemMoved(View view, int position, long stamp) {
    }

    default void onItemToggled(View view, int position, boolean switched) {
    }

    /**
     * fromIndex and toIndex give where clip was and where it went in the list, fromRow and toRow
     * the same for its row.
     */
    default void onClipAdjusted(View view, VideoClip clip, int fromIndex, int toIndex, int fromRow, int toRow) {
    }

    default void onItemHighlighted(View view, int position, boolean left) {
    }

    default void onLayoutChanged(View view, LayoutInfo info) {
    }

    /**
     * The only callback without a View: it hands over the line whose span changed.
     */
    default void onDenseLineChanged(AbstractDenseLine line) {
    }

    /* The text/sticker timeline's names: position is the item's row, timestamps are µs. */
    default void onTouchDown(View view) {
    }

    default void onItemSelected(View view, MotionEvent event, int position) {
    }

    default void onItemClick(View view, MotionEvent event, int position, long timestampUs) {
    }

    default void onItemLongClick(View view, MotionEvent event, int position) {
    }

    default void onItemMoving(View view, float x, float y, int position) {
    }

    default void onItemMoveFinished(View view, float x, float y, int position, boolean moved) {
    }

    default void onItemDragStarted(View view, int position, boolean dragging) {
    }

    default void onItemDragging(View view, int position, long timestampUs) {
    }

    default void onItemDragFinished(View view, int position, boolean dragging) {
    }

    default void onItemChanged(View view, int position) {
    }

    /**
     * The item is a ClipInfo, with a type and its from and to rows, in the manner of
     * onClipAdjusted.
     */
    default void onItemRowMoved(View view, com.jalralin.instashot.videoengine.ClipInfo item, int position, int type, int fromRow, int toRow) {
    }

    default void onRowScrollChanged(View view, com.jalralin.track.layouts.RowScrollState state) {
    }
}
