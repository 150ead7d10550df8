// Stand-in for the MediaCodec frame extractor (ExtractMpegFrames), which decodes video frames on
// the device: it keeps its listeners but decodes nothing, so getFrame gives null.
package com.jalralin.extractVideo;

import android.content.Context;
import android.graphics.Bitmap;

import com.jalralin.instashot.common.MediaClip;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners are kept in a thread-safe list, but startExtract decodes nothing, so no FrameListener
 * is ever called back.
 */
public class ExtractMpegFrames {
    private static final ExtractMpegFrames INSTANCE = new ExtractMpegFrames();
    private final List<FrameListener> listeners = new CopyOnWriteArrayList<>();

    public interface FrameListener {
        void onFrameExtracted(MediaClip clip, long time, int state, boolean seekFlag);
    }

    public static ExtractMpegFrames getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void addFrameListener(FrameListener listener) {
        listeners.add(listener);
    }

    public void removeFrameListener(FrameListener listener) {
        listeners.remove(listener);
    }

    public boolean hasFrameListener(FrameListener listener) {
        return listeners.contains(listener);
    }

    public Bitmap getFrame(String path, long time, long minTime, long maxTime) {
        return null;
    }

    public void startExtract(MediaClip clip, long startTime, long endTime, long minTime, long maxTime) {
    }

    public void cancelExtract() {
    }

    public void releaseFrames(String path) {
    }
}
