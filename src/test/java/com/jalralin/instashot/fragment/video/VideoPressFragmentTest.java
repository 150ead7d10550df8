/*
 * Hosts the long-press preview outside the editor. Host is a bare activity, and press() adds the
 * fragment to its container with the argument keys the picker uses: a file URI and a minimum
 * duration. One test checks that the preview sizes its texture to the screen width in the turned
 * shape. The other checks that a file that cannot be opened raises an alert whose negative button
 * removes the fragment.
 */
package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.showhp.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoPressFragmentTest {
    /**
     * Public and static so the framework can create the activity by reflection.
     */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // This layout supplies the full_screen_fragment_container that press() adds the
            // fragment to.
            setContentView(R.layout.activity_pro_detail);
        }
    }

    /** As the picker opens it on a long press. */
    private Host press(String path) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Bundle args = new Bundle();
        args.putParcelable("Key.Selected.Uri", Uri.fromFile(new File(path)));
        args.putLong("Key.min_support_duration", 100000L);
        // The fragment is added to the back stack under its class name, so closing the page pops
        // it and the tag lookup then finds nothing.
        host.getSupportFragmentManager().beginTransaction()
                .add(R.id.full_screen_fragment_container, VideoPressFragment.instantiate(host, VideoPressFragment.class.getName(), args),
                        VideoPressFragment.class.getName())
                .addToBackStack(VideoPressFragment.class.getName()).commit();
        // Idling runs the commit and the fragment's start-up before the test reads views or
        // dialogs.
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    @Test
    public void theHeldVideoFillsTheScreenInItsTurnedShape() {
        Host host = press("src/test/resources/media/clip_rot90.mp4");
        View texture = host.findViewById(R.id.textureView);
        assertEquals(View.VISIBLE, texture.getVisibility());
        // The expected height scales the screen width by 32 / 24, the shown shape of the turned
        // clip. The delta of 1 allows for integer rounding.
        int width = texture.getLayoutParams().width;
        assertEquals(host.getResources().getDisplayMetrics().widthPixels, width);
        assertEquals(width * 32 / 24, texture.getLayoutParams().height, 1);
    }

    @Test
    public void aFileThatCannotBeOpenedGetsTheErrorDialogWhoseNoClosesThePage() {
        Host host = press("src/test/resources/media/missing.mp4");
        // The latest alert is the one raised when the missing file failed to open.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(host.getSupportFragmentManager().findFragmentByTag(VideoPressFragment.class.getName()));
    }
}
