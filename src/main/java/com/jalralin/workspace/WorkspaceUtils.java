/*
 * Builds a new draft path on each call from the local time to the second, formatted with Locale.US
 * so the digits stay ASCII in any device language. Two calls in the same second give the same
 * path. The workspace folder is neither created nor checked here.
 */
package com.jalralin.workspace;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names of the draft files: one per editing session, in the app's "workspace" folder, named by
 * kind and the time it was made, e.g. .../workspace/Video_20261215_183012.profile.
 */
public class WorkspaceUtils {

    public static String getImageWorkspaceName(Context context) {
        return getWorkspaceName(context, "Image");
    }

    public static String getVideoWorkspaceName(Context context) {
        return getWorkspaceName(context, "Video");
    }

    private static String getWorkspaceName(Context context, String kind) {
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return new File(new File(context.getFilesDir(), "workspace"), kind + "_" + time + ".profile").getPath();
    }
}
