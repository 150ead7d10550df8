package com.jalralin.instashot.widget;

/**
 * The editor body that the screens tell about state changes of the edit session.
 */
public interface EditLayout {
    void onStateChanged(int newState);
}
