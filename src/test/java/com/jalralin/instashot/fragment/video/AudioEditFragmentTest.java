/*
 * Opens the audio editor from the track panel's re-edit button on a 2 s audio clip that is added
 * straight to ClipManager. open adds the clip before the track panel opens, so it is row 0 of the
 * panel. It then lays out the whole window so that row exists, selects it and taps re-edit. The
 * tests drive the fragment's listener methods directly instead of dragging, and the clip changes
 * only when apply is tapped.
 */
package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.instashot.EditorLauncher;
import com.jalralin.instashot.VideoEditActivity;
import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.videoengine.VideoClip;
import com.jalralin.instashot.widget.AudioCutSeekBar;
import com.showhp.screenrecorder.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The audio editor, opened from the track panel's re-edit on a clip of the audio track. */
@RunWith(RobolectricTestRunner.class)
public class AudioEditFragmentTest {
    private ActivityController<VideoEditActivity> editor;
    private ClipManager clips;
    private VideoClip clip;
    private AudioEditFragment fragment;

    @Before
    public void open() throws Exception {
        editor = EditorLauncher.openVideoEditor();
        VideoEditActivity activity = editor.get();
        clips = ClipManager.getInstance(activity);
        clip = new VideoClip();
        // Times here are in microseconds: 2000000 is the length of the 2 s silent file shared with
        // AudioTrackTest.
        clip.path = AudioTrackTest.AUDIO;
        clip.duration = 2000000;
        // The end time is set to the full length, so the clip covers the whole file.
        clip.endTime = 2000000;
        clips.addAudioClip(clip);
        VideoTrackFragment track = AudioTrackTest.openTrack(activity);
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out the decor view at 1080 by 1920 binds the track panel's row 0,
        // so its holder is not null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView panel = activity.findViewById(R.id.track_panel);
        panel.findViewHolderForAdapterPosition(0).itemView.performClick(); // selects the clip
        track.getView().findViewById(R.id.btn_reedit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Null if re-edit did not open the editor, in which case each test fails at its first use
        // of fragment.
        fragment = (AudioEditFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AudioEditFragment.class.getName());
    }

    @After
    public void close() {
        editor.pause().stop().destroy();
    }

    @Test
    public void trimAndSetTheVolumeOfAnAudioClip() {
        AudioCutSeekBar bar = fragment.getView().findViewById(R.id.audio_cut_seek_bar);
        // Handle index 1 is the left handle and 2 the right; the fractions below are of the clip's
        // length.
        fragment.onStartTrackingTouch(bar, 1);
        fragment.onProgressChanged(bar, 1, 0.25f); // the left handle to a quarter
        fragment.onProgressChanged(bar, 2, 0.75f); // the right handle to three quarters
        fragment.onStopTrackingTouch(bar, 2);
        SeekBar volume = fragment.getView().findViewById(R.id.music_volume_seek_bar);
        volume.setProgress(40);
        fragment.onProgressChanged(volume, 40, true);
        TextView duration = fragment.getView().findViewById(R.id.duration);
        // Trimming and volume leave the clip untouched until apply.
        assertEquals(2000000, clip.endTime); // nothing changes before apply

        fragment.getView().findViewById(R.id.btn_apply).performClick();
        // Worked: 0.25 × 2000000 = 500000 for the start and 0.75 × 2000000 = 1500000 for the end.
        assertEquals(500000, clip.startTime);
        assertEquals(1500000, clip.endTime);
        // A volume progress of 40 ends up as 0.4, which is progress divided by 100.
        assertEquals(0.4f, clip.volume, 0.001f);
        assertTrue(duration.getText().length() > 0);
    }

    @Test
    public void deleteAnAudioClip() {
        // Delete removes the clip from the audio list entirely, leaving it empty.
        fragment.getView().findViewById(R.id.btn_delete).performClick();
        assertEquals(0, clips.getAudioClips().size());
    }
}
