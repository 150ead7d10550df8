/*
 * Adds no method to OtherListener; it redeclares the same cancel callback.
 */
package com.jalralin.instashot.fragment.common;

/** Told when a dialog with this request code is closed without its action (target or host). */
public interface FragmentListener extends OtherListener {
    void onDialogCancel(int requestCode);
}
