/*
 * True only when the external storage state is exactly MEDIA_MOUNTED, meaning readable and
 * writable; a read-only mount gives false.
 */
package com.jalralin.baseutils.utils;

import android.os.Environment;

/**
 * The state of the shared storage the app saves to.
 */
public class SdCardUtils {

    public static boolean isMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
