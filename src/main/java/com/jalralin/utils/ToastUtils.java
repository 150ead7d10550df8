/*
 * Thin wrappers over Toast.makeText that show the toast at once. duration takes Toast.LENGTH_SHORT
 * or LENGTH_LONG, and the resource form looks the text up by id. Every call makes a new toast, so
 * rapid calls queue up.
 */
package com.jalralin.utils;

import android.content.Context;
import android.widget.Toast;

/** Short messages to the user. */
public class ToastUtils {
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public static void show(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }
}
