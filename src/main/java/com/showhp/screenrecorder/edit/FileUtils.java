/*
 * Deletes single files, or folder trees depth first.
 */
package com.showhp.screenrecorder.edit;

import java.io.File;

public class FileUtils {

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /** Deletes dir with everything in it. */
    public static boolean deleteDirectory(File dir) {
        File[] children = dir.listFiles();
        // Children go first since File.delete fails on a non-empty folder; the result reports only
        // dir itself.
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }
}
