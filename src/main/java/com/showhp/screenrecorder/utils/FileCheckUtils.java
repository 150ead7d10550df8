/*
 * Derives name-based ids and tests whether a path is a usable file.
 */
package com.showhp.screenrecorder.utils;

import java.util.UUID;

/**
 * Checks and ids of the app's media files.
 */
public class FileCheckUtils {

    /** A stable id for a file title: the same title always gives the same id. */
    public static String getUuid(String title) {
        // nameUUIDFromBytes gives an MD5-based type 3 UUID; a null title throws.
        return UUID.nameUUIDFromBytes(title.getBytes()).toString();
    }

    /** True when path names an existing file with content (or, with allowEmpty, an empty one). */
    public static boolean isValidFile(String path, boolean allowEmpty) {
        if (path == null) {
            return false;
        }
        java.io.File file = new java.io.File(path);
        // Directories fail isFile, so they are never valid.
        return file.isFile() && (allowEmpty || file.length() > 0);
    }
}
