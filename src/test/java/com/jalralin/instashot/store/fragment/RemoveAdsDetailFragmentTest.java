/*
 * Drives the store flow from the launcher under Robolectric. The Store button starts
 * StoreActivity, and its remove-ads entry shows RemoveAdsDetailFragment. The test then checks the
 * price label through a buy tap, a switch to the pro subscription page and a purchase flag set
 * through BillingManager. That flag is static state shared between tests, so it is put back after
 * each one.
 */
package com.jalralin.instashot.store.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jalralin.instashot.fragment.SubscribeProFragment;
import com.showhp.screenrecorder.R;
import com.showhp.screenrecorder.activities.MainActivity;
import com.showhp.screenrecorder.activities.StoreActivity;
import com.showhp.screenrecorder.iab.BillingManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher's Store, then the store page's remove-ads entry. */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsDetailFragmentTest {

    /**
     * Resets the shared purchase flag so a later test does not start out as purchased.
     */
    @After
    public void unpaid() {
        BillingManager.setPurchasedForTest(false);
    }

    @Test
    public void buyingStaysUnpaidAndAProPurchaseShowsItInstalled() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_store).performClick();
        // Robolectric records the intent MainActivity started instead of launching it, so that
        // intent is replayed into StoreActivity by hand.
        FragmentActivity host = Robolectric.buildActivity(StoreActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        host.findViewById(R.id.store_remove_ads).performClick();
        // Runs the queued main-looper work so the fragment transaction commits before the fragment
        // is looked up by its class-name tag.
        shadowOf(Looper.getMainLooper()).idle();
        View detail = host.getSupportFragmentManager().findFragmentByTag(RemoveAdsDetailFragment.class.getName()).getView();
        TextView price = detail.findViewById(R.id.removeAdsPriceTextView);
        assertEquals("Buy $2.99", price.getText().toString());

        detail.findViewById(R.id.removeAdsLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping buy leaves the label as it was, because no purchase completes here.
        assertEquals("Buy $2.99", price.getText().toString());

        detail.findViewById(R.id.billingProLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag(SubscribeProFragment.class.getName()));
        BillingManager.setPurchasedForTest(true);
        // The label reads Installed straight after the flag is set, with no looper idle in
        // between.
        assertEquals("Installed", price.getText().toString());
    }
}
