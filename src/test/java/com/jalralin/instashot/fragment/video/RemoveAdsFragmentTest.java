/*
 * Opens the editor for a user who has not paid and clicks its remove-ads button, which adds
 * RemoveAdsFragment; the panel is found through VideoCanvasPanelsTest.panel. The test checks the
 * price the panel shows, that neither the ad button nor the buy button marks ads as removed or
 * closes the panel, and that a back press on the activity does close it.
 */
package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.jalralin.instashot.EditorLauncher;
import com.jalralin.instashot.VideoEditActivity;
import com.showhp.screenrecorder.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.AdsPreferences;

/** The video editor's "Remove ads" button, shown to a user who has not paid. */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsFragmentTest {
    private ActivityController<VideoEditActivity> editor;

    @After
    public void closeEditor() {
        editor.pause().stop().destroy();
    }

    @Test
    public void watchingAnAdFindsNoAdAndBuyingStaysUnpaid() throws Exception {
        editor = EditorLauncher.openVideoEditor();
        VideoEditActivity activity = editor.get();
        View button = activity.findViewById(R.id.btn_remove_ads);
        // The button is visible because no purchase is recorded in this test environment.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        RemoveAdsFragment fragment = VideoCanvasPanelsTest.panel(activity, RemoveAdsFragment.class);
        assertEquals("$2.99", ((TextView) fragment.getView().findViewById(R.id.removeWatermarkPrice)).getText().toString());

        fragment.getView().findViewById(R.id.remove_watermark_ad).performClick();
        fragment.getView().findViewById(R.id.remove_watermark_buy).performClick();
        // Drains whatever the two clicks posted before the paid state is read.
        ClipPanelTestBase.idle();
        assertFalse(AdsPreferences.isAdsRemoved(activity));
        assertNotNull(VideoCanvasPanelsTest.panel(activity, RemoveAdsFragment.class));

        // Back is sent to the activity, not to the panel, so the panel closes through the editor's
        // own back handling.
        activity.onBackPressed();
        assertNull(VideoCanvasPanelsTest.panel(activity, RemoveAdsFragment.class));
    }
}
