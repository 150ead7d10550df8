// Stand-in for ExtractVideoHelper, which checks whether the device decoder supports a clip and
// shows decoded preview frames: here no clip is supported.
package com.jalralin.extractVideo;

import android.content.Context;
import android.graphics.Bitmap;

import com.jalralin.instashot.common.MediaClip;

public class ExtractVideoHelper {
    private static final ExtractVideoHelper INSTANCE = new ExtractVideoHelper();

    public static ExtractVideoHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public boolean isSupported(MediaClip clip) {
        return false;
    }

    public void setPreviewFrame(MediaClip clip, long timestamp, Bitmap frame) {
    }
}
