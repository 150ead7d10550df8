/*
 * Callbacks for changes to a list of MediaClip. There is one method for each kind of change, and
 * each passes the positions and the clips that the change touched.
 */
package com.jalralin.instashot.common;

import java.util.List;

/**
 * Told by ClipManager after each change of the clip list, on the thread that made the change.
 */
public interface OnClipChangedListener {

    void onClipsRefreshed();

    void onClipsReplaced(List<MediaClip> oldClips);

    void onClipInserted(int position, MediaClip clip);

    void onClipRemoved(int position, MediaClip removed);

    void onClipMoved(MediaClip clip, int fromPosition, int toPosition);

    void onClipChanged(int position, MediaClip clip);
}
