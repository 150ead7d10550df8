/*
 * Answers platform questions from the build's SDK level and the system screen-size class.
 */
package com.jalralin.baseutils.utils;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

/** Platform feature checks. */
public class FeatureUtils {
    public static boolean isLollipopOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * The platform has the features the full layouts rely on (the Lollipop level); older ones get
     * the simpler placement (the Pro page's discount label).
     */
    public static boolean isSupported() {
        return isLollipopOrAbove();
    }

    /** A large or extra-large screen (tablets). */
    public static boolean isLargeScreen() {
        // Uses the system Resources rather than the app's, and keeps only the screen-size bits of
        // screenLayout.
        int size = Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // The size classes are ordered, so LARGE and XLARGE both pass, and UNDEFINED (0) fails.
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
