package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.videoengine.MediaClipItem;
import com.showhp.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoSelectGuideFragemntTest {
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_video_edit);
        }
    }

    @Test
    public void blankInsertsABlankClipAtTheCurrentClipAndCloses() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ClipManager clips = ClipManager.getInstance(host);
        clips.setClips(new ArrayList<MediaClipItem>());
        Bundle args = new Bundle();
        args.putInt("Key.Current.Clip.Index", 0);
        host.getSupportFragmentManager().beginTransaction()
                .add(R.id.full_screen_fragment_container,
                        VideoSelectGuideFragemnt.instantiate(host, VideoSelectGuideFragemnt.class.getName(), args), "guide")
                .addToBackStack("guide").commit();
        shadowOf(Looper.getMainLooper()).idle();

        host.findViewById(R.id.blank_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clips.getClipCount());
        assertTrue(((MediaClipItem) clips.getClip(0)).isPlaceholder());
        assertEquals(com.jalralin.utils.TimeFormatUtils.formatTime(clips.getTotalDuration()),
                ((TextView) host.findViewById(R.id.total_clips_duration)).getText().toString());
        assertNull(host.getSupportFragmentManager().findFragmentByTag("guide"));
    }
}
