package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.showhp.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AdsPreferences;

/**
 * Nothing in the first commit opens RemoveAdsFragment (the video editor only closes it), so it is
 * shown in a bare activity.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsFragmentTest {
    @Test
    public void watchingAnAdFindsNoAdAndBuyingStaysUnpaid() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RemoveAdsFragment fragment = new RemoveAdsFragment();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, "removeAds").commit();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("$2.99", ((TextView) fragment.getView().findViewById(R.id.removeWatermarkPrice)).getText().toString());

        fragment.getView().findViewById(R.id.remove_watermark_ad).performClick();
        fragment.getView().findViewById(R.id.remove_watermark_buy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AdsPreferences.isAdsRemoved(host));
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("removeAds"));
    }
}
