package com.showhp.screenrecorder.utils;

/**
 * The host app's preferences under the name the brush panel uses (getPreferences).
 */
public class PreferenceUtils extends PreferenceHelper {
}
