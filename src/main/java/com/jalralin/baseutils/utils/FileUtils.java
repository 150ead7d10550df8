/*
 * Returns false both for a missing path and for a path that names a regular file.
 */
package com.jalralin.baseutils.utils;

import java.io.File;

/**
 * File-system checks by path.
 */
public class FileUtils {

    public static boolean isDirectory(String path) {
        return new File(path).isDirectory();
    }
}
