/*
 * Wraps a path in a File and returns Uri.fromFile's file-scheme Uri; the path is not checked for
 * existence.
 */
package com.jalralin.baseutils.utils;

import android.net.Uri;

import java.io.File;

/** Uris for files on the device. */
public class UriUtils {
    /** A file:// Uri for a path. */
    public static Uri fromFilePath(String path) {
        return Uri.fromFile(new File(path));
    }
}
