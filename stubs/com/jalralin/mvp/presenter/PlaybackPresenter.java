// Stand-in for PlaybackPresenter, the presenter of the video player (a device decoder and
// renderer): it plays nothing, so seeking does nothing.
package com.jalralin.mvp.presenter;

public class PlaybackPresenter {
    private static final PlaybackPresenter INSTANCE = new PlaybackPresenter();

    public static PlaybackPresenter getInstance() {
        return INSTANCE;
    }

    public void seekTo(long timestampUs) {
    }
}
