package com.jalralin.instashot.videoengine;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * Outcome of a video save. toString() is its stored form (JSON of the fields) and parse reads it
 * back; a null or empty text parses to null.
 */
public class SaveResult {
    /** The saved video; the editor reads it as filePath, the result page as path. */
    public String filePath;
    public String path;
    /** Microseconds. */
    public long duration;
    /** Bits per second. */
    public int videoBitrate;
    public int audioBitrate;
    public int videoWidth;
    public int videoHeight;
    /** Working files of the save, deleted once it is over. */
    public String tempFilePath;
    public String tempFileBase;

    public static SaveResult parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        return new Gson().fromJson(text, SaveResult.class);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
