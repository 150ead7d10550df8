/*
 * Gives the photo editor a concrete Callback, passing the context and flag straight to
 * EditorManager.Callback.
 */
package com.jalralin.instashot.common;

import android.content.Context;

/** The photo editor's entry in EditorManager. */
public class ImageEditorCallback extends EditorManager.Callback {

    public ImageEditorCallback(Context context, boolean enabled) {
        super(context, enabled);
    }
}
