/*
 * Single callback that ShortcutHelper.createShortcut calls after the launcher accepts a pin
 * request.
 */
package com.example.libshortcut;

/**
 * Told when the launcher accepted a home-screen shortcut.
 */
public interface ShortcutCallback {
    void onSuccess();
}
