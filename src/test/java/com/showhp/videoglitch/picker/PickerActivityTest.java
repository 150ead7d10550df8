/*
 * Covers PickerActivity in both of its uses. Opened from the launcher's video button, it lists the
 * .mp4 files in the app storage directory, newest first. It then starts VideoEditActivity with the
 * picked file as data and finishes. Started for a result, it hands the picked file back with
 * RESULT_OK instead.
 */
package com.showhp.videoglitch.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.ListView;

import com.jalralin.instashot.VideoEditActivity;
import com.jalralin.instashot.data.AppPreferences;
import com.showhp.screenrecorder.R;
import com.showhp.screenrecorder.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PickerActivityTest {

    @Test
    public void launcherVideoEntryListsVideosNewestFirstAndOpensThePickInTheEditor() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        File folder = new File(AppPreferences.getStorageDirectory(main));
        // The png is there to be left out, so the list holds only the two mp4 files.
        String[] names = {"old.mp4", "photo.png", "new.mp4"};
        for (int i = 0; i < names.length; i++) {
            File file = new File(folder, names[i]);
            Files.copy(new File("src/test/resources/media/clip_rot90.mp4").toPath(), file.toPath());
            // Modification times of 1,000,000, 2,000,000 and 3,000,000 ms, which make new.mp4 the
            // newest.
            file.setLastModified(1000000L * (i + 1));
        }

        main.findViewById(R.id.btn_edit_video).performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, next).setup().get();
        ListView list = picker.findViewById(R.id.picker_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("new.mp4", list.getAdapter().getItem(0));
        assertEquals("old.mp4", list.getAdapter().getItem(1));

        // Position 1 is old.mp4 in the newest-first order.
        Shadows.shadowOf(list).performItemClick(1);
        Intent editor = Shadows.shadowOf(picker).getNextStartedActivity();
        assertEquals(VideoEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(new File(folder, "old.mp4").getPath(), editor.getData().getPath());
        // The picker finishes after handing the file on to the editor.
        assertTrue(picker.isFinishing());
    }

    @Test
    public void startedForAResultThePickIsHandedBack() throws Exception {
        File file = new File(AppPreferences.getStorageDirectory(RuntimeEnvironment.getApplication()), "a.mp4");
        // An empty file is enough, because this test never opens the video.
        file.createNewFile();
        // Only create runs, and the calling activity is set afterwards, before the click that
        // produces the result.
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class,
                new Intent().putExtra("YilIilI", 3)).create().get();
        ShadowActivity shadow = Shadows.shadowOf(picker);
        // With a calling activity set, the click sets a result instead of starting the editor.
        shadow.setCallingActivity(new ComponentName(picker, VideoEditActivity.class));
        Shadows.shadowOf((ListView) picker.findViewById(R.id.picker_list)).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result intent's data points at the file that was picked.
        assertEquals(file.getPath(), shadow.getResultIntent().getData().getPath());
    }
}
