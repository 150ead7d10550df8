/*
 * Checks the quality choice on the save path. Setup builds a one-clip project, registers this test
 * on the event bus, and runs VideoSaveHelper.save on a plain activity, which shows the quality
 * dialog. Picking high posts a SaveVideoEvent that onEvent collects. The test then checks the
 * event's size, bit rate and frame rate.
 */
package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.jalralin.instashot.xrec.VideoSaveHelper;
import com.jalralin.utils.EventBusHelper;
import com.showhp.screenrecorder.R;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.SaveVideoEvent;

@RunWith(RobolectricTestRunner.class)
public class VideoQualityFragmentsTest extends ClipPanelTestBase {
    /**
     * Filled by onEvent; the test reads the first entry.
     */
    private final List<Object> posted = new ArrayList<>();
    private AppCompatActivity activity;

    @Subscribe
    public void onEvent(SaveVideoEvent event) {
        posted.add(event);
    }

    @Before
    public void openSaveDialog() throws Exception {
        makeProject(1); // 32x24 turned 90 degrees: base size 640x853, bit rate 3998
        // Registered before save() so no event from it is missed. The @After unregister stops this
        // instance from receiving events in later tests.
        EventBusHelper.getInstance().register(this);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new VideoSaveHelper(activity).save();
        // Idling lets the dialog fragment commit so dialog() can find it by tag.
        idle();
    }

    @After
    public void unregister() {
        EventBusHelper.getInstance().unregister(this);
    }

    private DialogFragment dialog(Class<?> cls) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(cls.getName());
    }

    @Test
    public void aChosenQualityPostsTheScaledSizeAndBitRate() {
        dialog(VideoChooseQualityFragment.class).getDialog().findViewById(R.id.btn_vq_high).performClick();

        SaveVideoEvent event = (SaveVideoEvent) posted.get(0);
        // High scales the 640x853 base to 720 wide. 853 * 720 / 640 = 959.6, and the event carries
        // 960.
        assertEquals(720, event.width);
        assertEquals(960, event.height);
        assertEquals(5059, event.bitrate);
        assertEquals(30, event.frameRate);
    }
}
