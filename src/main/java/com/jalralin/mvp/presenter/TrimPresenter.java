/*
 * Turns the seek bar's fractional handle positions into source times for one clip and, on apply,
 * rewrites the clip list. Trim and cut measure the bar against the clip's original source range,
 * while split measures it against the current trimmed range. While handles move, the presenter
 * only pauses and seeks the player, tells the view the marked range and posts the project length
 * the change would give. onApply sets the clip's times or inserts new clips, then notifies the
 * manager and posts an event.
 */
package com.jalralin.mvp.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.common.MediaClip;
import com.jalralin.instashot.widget.SplitSeparator;
import com.jalralin.mvp.view.ITrimView;
import com.jalralin.utils.EventBusHelper;
import com.showhp.screenrecorder.application.AppContext;

import java.util.List;

import unnamed.ClipChangedEvent;
import unnamed.ClipEditEvent;

/**
 * Trims, cuts or splits the clip Key.Selected.Clip.Index; the tab is the seek bar's mode. Trim
 * (0) keeps the range between the handles, cut (1) takes that range out of the middle and leaves
 * the parts on either side as two clips, split (2) ends the clip at the split thumb and starts a
 * new clip there. The handles only mark the change; the clip list changes on apply.
 */
public class TrimPresenter {
    private final ITrimView view;
    private final ClipManager clipManager = ClipManager.getInstance(AppContext.getInstance());
    private final int clipIndex;
    private final MediaClip clip;
    /**
     * 0 is trim, 1 is cut and 2 is split; set by onTabChanged and read by every conversion.
     */
    private int mode;
    private float startProgress;
    private float endProgress;
    private boolean seeking;

    public TrimPresenter(ITrimView view) {
        this.view = view;
        Bundle args = view.getArguments();
        clipIndex = args != null ? args.getInt("Key.Selected.Clip.Index", 0) : 0;
        clip = clipManager.getClip(clipIndex);
        // The panel builds its tabs after the presenter exists, so the clip is shown once the
        // view is set up.
        new Handler(Looper.getMainLooper()).post(this::showClip);
    }

    private void showClip() {
        if (clip == null) {
            return;
        }
        view.onMediaClipChanged(clip);
        resetRange();
    }

    /** Fraction of the seek bar's range to microseconds of the source file. */
    private long progressToTime(float progress) {
        if (mode == 2) {
            // Split spans only the kept part: with start 2 s and end 8 s, 0.5 gives 5 s.
            return clip.getStartTime() + (long) (progress * (clip.getEndTime() - clip.getStartTime()));
        }
        // Trim and cut span the whole source: with an original range of 0 to 10 s, 0.25 gives 2.5
        // s.
        return clip.getOriginalStartTime()
                + (long) (progress * (clip.getOriginalEndTime() - clip.getOriginalStartTime()));
    }

    private float timeToProgress(long time) {
        // The inverse of the trim and cut mapping: 6 s in a 0 to 10 s source gives 0.6. It is only
        // called outside split mode.
        return (float) (time - clip.getOriginalStartTime())
                / (clip.getOriginalEndTime() - clip.getOriginalStartTime());
    }

    /** Trim starts from the clip's range, cut from its middle third, split from its middle. */
    private void resetRange() {
        long start = clip.getStartTime();
        long end = clip.getEndTime();
        if (mode == 1) {
            // For a clip from 3 s to 9 s, third is 2 s, so the cut marks 5 s to 7 s.
            long third = (end - start) / 3;
            start += third;
            end -= third;
        }
        if (mode == 2) {
            view.resetSeekBar();
        } else {
            startProgress = timeToProgress(start);
            endProgress = timeToProgress(end);
            view.setStartProgress(startProgress);
            view.setEndProgress(endProgress);
            view.setIndicatorProgress(startProgress);
        }
        view.onTrimRangeChanged(start, end);
        view.postTrimEvent(getPendingTotalDuration());
    }

    /** The project's length as it would be after apply. */
    private long getPendingTotalDuration() {
        long kept = clip.getEndTime() - clip.getStartTime();
        if (mode == 0) {
            kept = progressToTime(endProgress) - progressToTime(startProgress);
        } else if (mode == 1) {
            // Cut removes only the overlap of the marked range with the clip: a clip of 2 to 8 s
            // and a mark of 6 to 10 s remove 2 s and keep 4 s.
            kept -= Math.min(clip.getEndTime(), progressToTime(endProgress))
                    - Math.max(clip.getStartTime(), progressToTime(startProgress));
        }
        // Replaces this clip's played length with the kept source span divided by speed: 4 s of
        // source at speed 2 adds 2 s.
        return clipManager.getTotalDuration() - clip.getDuration() + (long) (kept / clip.getSpeed());
    }

    private void seekPlayer(long time) {
        // Converts source time to play time within the clip, clamped to 0 and to the clip's
        // duration, so a handle outside the clip seeks to its nearest end.
        long offset = Math.max(0, (long) ((time - clip.getStartTime()) / clip.getSpeed()));
        PlaybackPresenter.getInstance().seekToClip(clipIndex, Math.min(offset, clip.getDuration()), true);
        view.onCurrentPositionChanged(time - clip.getStartTime());
    }

    public void onTabChanged(int tab) {
        mode = tab;
        view.setOperationType(mode);
        if (clip != null) {
            resetRange();
        }
    }

    public void onTabUnselected() {
        view.resetSeekBar();
    }

    public void onStartSeek() {
        seeking = true;
        PlaybackPresenter.getInstance().pause();
    }

    public void onStartSplitSeek() {
        onStartSeek();
    }

    /** A handle moved (the split thumb in split). */
    public void onSeekProgressChanged(float progress, boolean isStart) {
        if (mode == 2) {
            seekPlayer(progressToTime(progress));
            return;
        }
        if (isStart) {
            startProgress = progress;
        } else {
            endProgress = progress;
        }
        view.onTrimRangeChanged(progressToTime(startProgress), progressToTime(endProgress));
        seekPlayer(progressToTime(progress));
    }

    /** The play position moved. */
    public void onSplitProgressChanged(float progress) {
        seekPlayer(progressToTime(progress));
    }

    public void onStopSeek(boolean isStart) {
        seeking = false;
        // The pending length is posted once per drag, when the handle is released.
        view.postTrimEvent(getPendingTotalDuration());
    }

    public void onStopSplitSeek() {
        seeking = false;
    }

    /** Nothing was changed on the clip, so the editor shows the project's length again. */
    public void onCancel() {
        view.postTrimEvent(clipManager.getTotalDuration());
    }

    public void onDialogConfirmed() {
        onCancel();
    }

    public boolean isSeeking() {
        return seeking;
    }

    /** The clip strip belongs to the editor; the panel keeps editing its own clip. */
    public void onSwapEvent() {
    }

    public void onApply() {
        if (clip == null) {
            return;
        }
        long start = progressToTime(startProgress);
        long end = progressToTime(endProgress);
        if (mode == 0) {
            clip.setStartTime(start);
            clip.setEndTime(end);
        } else if (mode == 1) {
            // The cut range is clamped to the clip, so the two kept parts run from the clip's
            // start to the mark, and from the mark's end to the clip's end.
            splitAt(new long[]{Math.max(clip.getStartTime(), start), Math.min(clip.getEndTime(), end)}, true);
        } else if (view.isOperating()) {
            List<SplitSeparator> spans = view.getSplitSeparators();
            long[] points = new long[spans.size() - 1];
            for (int i = 0; i < points.length; i++) {
                points[i] = progressToTime(spans.get(i).end);
            }
            splitAt(points, false);
        }
        clipManager.notifyClipChanged(clipIndex);
        view.postTrimEvent(clipManager.getTotalDuration());
        // Trim only changes one clip's times, so it posts an edit event; cut and split change the
        // list and post a change event.
        EventBusHelper.getInstance().post(mode == 0 ? new ClipEditEvent() : new ClipChangedEvent());
    }

    /**
     * Ends the clip at the first point and adds a clip from each point to the next. For a cut the
     * span between the two points is left out.
     */
    private void splitAt(long[] points, boolean cut) {
        long end = clip.getEndTime();
        // Points are walked from the last, so each insert at clipIndex + 1 lands before the parts
        // inserted earlier and the list stays in time order. A cut steps by two to skip the
        // removed span.
        for (int i = points.length - 1; i >= 0; i -= cut ? 2 : 1) {
            MediaClip part = clip.copy();
            part.setStartTime(points[i]);
            part.setEndTime(end);
            // Empty or reversed parts, such as a cut mark that reaches the clip's end, are not
            // inserted.
            if (part.getEndTime() > part.getStartTime()) {
                clipManager.insertClip(clipIndex + 1, part);
            }
            end = cut ? points[i - 1] : points[i];
        }
        // The original clip keeps its start and ends at the first point.
        clip.setEndTime(end);
    }
}
