/*
 * Stores and reads one boolean under the key GraphicFlag in the private preferences file
 * graphicproc. It reads false until set, and apply writes in the background.
 */
package com.jalralin.graphicproc;

import android.content.Context;

/**
 * The graphics module's own preferences file, holding one on/off flag.
 */
public class GraphicPrefs {

    /**
     * value is a Boolean, so a null is unboxed for putBoolean and throws.
     */
    public static void setGraphicFlag(Context context, Boolean value) {
        context.getSharedPreferences("graphicproc", Context.MODE_PRIVATE).edit().putBoolean("GraphicFlag", value).apply();
    }

    public static boolean isGraphicFlag(Context context) {
        return context.getSharedPreferences("graphicproc", Context.MODE_PRIVATE).getBoolean("GraphicFlag", false);
    }
}
