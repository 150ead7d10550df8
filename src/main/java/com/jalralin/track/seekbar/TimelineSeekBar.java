package com.jalralin.track.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.track.AbstractDenseLine;
import com.jalralin.track.ExternalTimeline;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The editor's timeline: it follows the clip the player is in and tells its listener of clip
 * drags. It does not scroll by itself.
 */
public class TimelineSeekBar extends RecyclerView {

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

    /** A tap on the timeline asks the editor for the clip swap panel. */
    public TimelineSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> com.jalralin.utils.EventBusHelper.getInstance().post(new unnamed.TimelineEvent()));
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
        currentTimestamp = timestamp;
    }

    public int getCurrentClipIndex() {
        return currentClipIndex;
    }

    /** The clip list changed under the timeline: it is laid out and drawn anew. */
    public void release() {
        requestLayout();
        invalidate();
    }

    private final List<TimelineListener> timelineListeners = new CopyOnWriteArrayList<>();
    private long currentTimestamp;
    private boolean showVolume;
    private ExternalTimeline externalTimeline;
    private AbstractDenseLine denseLine;

    /** While the audio track is edited, the clips show their volume. */
    public void setShowVolume(boolean showVolume) {
        this.showVolume = showVolume;
        invalidate();
    }

    public void addTimelineListener(TimelineListener listener) {
        timelineListeners.add(listener);
    }

    public void removeTimelineListener(TimelineListener listener) {
        timelineListeners.remove(listener);
    }

    /** The clip index and the time inside it (microseconds) at the timeline's centre line. */
    public long[] getCurrentScrolledTimestamp() {
        return new long[]{currentClipIndex, currentTimestamp};
    }

    /** How far the timeline is scrolled past the clip's start; it does not scroll by itself. */
    public float getCurrentScrolledOffset() {
        return 0;
    }

    /** A timeline drawn along this one (the audio track's clips). */
    public void setExternalTimeline(ExternalTimeline externalTimeline) {
        this.externalTimeline = externalTimeline;
        invalidate();
    }

    /** A span drawn along the timeline (the part being recorded); null draws none. */
    public void setDenseLine(AbstractDenseLine denseLine) {
        this.denseLine = denseLine;
        invalidate();
    }

    public void refresh() {
        requestLayout();
        invalidate();
        if (externalTimeline != null) {
            externalTimeline.refresh();
        }
    }

    private final List<SeekBarScrollListener> seekBarListeners = new CopyOnWriteArrayList<>();
    private boolean showPencil = true;
    private boolean showDarken;

    /** The clips show the pencil (edit) mark; the timeline panel turns it off while it shows. */
    public void setShowPencil(boolean showPencil) {
        this.showPencil = showPencil;
        invalidate();
    }

    /** The clips are drawn darkened, under the text/sticker timeline. */
    public void setShowDarken(boolean showDarken) {
        this.showDarken = showDarken;
        invalidate();
    }

    public void addSeekBarListener(SeekBarScrollListener listener) {
        seekBarListeners.add(listener);
    }

    public void removeSeekBarListener(SeekBarScrollListener listener) {
        seekBarListeners.remove(listener);
    }

    /** Ends a scroll by hand in progress: its listeners hear it end where it is. */
    public void resetScrollState() {
        for (SeekBarScrollListener listener : seekBarListeners) {
            listener.onSeekEnd(this, currentClipIndex, currentTimestamp);
        }
    }

    /** Puts the timeline at timestampUs inside clip clipIndex. */
    public void setTimestamp(int clipIndex, long timestampUs) {
        updatePosition(clipIndex, timestampUs);
    }

    /** The same as setTimestamp, under the name the insert overlay uses. */
    public void scrollToPosition(int clipIndex, long timestampUs) {
        setTimestamp(clipIndex, timestampUs);
    }
}
