/*
 * A process-wide singleton holding the chosen CompressParams and a preview position, kept both as
 * a number and as display text. The values stay until overwritten and are null or 0 before the
 * first set. Only params has a getter.
 */
package com.jalralin.instashot.xrec;

import unnamed.CompressParams;

/**
 * What the compress page chose and where its preview stood, kept while the page goes to the
 * result page and back.
 */
public class CompressSession {
    private static final CompressSession INSTANCE = new CompressSession();
    private CompressParams params;
    private long playbackTime;
    private String playbackTimeString;

    public static CompressSession getInstance() {
        return INSTANCE;
    }

    public CompressParams getParams() {
        return params;
    }

    public void setParams(CompressParams params) {
        this.params = params;
    }

    public void setPlaybackTime(long playbackTime) {
        this.playbackTime = playbackTime;
    }

    public void setPlaybackTimeString(String playbackTimeString) {
        this.playbackTimeString = playbackTimeString;
    }
}
