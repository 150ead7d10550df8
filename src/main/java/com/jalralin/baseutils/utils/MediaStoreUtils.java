/*
 * Asks the media scanner about one path with no MIME type and no callback, so the type comes from
 * the file extension and nothing reports completion.
 */
package com.jalralin.baseutils.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Tells the media store about a written file, so galleries list it.
 */
public class MediaStoreUtils {

    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
