/*
 * Seek notices the clip panel sends to the screen showing the player; every method defaults to
 * doing nothing, so a screen overrides only those it has controls for, as VideoEditView does with
 * setCurrentTimestamp and setClipPosition.
 */
package com.jalralin.mvp.view;

/**
 * The screen that shows the player: the clip panel (PlayerControlBase) tells it about a seek it
 * starts, so the screen can hold its own controls until the player reports the new position. A
 * screen with no such controls of its own leaves each method as it is here: nothing to do.
 */
public interface PlaybackView {

    default void setPlayEnabled(boolean enabled) {
    }

    default void setSeekEnabled(boolean enabled) {
    }

    /** The timeline position in microseconds that the seek goes to. */
    default void setCurrentTimestamp(long timestamp) {
    }

    /** 1 while a seek is running. */
    default void setPlaybackState(int state) {
    }

    /** The seek lands at timestamp (microseconds) inside clip clipIndex. */
    default void setClipPosition(int clipIndex, long timestamp) {
    }
}
