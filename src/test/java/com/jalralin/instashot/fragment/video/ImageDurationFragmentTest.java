package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.widget.SwitchCompat;

import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.videoengine.MediaClipItem;
import com.jalralin.instashot.videoengine.VideoFileInfo;
import com.showhp.screenrecorder.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImageDurationFragmentTest {
    private VideoSelectGuideFragemntTest.Host host;
    private ClipManager clips;
    private ImageDurationFragment panel;

    @Before
    public void openPanelOnFirstPhoto() throws Exception {
        host = Robolectric.buildActivity(VideoSelectGuideFragemntTest.Host.class).setup().get();
        File photo = new File(host.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        clips = ClipManager.getInstance(host);
        clips.setClips(Arrays.asList(new MediaClipItem(VideoFileInfo.read(photo.getPath())),
                new MediaClipItem(VideoFileInfo.read(photo.getPath()))));
        Bundle args = new Bundle();
        args.putInt("Key.Selected.Clip.Index", 0);
        panel = new ImageDurationFragment();
        panel.setArguments(args);
        host.getSupportFragmentManager().beginTransaction()
                .add(R.id.bottom_layout, panel, ImageDurationFragment.class.getName())
                .addToBackStack(ImageDurationFragment.class.getName()).commit();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void draggingSetsThePhotosDurationAndApplyKeepsIt() {
        panel.onProgressChanged(null, 50, true);
        assertEquals(5000000L, clips.getClip(0).getDuration());
        assertEquals(8000000L, clips.getTotalDuration());

        host.findViewById(R.id.btn_apply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8000000L, clips.getTotalDuration());
        assertNull(host.getSupportFragmentManager().findFragmentByTag(ImageDurationFragment.class.getName()));
    }

    @Test
    public void applyToAllGivesEveryPhotoTheDuration() {
        panel.onProgressChanged(null, 12, true);
        ((SwitchCompat) host.findViewById(R.id.applyAllSwitch)).setChecked(true);
        host.findViewById(R.id.btn_apply).performClick();
        assertEquals(1200000L, clips.getClip(1).getDuration());
        assertEquals(2400000L, clips.getTotalDuration());
    }

    @Test
    public void backGivesThePhotoItsFormerDuration() {
        panel.onProgressChanged(null, 80, true);
        panel.onBackPressed();
        assertEquals(3000000L, clips.getClip(0).getDuration());
        assertEquals("3.0s", panel.textOfProgress(30));
    }
}
