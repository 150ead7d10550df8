/*
 * Only keeps a reference to the music panel's view; it has no logic of its own.
 */
package com.jalralin.mvp.presenter;

import com.jalralin.mvp.view.MusicBrowserView;

/**
 * The music panel's presenter. Audio picked from another app reaches the panel's cutter through
 * the editor (VideoEditPresenter.handleActivityResult).
 */
public class MusicBrowserPresenter {
    private final MusicBrowserView view;

    public MusicBrowserPresenter(MusicBrowserView view) {
        this.view = view;
    }
}
