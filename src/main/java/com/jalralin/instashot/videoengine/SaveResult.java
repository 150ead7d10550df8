/*
 * Plain fields plus a Gson round trip: toString writes every field as JSON, clips included, and
 * parse builds a new object from that text.
 */
package com.jalralin.instashot.videoengine;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

/**
 * Outcome of a video save. toString() is its stored form (JSON of the fields) and parse reads it
 * back; a null or empty text parses to null.
 */
public class SaveResult {
    /** The saved video. */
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
    public int frameRate;
    /** What to write, in timeline order. */
    public List<Clip> clips;

    /** One clip of the save: the kept range of its file (microseconds), its speed and volume. */
    public static class Clip {
        public String path;
        public long startTime;
        public long endTime;
        public float speed;
        public float volume;
    }

    public static SaveResult parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // Malformed text makes Gson throw JsonSyntaxException; keys missing from the text leave
        // their fields at Java defaults.
        return new Gson().fromJson(text, SaveResult.class);
    }

    @Override
    public String toString() {
        // The field names are the JSON keys, so renaming a field leaves text that was already
        // stored unable to fill it.
        return new Gson().toJson(this);
    }
}
