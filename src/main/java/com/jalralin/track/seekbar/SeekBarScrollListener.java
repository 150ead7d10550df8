package com.jalralin.track.seekbar;

import android.view.View;

/**
 * Told while the editor's timeline is scrolled by hand: it starts, moves to timestamp (µs) inside
 * clip position, and ends.
 */
public class SeekBarScrollListener {
    public void onSeekStart(View view, int position, int origin) {
    }

    public void onSeekProgress(View view, int position, long timestampUs, int origin, boolean fromUser) {
    }

    public void onSeekEnd(View view, int position, long timestampUs) {
    }
}
