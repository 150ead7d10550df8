/*
 * Commands the audio track's presenter sends its panel: redrawing the timeline, opening the record
 * or edit panel, enabling the tool buttons and resetting the selection.
 */
package com.jalralin.mvp.view;

import android.os.Bundle;

/** The audio track panel as its presenter drives it. */
public interface IVideoTrackView {
    void refreshTimeline();

    void showAudioRecordFragment();

    void showAudioEditFragment(Bundle args);

    void setSplitButtonEnabled(boolean enabled);

    /**
     * Adding a sticker has its own flag, apart from adding music or text.
     */
    void setAddMusicOrTextEnabled(boolean enabled, boolean enabledAddSticker);

    void setToolButtonsEnabled(boolean enabled, boolean enabledSplit, boolean enabledApply);

    void setSelectionReset(int position);

    /** Closes the panel; the fragment base answers this. */
    void removeFragment(Class cls);
}
