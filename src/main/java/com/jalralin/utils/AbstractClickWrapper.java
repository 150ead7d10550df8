package com.jalralin.utils;

import android.os.Bundle;

/**
 * The buttons of an app dialog. The dialog hands its extras (e.g. "Msg.Report", "Msg.Subject"
 * for a feedback mail) to the wrapper, which the button handlers read.
 */
public abstract class AbstractClickWrapper {
    private final Bundle extras = new Bundle();

    public void onPositive() {
    }

    public void onNegative() {
    }

    public void onNeutral() {
    }

    public String getExtra(String key) {
        return extras.getString(key);
    }
}
