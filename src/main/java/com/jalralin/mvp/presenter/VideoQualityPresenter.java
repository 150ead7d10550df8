/*
 * Holds one protected flag that the quality dialogs turn off through setActive, which subclasses
 * read directly.
 */
package com.jalralin.mvp.presenter;

/**
 * The player as the quality dialogs see it: the custom-size dialog marks it inactive when it
 * closes (PlaybackPresenter is one).
 */
public class VideoQualityPresenter {
    protected boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }
}
