/*
 * Shows short toasts on the application context from AppContext, so it works without an activity
 * but only after the application's onCreate.
 */
package com.showhp.screenrecorder.utils;

import android.widget.Toast;

import com.showhp.screenrecorder.application.AppContext;

/**
 * Short toasts from anywhere in the app.
 */
public class ToastHelper {

    public static void show(int resId) {
        showText(AppContext.getInstance().getString(resId));
    }

    public static void showMessage(int resId) {
        show(resId);
    }

    public static void showText(String text) {
        Toast.makeText(AppContext.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
