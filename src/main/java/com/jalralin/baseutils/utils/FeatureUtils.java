package com.jalralin.baseutils.utils;

import android.os.Build;

/** Platform feature checks. */
public class FeatureUtils {
    public static boolean isLollipopOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
