/*
 * Resets the editing state inside the constructor: ClipManager gets a fresh empty list and, on
 * request, EditorManager is released, with a static flag raised around the work.
 */
package com.jalralin;

import android.content.Context;

import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.common.EditorManager;

import java.util.ArrayList;

/**
 * Starts a new video editing session: the clip list of the last one is emptied. While that runs,
 * isInitialized reports true, so a second start meanwhile launches nothing. Created with release
 * true (the editor is leaving), it also drops the editor's callback.
 */
public class VideoEditorInitHelper {
    /**
     * Static, so every instance shares it; it is true only between the first and last statements
     * of the constructor, and isInitialized ignores its context.
     */
    private static boolean initializing;

    public VideoEditorInitHelper(Context context) {
        this(context, false);
    }

    public VideoEditorInitHelper(Context context, boolean release) {
        initializing = true;
        ClipManager.getInstance(context).setClips(new ArrayList<>());
        if (release) {
            EditorManager.getInstance(context).release();
        }
        initializing = false;
    }

    public static boolean isInitialized(Context context) {
        return initializing;
    }
}
