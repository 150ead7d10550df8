package com.jalralin.track;

import android.view.View;

import com.jalralin.instashot.videoengine.ClipInfo;

import java.util.List;

/** Told as the timeline panel is scrolled along time: timestamps are µs on the whole video. */
public interface TimelineScrollCallback {
    void onClipsScrolled(View view, List<ClipInfo> items, long timestampUs);

    void onScrollIdle(View view);

    void onTimelineSeek(View view, long timestampUs);

    void onSeekFinished(int clipIndex, long timestampUs, boolean fromUser);
}
