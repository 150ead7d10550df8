/*
 * Reads one frame of a video with MediaMetadataRetriever and, when asked, scales it down or up to
 * fit a box; the retriever is released on every path out.
 */
package com.jalralin.gallery.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/**
 * Thumbnails of video files.
 */
public class ThumbnailUtils {

    /**
     * The frame at timeUs of the video at path, scaled to fit in width x height keeping its shape
     * (when fit); null when no frame can be read.
     */
    public static Bitmap createVideoThumbnail(String path, long timeUs, int width, int height, boolean fit) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // getFrameAtTime(long) uses the retriever's default option, a sync frame near timeUs,
            // not necessarily the exact one.
            Bitmap frame = retriever.getFrameAtTime(timeUs);
            // No scaling happens without fit or with a box that is not positive in both sides.
            if (frame == null || !fit || width <= 0 || height <= 0) {
                return frame;
            }
            // Fit scale example: a 1920x1080 frame into 320x320 gives min(0.1667, 0.2963) =
            // 0.1667, so 320x180; each side is at least 1.
            float scale = Math.min((float) width / frame.getWidth(), (float) height / frame.getHeight());
            return Bitmap.createScaledBitmap(frame, Math.max(1, Math.round(frame.getWidth() * scale)),
                    Math.max(1, Math.round(frame.getHeight() * scale)), true);
        } catch (RuntimeException e) {
            // Unreadable paths or files make setDataSource throw a RuntimeException, which becomes
            // null here.
            return null;
        } finally {
            try {
                // release is wrapped because it can throw too, which would otherwise replace the
                // value being returned.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
