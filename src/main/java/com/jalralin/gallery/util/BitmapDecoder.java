/*
 * Turns a file path into a file Uri and passes it to BitmapUtils.decodeBitmap with a null first
 * argument; a null path returns null without decoding.
 */
package com.jalralin.gallery.util;

import android.graphics.Bitmap;
import android.net.Uri;

import com.jalralin.baseutils.utils.BitmapUtils;

/**
 * Decodes a picture file for a thumbnail.
 */
public class BitmapDecoder {

    /** The picture at path sampled down to about maxWidth x maxHeight; null if unreadable. */
    public static Bitmap decodeSampledBitmap(String path, int maxWidth, int maxHeight) {
        return path == null ? null : BitmapUtils.decodeBitmap(null, maxWidth, maxHeight, Uri.fromFile(new java.io.File(path)));
    }
}
