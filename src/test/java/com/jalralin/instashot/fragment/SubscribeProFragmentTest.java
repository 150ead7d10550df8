/*
 * Reaches the Pro purchase page the way a user does: from the photo editor's locked Text tool,
 * through the unlock dialog's "join Pro" link, into ProDetailActivity. The tests check the shown
 * prices, that tapping the products leaves the user unpaid, that a test-marked purchase shows the
 * member card, hides the ads and opens Text, and that the watch-ad option leaves Text locked. The
 * editor field is shared: openPro and the ad test set it, and tapText reads it, so one of them has
 * to run first. Native graphics mode lets the photo bitmap be encoded as a real JPEG, and the
 * @After method resets the purchase flag that one test sets.
 */
package com.jalralin.instashot.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalralin.instashot.EditorLauncher;
import com.jalralin.instashot.ImageEditActivity;
import com.jalralin.instashot.fragment.image.ImageTextFragment;
import com.showhp.screenrecorder.R;
import com.showhp.screenrecorder.activities.ProDetailActivity;
import com.showhp.screenrecorder.iab.BillingManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.FragmentNavigator;
import unnamed.FragmentUtils;

/** The Pro page as a user reaches it: launcher → photo editor → Text → unlock dialog → "join Pro". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubscribeProFragmentTest {
    private ImageEditActivity editor;

    @After
    public void unpaid() {
        BillingManager.setPurchasedForTest(false);
    }

    private ImageEditActivity openPhotoEditor() throws Exception {
        // A fresh temporary file for each call, removed when the JVM exits; it holds a 40x30 red
        // JPEG.
        File photo = File.createTempFile("photo", ".jpg");
        photo.deleteOnExit();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // Opens the editor through the launcher's edit-photo button with this path and display
        // name; get() returns the started ImageEditActivity.
        return EditorLauncher.open(R.id.btn_edit_photo, photo.getPath(), "photo.jpg", ImageEditActivity.class).get();
    }

    /** Taps Text; returns the unlock dialog it shows, or null when the text panel opened instead. */
    private Dialog tapText() {
        // ShadowDialog keeps returning the last dialog ever shown, so the previous one is
        // remembered to tell whether this tap opened a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        editor.findViewById(R.id.btn_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // If no dialog was ever shown, both values are null and the result is null; the && stops
        // isShowing from being called on null.
        return dialog != before && dialog.isShowing() ? dialog : null;
    }

    private View openPro() throws Exception {
        editor = openPhotoEditor();
        Dialog unlock = tapText();
        // For an unpaid user, Text must show the unlock dialog and not the text panel.
        assertFalse(FragmentUtils.isShowing(editor, ImageTextFragment.class));
        unlock.findViewById(R.id.join_in_pro_tv).performClick();
        // Robolectric records the started activity instead of launching it, so the test builds
        // ProDetailActivity itself from the recorded intent.
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(ProDetailActivity.class.getName(), intent.getComponent().getClassName());
        ProDetailActivity pro = Robolectric.buildActivity(ProDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return FragmentNavigator.findFragment(pro, SubscribeProFragment.class).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void proShowsTheProductsWithTheirPrices() throws Exception {
        View pro = openPro();
        // Each price is read exactly as the page formats it, including the "/" separators.
        assertEquals("$29.99 / one-time purchase", text(pro, R.id.permanentPurchaseTextView));
        assertEquals("$2.99 / month", text(pro, R.id.subscriptionMonthTextView));
        assertEquals("then $9.99 / year", text(pro, R.id.subscriptionYearTextView));
        assertEquals("3-day free trial", text(pro, R.id.dayFreeTrial));
        // The member card is hidden while the user is unpaid.
        assertEquals(View.GONE, pro.findViewById(R.id.proMemberLayout).getVisibility());
    }

    @Test
    public void buyingStaysUnpaidAndTextStaysLocked() throws Exception {
        View pro = openPro();
        // Taps the yearly, one-time and monthly options in turn; none of them may change the
        // purchase state.
        pro.findViewById(R.id.proYearlyLayout).performClick();
        pro.findViewById(R.id.permanentPurchaseTextView).performClick();
        pro.findViewById(R.id.subscriptionMonthTextView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BillingManager.getInstance().getPurchaseState().isPro());
        assertEquals(View.VISIBLE, pro.findViewById(R.id.proYearlyLayout).getVisibility());
        // A new unlock dialog on Text means the feature is still locked.
        assertTrue(tapText() != null);
    }

    @Test
    public void aMarkedPurchaseShowsTheMemberCardHidesAdsAndOpensText() throws Exception {
        View pro = openPro();
        // The flag is set after the page is already open, so the checks below expect the open page
        // and the editor behind it to update without being reopened.
        BillingManager.setPurchasedForTest(true);
        assertEquals(View.VISIBLE, pro.findViewById(R.id.proMemberLayout).getVisibility());
        assertEquals(View.GONE, pro.findViewById(R.id.proYearlyLayout).getVisibility());

        assertEquals(View.GONE, editor.findViewById(R.id.ad_layout).getVisibility());
        // Null means no new dialog appeared, so the tap went to the text panel.
        assertEquals(null, tapText());
        assertTrue(FragmentUtils.isShowing(editor, ImageTextFragment.class));
    }

    @Test
    public void watchingAnAdFindsNoAdAndTextStaysLocked() throws Exception {
        editor = openPhotoEditor();
        // After the ad option is used, Text is tapped again: a fresh unlock dialog and no text
        // panel mean it stays locked.
        tapText().findViewById(R.id.watch_ad_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tapText() != null);
        assertFalse(FragmentUtils.isShowing(editor, ImageTextFragment.class));
    }
}
