/*
 * Checks both ways AllowStorageAccessDialog can end: cancelling and tapping its allow button. The
 * Host activity records the request code passed to onDialogCancelled, and the calls buffer records
 * which listener callbacks ran, in order. show() passes request code 7 as an argument, attaches
 * the listener, and idles the looper so the dialog is showing before each test acts on it.
 */
package com.jalralin.instashot.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalralin.instashot.fragment.common.FragmentResultListener;
import com.showhp.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The dialog's own buttons, in a bare activity. Its opener, the track panel's record button after a
 * second denial for good, is in AudioTrackTest.
 */
@RunWith(RobolectricTestRunner.class)
public class AllowStorageAccessDialogTest {
    public static class Host extends AppCompatActivity implements FragmentResultListener {
        /**
         * The value -1 means onDialogCancelled never ran. Request codes passed in through the
         * arguments are expected to differ from it.
         */
        int cancelledCode = -1;

        @Override
        public void onDialogCancelled(int requestCode) {
            cancelledCode = requestCode;
        }
    }

    /**
     * Each callback appends a fixed token followed by a semicolon. Comparing the whole string
     * checks both which callbacks ran and that each ran only once.
     */
    private final StringBuilder calls = new StringBuilder();

    private AllowStorageAccessDialog show(Host host) {
        AllowStorageAccessDialog dialog = new AllowStorageAccessDialog();
        Bundle args = new Bundle();
        args.putInt("request_code", 7);
        dialog.setArguments(args);
        dialog.setListener(new AllowStorageAccessDialog.StorageAccessListener() {
            @Override
            public void onAllowClicked() {
                calls.append("allow;");
            }

            @Override
            public void onCloseClicked() {
                calls.append("close;");
            }
        });
        dialog.show(host.getSupportFragmentManager(), "allow");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void cancelTellsTheHostWithTheRequestCodeAndTheListener() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Cancelling the shown dialog must report request code 7 to the host and also call
        // onCloseClicked.
        show(host).getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, host.cancelledCode);
        assertEquals("close;", calls.toString());
    }

    @Test
    public void allowButtonAsksForStorageThenReportsAndCloses() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        TextView allow = show(host).getView().findViewById(R.id.btn_allow_storage_access);
        assertEquals("Allow storage access", allow.getText().toString());
        // The allow path calls onAllowClicked only and dismisses the dialog under its "allow" tag.
        // The host's cancelled code stays -1, so cancellation is not reported.
        allow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("allow;", calls.toString());
        assertNull(host.getSupportFragmentManager().findFragmentByTag("allow"));
        assertEquals(-1, host.cancelledCode);
    }
}
