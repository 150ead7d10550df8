/*
 * Commands the device music presenter sends its page: the list to show, which row is playing, that
 * row's play state, and a scroll.
 */
package com.jalralin.mvp.view;

import com.jalralin.instashot.data.MusicItem;

import java.util.List;

/** The device music page as its presenter drives it. */
public interface LocalAudioView {
    void setAudioList(List<MusicItem> list);

    void updateItemPlaying(int position);

    int getPlayingPosition();

    /** Shows the preview's play state (2 paused, 3 playing) on the playing row. */
    void stopItem(int state);

    void scrollToPosition(int position, int offset);
}
