/*
 * Returns one folder path for defaults, saving and the root alike; nothing here creates the
 * folder.
 */
package com.showhp.screenrecorder.utils;

import android.os.Environment;

import java.io.File;

/**
 * Where the app saves its output: a "ScreenRecorder" folder on external storage.
 */
public class StoragePaths {

    public static String getDefaultDir() {
        // Built on Environment's external storage root, so the path depends on the device.
        return new File(Environment.getExternalStorageDirectory(), "ScreenRecorder").getPath();
    }

    /** The folder used for saving; the app offers no other location than the default. */
    public static String getStorageDir() {
        return getDefaultDir();
    }

    /** The app's root folder (its temporary files live under it). */
    public static String getRootDir() {
        return getDefaultDir();
    }
}
