// Stand-in for SaveHelper, which reports stalled video saves (no progress for a while) to the
// app's crash/feedback service: reports nothing.
package com.jalralin.utils;

import android.content.Context;

public class SaveHelper {
    public static final String TIMEOUT_MESSAGE = "Video save made no progress";

    public static void markNoProgress() {
    }

    public static void markProgressStalled() {
    }

    public static void report(Context context, String message) {
    }
}
