package com.jalralin.track.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The editor's timeline: it follows the clip the player is in and tells its listener of clip
 * drags. It does not scroll by itself.
 */
public class TimelineSeekBar extends View {

    /** Drags of clips on the timeline (position = clip index, time in microseconds). */
    public interface SeekBarListener {
        void onClipMoved(View view, int position, long time, int clip, boolean complete);

        void onClipDragStart(View view, int position, long time);

        void onClipDragEnd(View view, int position, long time);

        void onClipDrop(View view, int position, long time);
    }

    private SeekBarListener seekBarListener;
    private int currentClipIndex;

    public TimelineSeekBar(Context context) {
        this(context, null);
    }

    public TimelineSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSeekBarListener(SeekBarListener listener) {
        seekBarListener = listener;
    }

    public boolean isScrolling() {
        return false;
    }

    public boolean isAutoScroll() {
        return false;
    }

    public void stopScroll() {
    }

    /** The player is at timestamp inside clip clipIndex. */
    public void updatePosition(int clipIndex, long timestamp) {
        currentClipIndex = clipIndex;
    }

    public int getCurrentClipIndex() {
        return currentClipIndex;
    }

    /** The clip list changed under the timeline: it is laid out and drawn anew. */
    public void release() {
        requestLayout();
        invalidate();
    }
}
