package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.videoengine.VideoClip;
import com.jalralin.instashot.widget.AudioCutSeekBar;
import com.showhp.screenrecorder.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AudioEditFragmentTest {
    private final ClipManager clips = ClipManager.getInstance(RuntimeEnvironment.getApplication());
    private VideoClip clip;
    private AudioEditFragment fragment;

    @Before
    public void open() {
        clips.setClips(new ArrayList<>());
        clip = new VideoClip();
        clip.path = "src/test/resources/media/silence_2s.m4a";
        clip.duration = 2000000;
        clip.endTime = 2000000;
        clips.addAudioClip(clip);
        fragment = new AudioEditFragment();
        Bundle args = new Bundle();
        args.putInt("Key.Selected.Clip.Index", 0);
        fragment.setArguments(args);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, AudioEditFragment.class.getName())
                .addToBackStack(AudioEditFragment.class.getName()).commit();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void trimAndSetTheVolumeOfAnAudioClip() {
        AudioCutSeekBar bar = fragment.getView().findViewById(R.id.audio_cut_seek_bar);
        fragment.onStartTrackingTouch(bar, 1);
        fragment.onProgressChanged(bar, 1, 0.25f); // the left handle to a quarter
        fragment.onProgressChanged(bar, 2, 0.75f); // the right handle to three quarters
        fragment.onStopTrackingTouch(bar, 2);
        SeekBar volume = fragment.getView().findViewById(R.id.music_volume_seek_bar);
        volume.setProgress(40);
        fragment.onProgressChanged(volume, 40, true);
        TextView duration = fragment.getView().findViewById(R.id.duration);
        assertEquals(2000000, clip.endTime); // nothing changes before apply

        fragment.getView().findViewById(R.id.btn_apply).performClick();
        assertEquals(500000, clip.startTime);
        assertEquals(1500000, clip.endTime);
        assertEquals(0.4f, clip.volume, 0.001f);
        assertTrue(duration.getText().length() > 0);
    }

    @Test
    public void deleteAnAudioClip() {
        fragment.getView().findViewById(R.id.btn_delete).performClick();
        assertEquals(0, clips.getAudioClips().size());
    }
}
