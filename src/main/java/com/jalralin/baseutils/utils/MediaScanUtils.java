package com.jalralin.baseutils.utils;

/**
 * MediaStoreUtils under the name the photo result page uses (scanFile).
 */
public class MediaScanUtils extends MediaStoreUtils {
}
