/*
 * Holds one method; FragmentListener extends it with the same signature.
 */
package com.jalralin.instashot.fragment.common;

/** A dialog's cancel listener, under the name the store dialogs use (FragmentListener is one). */
public interface OtherListener {
    void onDialogCancel(int requestCode);
}
