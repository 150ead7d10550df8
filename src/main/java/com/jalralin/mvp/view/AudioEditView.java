/*
 * Callbacks through which the audio editor's presenter reads its arguments, hands over the clip
 * being edited, and updates the time labels and preview progress.
 */
package com.jalralin.mvp.view;

import android.os.Bundle;

import com.jalralin.instashot.videoengine.AudioClipInfo;

/** The audio clip editor as its presenter drives it. */
public interface AudioEditView {
    Bundle getArguments();

    void setAudioClip(AudioClipInfo audioClipInfo);

    void refreshTimeTexts();

    /** The preview's place in the clip's range, 0 to 1. */
    void setPlayProgress(float progress);
}
