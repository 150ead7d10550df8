package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import com.jalralin.instashot.EditorLauncher;
import com.jalralin.instashot.VideoEditActivity;
import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.videoengine.MediaClipItem;
import com.jalralin.utils.EventBusHelper;
import com.jalralin.utils.TimeFormatUtils;
import com.showhp.screenrecorder.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.OpenFragmentEvent;

/** The insert overlay, asked of the editor on its clip 0 (no control of the program opens it). */
@RunWith(RobolectricTestRunner.class)
public class VideoSelectGuideFragemntTest {
    private ActivityController<VideoEditActivity> editor;

    @After
    public void closeEditor() {
        editor.pause().stop().destroy();
    }

    @Test
    public void blankInsertsABlankClipAtTheCurrentClipAndCloses() throws Exception {
        editor = EditorLauncher.openVideoEditor();
        VideoEditActivity activity = editor.get();
        Bundle args = new Bundle();
        args.putInt("Key.Current.Clip.Index", 0);
        OpenFragmentEvent open = new OpenFragmentEvent(VideoSelectGuideFragemnt.class, args, true);
        open.containerId = R.id.full_screen_fragment_container;
        EventBusHelper.getInstance().post(open);
        ShadowLooper.idleMainLooper();

        activity.findViewById(R.id.blank_button).performClick();
        ShadowLooper.idleMainLooper();
        ClipManager clips = ClipManager.getInstance(activity);
        assertEquals(2, clips.getClipCount());
        assertTrue(((MediaClipItem) clips.getClip(0)).isPlaceholder());
        assertEquals(TimeFormatUtils.formatTime(clips.getTotalDuration()),
                ((TextView) activity.findViewById(R.id.total_clips_duration)).getText().toString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(VideoSelectGuideFragemnt.class.getName()));
    }
}
