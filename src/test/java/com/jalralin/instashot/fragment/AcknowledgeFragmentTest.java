/*
 * Opens the acknowledgements page from the MainActivity launcher button, checks that its list is
 * filled, and checks that its back button removes it. The fragment is looked up by its class name
 * as the tag. The main looper is idled after each click so that posted fragment transactions run
 * before the checks.
 */
package com.jalralin.instashot.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import com.showhp.screenrecorder.R;
import com.showhp.screenrecorder.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher's "Acknowledgements" entry. */
@RunWith(RobolectricTestRunner.class)
public class AcknowledgeFragmentTest {
    @Test
    public void launcherEntryListsTheAcknowledgementsAndBackClosesThePage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        activity.findViewById(R.id.btn_acknowledgements).performClick();
        // Fragment transactions are posted to the main looper. Until it is idled,
        // findFragmentByTag would return null.
        shadowOf(Looper.getMainLooper()).idle();
        AcknowledgeFragment fragment = (AcknowledgeFragment) fm.findFragmentByTag(AcknowledgeFragment.class.getName());

        assertTrue(fragment.mRecyclerView.getAdapter().getItemCount() > 0);
        // the rows come from res/raw/acknowledgements.txt
        assertEquals("Glide", ((unnamed.AcknowledgeItem) ((com.jalralin.instashot.adapter.base.XBaseAdapter<?>)
                fragment.mRecyclerView.getAdapter()).getItem(0)).title);

        // Tapping back removes the fragment, which only becomes visible in the manager once the
        // looper has been idled again.
        fragment.mBackImageView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fm.findFragmentByTag(AcknowledgeFragment.class.getName()));
    }
}
