/*
 * What the photo-duration presenter needs of its panel: its arguments, a way to close it, setters
 * for the seek bar, its text and the apply button, messages, and postDuration to pass the new
 * project length on.
 */
package com.jalralin.mvp.view;

import android.os.Bundle;

/** The photo-duration panel, as its presenter drives it. */
public interface ImageDurationView {
    /** The panel's arguments (Key.Selected.Clip.Index); a Fragment answers this itself. */
    Bundle getArguments();

    /** Closes the panel (BaseMvpFragment answers this). */
    void removeFragment(Class cls);

    void showMessage(String msg);

    void setProgressVisible(boolean isVisible);

    void setSeekBarProgress(int seekBarProgress);

    void setAlwaysShowText(boolean isAlwaysShowText);

    void setVisible(boolean isVisible);

    /** Tells the editor the project's new total duration (microseconds). */
    void postDuration(long duration);

    void setApplyEnabled(boolean enabled);
}
