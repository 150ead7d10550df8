package com.jalralin.track.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.videoengine.MediaClipItem;
import com.jalralin.track.AbstractDenseLine;
import com.jalralin.track.ExternalTimeline;
import com.jalralin.track.TimelineDelegate;
import com.jalralin.utils.ThumbnailLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The editor's timeline: a cell per clip, as wide as the clip is long (at the text/sticker rows'
 * scale), scrolled so that its centre line stands at the player's position. A finger drag
 * scrolls it, and its listeners hear the clip and the time under the centre line.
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
    private final LinearLayoutManager layoutManager;
    private final float pixelsPerSecond;
    private final Paint centreLinePaint = new Paint();
    private List<MediaClipItem> clips = new ArrayList<>();
    private long[] durations;
    private int scrollState = SCROLL_STATE_IDLE;
    /** The finger went down on a resting timeline and has not dragged it yet. */
    private boolean tap;

    public TimelineSeekBar(Context context) {
        this(context, null);
    }

    /** A tap on the timeline asks the editor for the clip swap panel. */
    public TimelineSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> com.jalralin.utils.EventBusHelper.getInstance().post(new unnamed.TimelineEvent()));
        pixelsPerSecond = new TimelineDelegate(context).getPixelsPerSecond();
        centreLinePaint.setColor(Color.WHITE);
        setClipToPadding(false);
        setLayoutManager(layoutManager = new LinearLayoutManager(context, HORIZONTAL, false));
        setAdapter(new ClipCellAdapter());
        syncClips(true);
    }

    /** The clips as they are when the timeline shows, though no player position came since. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        syncClips(false);
    }

    /**
     * Half a width of padding on each side lets the centre line reach the start and the end; the
     * cells are laid out anew at the position.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setPadding(w / 2, 0, w - w / 2, 0);
        updatePosition(currentClipIndex, currentTimestamp);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float half = getResources().getDisplayMetrics().density;
        canvas.drawRect(getWidth() / 2f - half, 0, getWidth() / 2f + half, getHeight(), centreLinePaint);
    }

    /** RecyclerView takes every touch for scrolling: a touch that never dragged is a click. */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            tap = getScrollState() == SCROLL_STATE_IDLE;
        }
        boolean handled = super.onTouchEvent(e);
        if (e.getActionMasked() == MotionEvent.ACTION_UP && tap) {
            performClick();
        }
        return handled;
    }

    /**
     * A finger drag starts, is lifted (the timeline stops or flings on) and a fling comes to rest;
     * each is told with the clip and time under the centre line.
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        readCentre();
        if (state == SCROLL_STATE_DRAGGING && scrollState != SCROLL_STATE_DRAGGING) {
            tap = false;
            if (seekBarListener != null) {
                seekBarListener.onClipDragStart(this, currentClipIndex, currentTimestamp);
            }
            for (SeekBarScrollListener listener : seekBarListeners) {
                listener.onSeekStart(this, currentClipIndex, currentClipIndex);
            }
        } else if (scrollState == SCROLL_STATE_DRAGGING || state == SCROLL_STATE_IDLE) {
            if (seekBarListener != null && scrollState == SCROLL_STATE_DRAGGING) {
                seekBarListener.onClipDragEnd(this, currentClipIndex, currentTimestamp);
            } else if (seekBarListener != null) {
                seekBarListener.onClipDrop(this, currentClipIndex, currentTimestamp);
            }
            if (state == SCROLL_STATE_IDLE) {
                resetScrollState();
            }
        }
        scrollState = state;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (getScrollState() == SCROLL_STATE_IDLE) {
            return; // laid out at the player's position, not moved by a finger
        }
        readCentre();
        if (seekBarListener != null) {
            seekBarListener.onClipMoved(this, currentClipIndex, currentTimestamp, currentClipIndex, false);
        }
        for (SeekBarScrollListener listener : seekBarListeners) {
            listener.onSeekProgress(this, currentClipIndex, currentTimestamp, currentClipIndex, true);
        }
    }

    /** The clip and the time inside it under the centre line, from the cells as laid out. */
    private void readCentre() {
        float centre = getWidth() / 2f;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View cell = getChildAt(i);
            int clip = getChildAdapterPosition(cell);
            if (clip >= 0 && clip < durations.length && (cell.getLeft() <= centre || i == 0)) {
                float part = (centre - cell.getLeft()) / Math.max(1, cell.getWidth());
                currentClipIndex = clip;
                currentTimestamp = (long) (Math.max(0, Math.min(1, part)) * durations[clip]);
                return;
            }
        }
    }

    /** Takes the clip list anew when a clip came, went or changed its length (or always, forced). */
    private void syncClips(boolean force) {
        List<MediaClipItem> list = ClipManager.getInstance(getContext()).getClips();
        long[] lengths = new long[list.size()];
        for (int i = 0; i < lengths.length; i++) {
            lengths[i] = list.get(i).getDuration();
        }
        if (force || !Arrays.equals(lengths, durations)) {
            clips = list;
            durations = lengths;
            getAdapter().notifyDataSetChanged();
        }
    }

    private int getCellWidth(int clip) {
        return Math.max(1, Math.round(durations[clip] / 1000000f * pixelsPerSecond));
    }

    /** A cell per clip: the clip's thumbnail, its width the clip's length. */
    private class ClipCellAdapter extends Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView cell = new ImageView(parent.getContext());
            int gap = Math.round(getResources().getDisplayMetrics().density);
            cell.setPadding(gap, 0, gap, 0);
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.setLayoutParams(new LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            return new ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            int width = getCellWidth(position);
            holder.itemView.getLayoutParams().width = width;
            ThumbnailLoader.getInstance().loadThumbnail(clips.get(position), (ImageView) holder.itemView,
                    width, Math.max(1, getHeight()));
        }

        @Override
        public int getItemCount() {
            return clips.size();
        }
    }

    public void setSeekBarListener(SeekBarListener listener) {
        seekBarListener = listener;
    }

    /** A finger drags the timeline, or a fling of it goes on. */
    public boolean isScrolling() {
        return getScrollState() != SCROLL_STATE_IDLE;
    }

    /** The timeline moves on by itself after the finger was lifted (a fling). */
    public boolean isAutoScroll() {
        return getScrollState() == SCROLL_STATE_SETTLING;
    }

    /**
     * The player is at timestamp inside clip clipIndex: the centre line goes there, unless a
     * finger is scrolling the timeline.
     */
    public void updatePosition(int clipIndex, long timestamp) {
        syncClips(false);
        if (isScrolling() || clipIndex < 0 || clipIndex >= durations.length) {
            return;
        }
        currentClipIndex = clipIndex;
        currentTimestamp = timestamp;
        float part = durations[clipIndex] > 0 ? (float) timestamp / durations[clipIndex] : 0;
        layoutManager.scrollToPositionWithOffset(clipIndex, -Math.round(part * getCellWidth(clipIndex)));
    }

    public int getCurrentClipIndex() {
        return currentClipIndex;
    }

    /** The clip list changed under the timeline: it is laid out and drawn anew. */
    public void release() {
        syncClips(true);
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

    /** How far (pixels) the timeline is scrolled past the current clip's start. */
    public float getCurrentScrolledOffset() {
        return currentTimestamp / 1000000f * pixelsPerSecond;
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
        syncClips(true);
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
