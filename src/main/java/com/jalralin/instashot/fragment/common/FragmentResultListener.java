/*
 * One cancel callback, named differently from OtherListener's onDialogCancel.
 */
package com.jalralin.instashot.fragment.common;

/** Told when a dialog with this request code is cancelled (target fragment or host activity). */
public interface FragmentResultListener {
    void onDialogCancelled(int requestCode);
}
