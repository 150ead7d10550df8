package com.jalralin.appwall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.videoengine.MediaClipItem;
import com.jalralin.instashot.videoengine.VideoFileInfo;
import com.jalralin.utils.EventBusHelper;
import com.showhp.videoglitch.picker.PickerActivity;

import java.io.IOException;

import unnamed.ClipChangedEvent;
import unnamed.FragmentNavigator;

/**
 * Picks a video or photo of the app's media (PickerActivity, kind 3) and puts it into the project
 * after the clip it was opened at (Key.Current.Clip.Index); the editor hears a ClipChangedEvent.
 * Then this closes.
 */
public class VideoSelectionFragment extends Fragment {
    private static final int REQUEST_PICK_MEDIA = 12;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(getActivity(), PickerActivity.class).putExtra("YilIilI", 3);
            startActivityForResult(intent, REQUEST_PICK_MEDIA);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_MEDIA && resultCode == Activity.RESULT_OK
                && data != null && data.getData() != null) {
            ClipManager clipManager = ClipManager.getInstance(getActivity());
            int index = getArguments() != null ? getArguments().getInt("Key.Current.Clip.Index", -1) + 1 : 0;
            try {
                clipManager.insertClip(Math.min(index, clipManager.getClipCount()),
                        new MediaClipItem(VideoFileInfo.read(data.getData().getPath())));
                EventBusHelper.getInstance().post(new ClipChangedEvent());
            } catch (IOException e) {
                LogUtils.log("VideoSelectionFragment", "cannot read " + data.getData() + ": " + e);
            }
        }
        FragmentNavigator.removeFragment(getActivity(), VideoSelectionFragment.class);
    }
}
