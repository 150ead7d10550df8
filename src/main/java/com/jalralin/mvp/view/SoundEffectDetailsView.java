/*
 * Commands and queries a sound-effect group's presenter uses on its list: the effects, the
 * selected row, that row's play state, and each row's download progress, success or failure.
 */
package com.jalralin.mvp.view;

import android.os.Bundle;

import com.jalralin.instashot.store.element.EffectElement;

import java.util.List;

/** One sound-effect group's list as its presenter drives it. */
public interface SoundEffectDetailsView {
    Bundle getArguments();

    void setEffects(List<EffectElement> elements);

    int getSelectedPosition();

    void setSelectedPosition(int position);

    /** Shows the preview's play state (2 paused, 3 playing, 6 loading) on the selected row. */
    void refreshItem(int position);

    void refreshDownloadProgress(int progress, int position);

    void refreshDownloadSuccess(int position);

    void refreshDownloadFailed(int position);
}
