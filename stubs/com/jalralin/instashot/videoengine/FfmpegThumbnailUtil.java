// Stand-in for FfmpegThumbnailUtil, the native FFmpeg thumbnail grabber: there is no native
// decoder here, so init only reads the file's facts (size, rotation) and each "frame" is a plain
// grey placeholder of the clip's shown aspect, fitted into the requested size.
package com.jalralin.instashot.videoengine;

import android.graphics.Bitmap;
import android.graphics.Color;

public class FfmpegThumbnailUtil {

    private int frameWidth;
    private int frameHeight;

    /** 0 when the file's facts could be read, -1 otherwise. */
    public int init(String path, int width, int height, boolean keyFrameOnly) {
        try {
            VideoFileInfo info = VideoFileInfo.read(path);
            boolean turned = info.getRotation() % 180 != 0;
            float ratio = turned ? (float) info.getHeight() / info.getWidth() : (float) info.getWidth() / info.getHeight();
            frameWidth = ratio >= (float) width / height ? width : Math.max(1, Math.round(height * ratio));
            frameHeight = ratio >= (float) width / height ? Math.max(1, Math.round(width / ratio)) : height;
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    public Bitmap getFrameAtTime(long timeMs, boolean keyFrameOnly) {
        Bitmap frame = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        return frame;
    }

    public boolean needsScale(Bitmap bitmap) {
        return false;
    }

    public Bitmap scale(Bitmap bitmap) {
        return bitmap;
    }

    public void release() {
    }
}
