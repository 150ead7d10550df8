/*
 * Builds a project of identical clips in the clip manager and shows a fragment over a fresh
 * activity, the way the editor adds a panel. A subclass calls makeProject first, so the panel
 * finds its clips, and then show. show puts the selected clip index in the fragment's arguments,
 * commits the fragment and drains the main looper, so the fragment's view exists before the test
 * reads it.
 */
package com.jalralin.instashot.fragment.video;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.common.MediaClip;
import com.jalralin.instashot.videoengine.MediaClipItem;
import com.jalralin.instashot.videoengine.VideoFileInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A project of 2 s clips, and a panel shown on it the way the editor adds one. */
abstract class ClipPanelTestBase {
    /**
     * Obtained through getInstance on the test application, so setClips here changes the same
     * manager the panel asks for with that context.
     */
    final ClipManager clips = ClipManager.getInstance(RuntimeEnvironment.getApplication());

    void makeProject(int count) throws Exception {
        List<MediaClip> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each clip reads the same file, but gets its own item, so the clips share no object.
            list.add(new MediaClipItem(VideoFileInfo.read("src/test/resources/media/clip_rot90.mp4")));
        }
        clips.setClips(list);
    }

    <T extends Fragment> T show(T fragment, int clipIndex) {
        Bundle args = new Bundle();
        // The arguments are set before the fragment is added, so they are in place when the
        // fragment is created.
        args.putInt("Key.Selected.Clip.Index", clipIndex);
        fragment.setArguments(args);
        // setup() takes the activity through create, start and resume before the fragment is
        // added.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The class-name tag lets findFragmentByTag(class name) find the panel, and the back stack
        // entry lets a back press remove it.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, fragment.getClass().getName())
                .addToBackStack(fragment.getClass().getName()).commit();
        // commit() only schedules the transaction, so without this the fragment would not be
        // attached on return.
        idle();
        return fragment;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
