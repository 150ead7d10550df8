/*
 * Lets the music panel's presenter open the audio cutter on a chosen file.
 */
package com.jalralin.mvp.view;

import android.net.Uri;

/** The music panel as its presenter drives it. */
public interface MusicBrowserView {
    void openAudioCut(Uri audio);
}
