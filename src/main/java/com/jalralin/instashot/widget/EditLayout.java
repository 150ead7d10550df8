/*
 * Edit-session state changes arrive through onStateChanged alone. Both default methods route into
 * it, and setFontIndex always passes state 1, whatever the index is.
 */
package com.jalralin.instashot.widget;

/**
 * The editor body that the screens tell about state changes of the edit session.
 */
public interface EditLayout {
    void onStateChanged(int newState);

    /** The same as onStateChanged, under the name the text panels use (1: redraw the items). */
    default void setMode(int mode) {
        onStateChanged(mode);
    }

    /** The current text took the font at index: its new look is drawn. */
    default void setFontIndex(int index) {
        onStateChanged(1);
    }
}
