package com.jalralin.instashot.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Nothing in the first commit opens AcknowledgeFragment, so it is shown in a bare activity. */
@RunWith(RobolectricTestRunner.class)
public class AcknowledgeFragmentTest {
    @Test
    public void listIsBoundThroughViewBindingAndBackClosesThePage() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        AcknowledgeFragment fragment = new AcknowledgeFragment();
        fm.beginTransaction().add(android.R.id.content, fragment, "ack").addToBackStack("ack").commit();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(fragment.mRecyclerView.getAdapter().getItemCount() > 0);
        // the rows come from res/raw/acknowledgements.txt
        assertEquals("Glide", ((unnamed.AcknowledgeItem) ((com.jalralin.instashot.adapter.base.XBaseAdapter<?>)
                fragment.mRecyclerView.getAdapter()).getItem(0)).title);

        fragment.mBackImageView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fm.findFragmentByTag("ack"));
    }
}
