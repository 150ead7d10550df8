/*
 * Commands and queries the video picker presenter uses: its arguments and activity, closing the
 * page, and the folders of videos to show.
 */
package com.jalralin.mvp.view;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.popular.filepicker.entity.Directory;
import com.popular.filepicker.entity.MediaFile;

import java.util.List;

/** The device's video wall, by folder, as its presenter drives it. */
public interface VideoPickerView {
    Bundle getArguments();

    FragmentActivity getActivity();

    void removeFragment(Class cls);

    void showDirectories(List<Directory<MediaFile>> list);
}
