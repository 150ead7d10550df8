package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalralin.instashot.common.MediaClip;
import com.jalralin.utils.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.OpenFragmentEvent;

@RunWith(RobolectricTestRunner.class)
public class VideoImportFragmentTest extends ClipPanelTestBase {

    public static class Opened {
        final List<Class> classes = new ArrayList<>();

        @Subscribe
        public void onEvent(OpenFragmentEvent event) {
            classes.add(event.fragmentClass);
        }
    }

    private AppCompatActivity activity;

    private VideoImportFragment open(String path, int clipIndex) {
        Bundle args = new Bundle();
        args.putParcelable("Key.Selected.Uri", Uri.fromFile(new File(path)));
        args.putInt("Key.Current.Clip.Index", clipIndex);
        VideoImportFragment fragment = new VideoImportFragment();
        fragment.setArguments(args);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, "import")
                .addToBackStack(VideoImportFragment.class.getName()).commit();
        idle();
        return fragment;
    }

    @Test
    public void theKeptPartJoinsTheProjectAtTheClipIndex() throws Exception {
        makeProject(2);
        VideoImportFragment fragment = open("src/test/resources/media/clip_rot90.mp4", 1);
        fragment.onProgressChanged(fragment.mSeekBar, 0, 0.25f);
        fragment.onProgressChanged(fragment.mSeekBar, 2, 0.75f);
        fragment.mBtnApply.performClick();
        idle();

        assertEquals(3, clips.getClipCount());
        MediaClip imported = clips.getClip(1);
        assertEquals(500_000, imported.getStartTime());
        assertEquals(1_500_000, imported.getEndTime());
        assertEquals(5_000_000, clips.getTotalDuration());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("import"));
    }

    @Test
    public void anUnreadableFileAsksForTheImportFailedDialog() throws Exception {
        makeProject(1);
        Opened opened = new Opened();
        EventBusHelper.getInstance().register(opened);
        try {
            open("src/test/resources/media/missing.mp4", 0);
        } finally {
            EventBusHelper.getInstance().unregister(opened);
        }

        assertEquals(1, opened.classes.size());
        assertEquals(ImportVideoFailedFragment.class, opened.classes.get(0));
        assertEquals(1, clips.getClipCount());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("import"));
    }
}
