/*
 * Static path checks built on java.io.File. exists and delete return false for a null or empty
 * path, so callers need no separate empty check; ensureDirectory and getFileSize hand the path
 * straight to File.
 */
package com.jalralin.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * File checks and clean-up by path.
 */
public class FileUtils {

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Checks a local (file) Uri. */
    public static boolean uriExists(Uri uri) {
        return exists(uri.getPath());
    }

    /** Creates the directory and its parents when missing; true when it exists afterwards. */
    public static boolean ensureDirectory(String path) {
        File dir = new File(path);
        // isDirectory is checked first, so an existing folder returns true without calling mkdirs.
        // A regular file at that path gives false.
        return dir.isDirectory() || dir.mkdirs();
    }

    /** The file's length in bytes, 0 when there is none. */
    public static long getFileSize(String path) {
        return new File(path).length();
    }

    public static boolean delete(String path) {
        // Removes a file or an empty folder; returns false when nothing was removed.
        return !TextUtils.isEmpty(path) && new File(path).delete();
    }

    public static boolean isFileExist(String path) {
        return exists(path);
    }
}
