package com.jalralin.track;

/** A timeline drawn along the editor's own, such as the audio track's clips. */
public interface ExternalTimeline {
    /** The clips changed: it is drawn anew. */
    void refresh();
}
