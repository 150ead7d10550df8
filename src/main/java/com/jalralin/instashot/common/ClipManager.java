/*
 * Keeps one process-wide list of the project's video clips, plus an audio list and the frame
 * ratio. Registered listeners hear about each insert, removal, move, whole-list replacement or
 * in-place change. Timeline positions are never stored: a clip's start is summed from the
 * durations of the clips before it each time it is asked for. Incoming clips are stored as
 * MediaClipItem, and a plain MediaClip is wrapped on the way in. The clip and audio lists are
 * plain ArrayLists with no locking of their own.
 */
package com.jalralin.instashot.common;

import android.content.Context;

import com.jalralin.instashot.videoengine.MediaClipItem;
import com.jalralin.instashot.videoengine.VideoClip;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The project's clips in timeline order. A clip starts on the timeline where the trimmed clips
 * before it end.
 */
public class ClipManager {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ClipManager instance;
    private final List<MediaClipItem> clips = new ArrayList<>();
    /**
     * Copy-on-write lets a listener add or remove listeners from inside a callback without
     * disturbing the loop in progress.
     */
    private final List<OnClipChangedListener> listeners = new CopyOnWriteArrayList<>();
    /** The project's frame shape, width over height; 0 or less follows the first clip (original). */
    private float projectRatio = -1;

    public static synchronized ClipManager getInstance(Context context) {
        if (instance == null) {
            instance = new ClipManager();
        }
        return instance;
    }

    public int indexOf(MediaClip clip) {
        return clips.indexOf(clip);
    }

    /**
     * The cost grows with index. For example, with clips of 2 000 000 and 3 000 000 µs, index 2
     * gives 5 000 000. An index past the end makes get throw IndexOutOfBoundsException.
     */
    public long getClipStartTime(int index) {
        long time = 0;
        for (int i = 0; i < index; i++) {
            time += clips.get(i).getDuration();
        }
        return time;
    }

    public List<MediaClipItem> getClips() {
        // Returns a new list, so callers can't reorder the manager's clips, but the clip objects
        // themselves are shared.
        return new ArrayList<>(clips);
    }

    /** The clip at index, or null when there is none. */
    public MediaClip getClip(int index) {
        return index >= 0 && index < clips.size() ? clips.get(index) : null;
    }

    public int getClipCount() {
        return clips.size();
    }

    /** Sum of the clips' timeline lengths, in microseconds. */
    public long getTotalDuration() {
        return getClipStartTime(clips.size());
    }

    public void addClip(MediaClip clip) {
        insertClip(clips.size(), clip);
    }

    public void insertClip(int index, MediaClip clip) {
        // A clip that isn't already a MediaClipItem is wrapped in a new one, so the stored object
        // can differ from the argument. Listeners still receive the argument as it was passed.
        clips.add(index, clip instanceof MediaClipItem ? (MediaClipItem) clip : new MediaClipItem(clip));
        for (OnClipChangedListener listener : listeners) {
            listener.onClipInserted(index, clip);
        }
    }

    public void removeClip(int index) {
        MediaClip removed = clips.remove(index);
        for (OnClipChangedListener listener : listeners) {
            listener.onClipRemoved(index, removed);
        }
    }

    /** Takes the clip out at fromIndex and puts it back in at toIndex. */
    public void moveClip(int fromIndex, int toIndex) {
        // toIndex counts positions after the removal. Moving index 0 to 2 in [A, B, C] gives [B,
        // C, A].
        MediaClipItem clip = clips.remove(fromIndex);
        clips.add(toIndex, clip);
        for (OnClipChangedListener listener : listeners) {
            listener.onClipMoved(clip, fromIndex, toIndex);
        }
    }

    /** Replaces the whole list, e.g. with an empty one when a new editing session starts. */
    public void setClips(List<? extends MediaClip> newClips) {
        // The old list is copied before clearing so listeners can still see what was replaced.
        // Resetting the ratio and the audio track here means a new list starts from the original
        // ratio with no audio.
        List<MediaClip> oldClips = new ArrayList<>(clips);
        clips.clear();
        projectRatio = -1;
        audioClips.clear();
        for (MediaClip clip : newClips) {
            clips.add(clip instanceof MediaClipItem ? (MediaClipItem) clip : new MediaClipItem(clip));
        }
        for (OnClipChangedListener listener : listeners) {
            listener.onClipsReplaced(oldClips);
        }
    }

    /** Tells the listeners that the clip at index was edited in place (rotation, trim, speed). */
    public void notifyClipChanged(int index) {
        for (OnClipChangedListener listener : listeners) {
            // There is no range check, so a bad index throws before any listener is told.
            listener.onClipChanged(index, clips.get(index));
        }
    }

    public void addListener(OnClipChangedListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OnClipChangedListener listener) {
        listeners.remove(listener);
    }

    /** The audio track: music, effects and voice-overs, each placed on the timeline. */
    private final List<VideoClip> audioClips = new ArrayList<>();

    public List<VideoClip> getAudioClips() {
        return new ArrayList<>(audioClips);
    }

    public void addAudioClip(VideoClip clip) {
        audioClips.add(clip);
    }

    public void removeAudioClip(VideoClip clip) {
        audioClips.remove(clip);
    }

    /** The shape of the project's frame: the chosen ratio, or the first clip's own shape. */
    public float getProjectRatio() {
        // With no chosen ratio and no clips, the stored value (0 or less) comes back unchanged, so
        // callers can get a non-positive result. For example, a first clip of 1920x1080 at
        // rotation 0 gives about 1.78.
        return projectRatio > 0 || clips.isEmpty() ? projectRatio : clips.get(0).getRatio();
    }

    public boolean isOriginalRatio() {
        return projectRatio <= 0;
    }

    /** ratio 0 or less makes the frame follow the first clip again. */
    public void setProjectRatio(float ratio) {
        projectRatio = ratio;
    }
}
