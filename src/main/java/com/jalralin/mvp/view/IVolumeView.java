/*
 * Commands and queries VideoSwapPresenter uses on a clip strip with a volume bar: it fills the
 * strip, reads and moves the selection, deletes or copies the selected clip, and sets the bar.
 */
package com.jalralin.mvp.view;

import android.os.Bundle;

import com.jalralin.instashot.videoengine.MediaClipItem;

import java.util.List;

/**
 * A clip strip with a volume bar (the swap and the volume panels), as VideoSwapPresenter drives
 * it. Volume progress runs 0..100.
 */
public interface IVolumeView {

    /** The panel's arguments (Key.Selected.Clip.Index); a Fragment answers this itself. */
    Bundle getArguments();

    /**
     * selectedPosition is the index in clips that shows as selected.
     */
    void setClips(List<MediaClipItem> clips, int selectedPosition);

    void setDeleteVisible(boolean visible);

    int getSelectedPosition();

    /** Takes the selected clip out of the strip; the selection goes to the first clip. */
    void deleteSelected();

    /** Puts a copy of the selected clip right after it in the strip. */
    void copySelected();

    void selectClip(int index);

    void refreshList();

    void setVolumeProgress(int volumeProgress);

    void notifyDataChanged();

    void openFragment(Class<?> fragmentClass, Bundle bundle);
}
