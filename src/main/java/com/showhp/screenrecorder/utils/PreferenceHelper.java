/*
 * Gives callers the app's default SharedPreferences; PreferenceUtils inherits it, so both names
 * return the same store.
 */
package com.showhp.screenrecorder.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The host app's own preferences (the default shared preferences).
 */
public class PreferenceHelper {

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
