// Stand-in for AnalyticsUtils, which sends events to the analytics service: sends nothing.
package com.jalralin.baseutils.utils;

import android.content.Context;

/**
 * All eight methods have empty bodies and ignore every argument, so no event ever leaves the app.
 */
public class AnalyticsUtils {

    public static void trackEvent(Context context, String category, String action, String label) {
    }

    public static void logEvent(Context context, String category, String action, String label) {
    }

    public static void logClick(Context context, String category, String action, String label) {
    }

    public static void logAction(Context context, String category, String action, String label) {
    }

    public static void logError(Context context, String category, String action, String label) {
    }

    public static void logEventWithSource(Context context, String category, String action, String label) {
    }

    public static void sendEvent(Context context, String category, String action, String label) {
    }

    public static void trackError(Context context, String category, String action, String label) {
    }
}
