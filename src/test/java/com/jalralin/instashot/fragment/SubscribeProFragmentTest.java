package com.jalralin.instashot.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.showhp.screenrecorder.R;
import com.showhp.screenrecorder.activities.ProDetailActivity;
import com.showhp.screenrecorder.iab.BillingManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.FragmentNavigator;

@RunWith(RobolectricTestRunner.class)
public class SubscribeProFragmentTest {
    @After
    public void unpaid() {
        BillingManager.setPurchasedForTest(false);
    }

    private View openPro() {
        ProDetailActivity activity = Robolectric.buildActivity(ProDetailActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return FragmentNavigator.findFragment(activity, SubscribeProFragment.class).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheOffersWithFallbackPricesAndBuyingStaysUnpaid() {
        View pro = openPro();
        assertEquals("$29.99 / one-time purchase", text(pro, R.id.permanentPurchaseTextView));
        assertEquals("$2.99 / month", text(pro, R.id.subscriptionMonthTextView));
        assertEquals("then $9.99 / year", text(pro, R.id.subscriptionYearTextView));
        assertEquals("3-day free trial", text(pro, R.id.dayFreeTrial));
        assertEquals(View.GONE, pro.findViewById(R.id.proMemberLayout).getVisibility());

        pro.findViewById(R.id.proYearlyLayout).performClick();
        pro.findViewById(R.id.permanentPurchaseTextView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BillingManager.getInstance().getPurchaseState().isPro());
        assertEquals(View.VISIBLE, pro.findViewById(R.id.proYearlyLayout).getVisibility());
    }

    @Test
    public void aMarkedPurchaseTurnsTheOffersIntoTheMemberCard() {
        View pro = openPro();
        BillingManager.setPurchasedForTest(true);
        assertEquals(View.VISIBLE, pro.findViewById(R.id.proMemberLayout).getVisibility());
        assertEquals(View.VISIBLE, pro.findViewById(R.id.manageSubsButton).getVisibility());
        assertEquals(View.GONE, pro.findViewById(R.id.proYearlyLayout).getVisibility());
    }
}
