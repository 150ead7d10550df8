/*
 * On each show, builds a new AppCompat alert on the stored activity with the open-failed hint and
 * an OK button that only closes it. Nothing is reported and no callback runs.
 */
package com.jalralin.utils;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.jalralin.instashot.R;

/**
 * Tells the user that the chosen video cannot be read.
 */
public class FileCorruptedDialog {
    private final Activity activity;

    public FileCorruptedDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.open_video_failed_hint)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
