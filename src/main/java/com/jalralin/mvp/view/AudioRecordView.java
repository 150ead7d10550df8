/*
 * Callbacks the voice-over recorder's presenter uses to reset or finish a take, read the
 * timeline's scrolled timestamps, draw the recorded span, stop the countdown, show progress and
 * close the page.
 */
package com.jalralin.mvp.view;

/** The voice-over recorder as its presenter drives it. */
public interface AudioRecordView {
    void showVideoTrack(boolean enterAnimation);

    void showRecordFinished();

    /** Back to the countdown, for a new take. */
    void resetRecord();

    void refreshTrack();

    long[] getScrolledTimestamps();

    /** The recorded span drawn on the timeline, in microseconds. */
    void setLineStart(long start);

    void setLineEnd(long end);

    boolean isCountingDown();

    void stopCountDown();

    void showProgress(boolean show);

    void removeFragment(Class cls);
}
