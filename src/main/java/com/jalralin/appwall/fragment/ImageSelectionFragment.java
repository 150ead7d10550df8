/*
 * A headless fragment: on first creation it starts the system ACTION_GET_CONTENT picker for
 * images. Whatever result comes back is posted on the event bus, and then the fragment removes
 * itself through FragmentNavigator.
 */
package com.jalralin.appwall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalralin.utils.EventBusHelper;

import unnamed.FragmentNavigator;
import unnamed.ImagePickedEvent;

/**
 * Picks one image from the device's gallery for the screen that opened it (Key.Pick.Image.Action):
 * the pick comes back as an ImagePickedEvent (uri null when none), then this closes.
 */
public class ImageSelectionFragment extends Fragment {
    private static final int REQUEST_PICK_IMAGE = 11;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated fragment (savedInstanceState set) does not start a second picker; the picker
        // already running still delivers its result here.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ImagePickedEvent event = new ImagePickedEvent();
        // Any result, including a cancel or another request code, still posts an event and closes
        // the fragment; only an OK pick with data fills in uri.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            event.uri = data.getData();
        }
        EventBusHelper.getInstance().post(event);
        FragmentNavigator.removeFragment(getActivity(), ImageSelectionFragment.class);
    }
}
