package com.jalralin.instashot.store.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalralin.instashot.fragment.SubscribeProFragment;
import com.showhp.screenrecorder.R;
import com.showhp.screenrecorder.iab.BillingManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Nothing in the first commit opens RemoveAdsDetailFragment, so it is shown in a bare activity. */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsDetailFragmentTest {
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_pro_detail);
        }
    }

    @After
    public void unpaid() {
        BillingManager.setPurchasedForTest(false);
    }

    @Test
    public void buyingStaysUnpaidAndAProPurchaseShowsItInstalled() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        RemoveAdsDetailFragment detail = new RemoveAdsDetailFragment();
        host.getSupportFragmentManager().beginTransaction()
                .add(R.id.full_screen_fragment_container, detail).commit();
        shadowOf(Looper.getMainLooper()).idle();
        TextView price = detail.getView().findViewById(R.id.removeAdsPriceTextView);
        assertEquals("Buy $2.99", price.getText().toString());

        detail.getView().findViewById(R.id.removeAdsLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Buy $2.99", price.getText().toString());

        detail.getView().findViewById(R.id.billingProLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag(SubscribeProFragment.class.getName()));
        BillingManager.setPurchasedForTest(true);
        assertEquals("Installed", price.getText().toString());
    }
}
