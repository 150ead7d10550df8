package com.showhp.screenrecorder.utils;

import java.util.UUID;

/**
 * Checks and ids of the app's media files.
 */
public class FileCheckUtils {

    /** A stable id for a file title: the same title always gives the same id. */
    public static String getUuid(String title) {
        return UUID.nameUUIDFromBytes(title.getBytes()).toString();
    }
}
