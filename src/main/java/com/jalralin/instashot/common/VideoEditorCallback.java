/*
 * Adds nothing to EditorManager.Callback; the constructor passes the context and enabled flag
 * straight on.
 */
package com.jalralin.instashot.common;

import android.content.Context;

/** The video editor's entry in EditorManager. */
public class VideoEditorCallback extends EditorManager.Callback {

    public VideoEditorCallback(Context context, boolean enabled) {
        super(context, enabled);
    }
}
