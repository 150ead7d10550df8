/*
 * Wraps ShortcutManager's pin requests, which exist only from API 26. checkShortcut tells whether
 * a pin may be requested for an id, and createShortcut builds the ShortcutInfo and sends the
 * request. createShortcut does not look for an existing pin itself, so call checkShortcut first.
 */
package com.example.libshortcut;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

/**
 * Home-screen shortcuts pinned through the launcher (Android 8 and later).
 */
public class ShortcutHelper {

    /** True when the launcher can pin shortcuts and none with this id is pinned yet. */
    public static boolean checkShortcut(Context context, String label, String id) {
        // Pinned-shortcut requests arrived in API 26 (O), so older systems always get false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (!manager.isRequestPinShortcutSupported()) {
            return false;
        }
        // getPinnedShortcuts lists only this app's pinned shortcuts, so ids are compared within
        // the app.
        for (ShortcutInfo info : manager.getPinnedShortcuts()) {
            if (info.getId().equals(id)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the launcher to pin a shortcut labelled label that opens className (of cls) with the
     * extras of intent; callback hears whether the request was made.
     */
    public static void createShortcut(Context context, Intent intent, String id, String label,
                                      String className, Class cls, int icon, ShortcutCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        // The caller's intent is changed in place: its action becomes ACTION_VIEW and its target
        // becomes className, while its extras stay. ShortcutInfo rejects an intent without an
        // action, so the action must be set before build.
        intent.setAction(Intent.ACTION_VIEW).setClassName(context, className);
        ShortcutInfo info = new ShortcutInfo.Builder(context, id).setShortLabel(label)
                .setIcon(Icon.createWithResource(context, icon)).setIntent(intent).build();
        // With a null IntentSender nothing reports the user's answer. True only means the launcher
        // took the request, so onSuccess runs then, not when the icon is placed; below O, or on
        // false, callback is never called.
        if (context.getSystemService(ShortcutManager.class).requestPinShortcut(info, null) && callback != null) {
            callback.onSuccess();
        }
    }
}
