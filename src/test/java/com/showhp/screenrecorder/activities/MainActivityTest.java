/*
 * Checks the launcher's video button label, and that the photo button starts PickerActivity with
 * the extra YilIilI set to 2.
 */
package com.showhp.screenrecorder.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Button;

import com.showhp.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherShowsBothEntriesAndOpensThePicker() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Button video = activity.findViewById(R.id.btn_edit_video);
        assertEquals("Edit video", video.getText().toString());
        activity.findViewById(R.id.btn_edit_photo).performClick();
        // Robolectric records the started intent instead of launching it, so it is read back here.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.showhp.videoglitch.picker.PickerActivity", next.getComponent().getClassName());
        // 0 is the default, so a missing extra fails the check.
        assertEquals(2, next.getIntExtra("YilIilI", 0));
    }
}
