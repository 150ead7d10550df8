package com.jalralin.mvp.presenter;

import android.net.Uri;

import com.jalralin.mvp.view.MusicBrowserView;

/**
 * The music panel's presenter: audio picked from another app goes to the audio cutter.
 */
public class MusicBrowserPresenter {
    private final MusicBrowserView view;

    public MusicBrowserPresenter(MusicBrowserView view) {
        this.view = view;
    }

    public void onAudioPicked(Uri audio) {
        view.openAudioCut(audio);
    }
}
