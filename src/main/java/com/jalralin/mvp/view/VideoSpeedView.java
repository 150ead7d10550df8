/*
 * Lets the speed presenter read its arguments and set the speed bar.
 */
package com.jalralin.mvp.view;

import android.os.Bundle;

/** The speed panel, as its presenter drives it. */
public interface VideoSpeedView {

    /** The panel's arguments (Key.Selected.Clip.Index); a Fragment answers this itself. */
    Bundle getArguments();

    void setSpeedProgress(int progress);
}
