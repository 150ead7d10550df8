// Stand-in for ConfigUtils, the app's remote configuration switches for debug logging: the remote
// config is never fetched here, so logging stays as configured in the app.
package com.jalralin.utils;

import android.content.Context;

public class ConfigUtils {
    public static boolean isLogEnabled(Context context) {
        return false;
    }

    public static boolean getLogSetting(Context context) {
        return false;
    }
}
