package com.jalralin.mvp.view;

/**
 * The screen that shows the player: the clip panel (PlayerControlBase) tells it about a seek it
 * starts, so the screen can hold its own controls until the player reports the new position.
 */
public interface PlaybackView {

    void setPlayEnabled(boolean enabled);

    void setSeekEnabled(boolean enabled);

    /** The timeline position in microseconds that the seek goes to. */
    void setCurrentTimestamp(long timestamp);

    /** 1 while a seek is running. */
    void setPlaybackState(int state);

    /** The seek lands at timestamp (microseconds) inside clip clipIndex. */
    void setClipPosition(int clipIndex, long timestamp);
}
