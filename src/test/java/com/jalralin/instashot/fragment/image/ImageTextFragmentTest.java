/*
 * Opens the photo editor's text tool from the launcher. For an unpaid user Text shows no text
 * panel; after setPurchasedForTest(true) the same button opens it, and the typed text plus apply
 * adds exactly one TextItem and closes the panel. ItemManager is shared per application and is
 * reset before the editor opens, so the count of one covers only this test's text. tearDown clears
 * the purchase flag and destroys the editor.
 */
package com.jalralin.instashot.fragment.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import com.jalralin.graphicproc.graphicsitems.BaseItem;
import com.jalralin.graphicproc.graphicsitems.ItemManager;
import com.jalralin.graphicproc.graphicsitems.TextItem;
import com.jalralin.instashot.EditorLauncher;
import com.jalralin.instashot.ImageEditActivity;
import com.showhp.screenrecorder.R;
import com.showhp.screenrecorder.iab.BillingManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/** The photo editor's text, opened from the launcher: locked for an unpaid user, then typed on the photo. */
@RunWith(RobolectricTestRunner.class)
public class ImageTextFragmentTest {
    private ActivityController<ImageEditActivity> editor;

    @After
    public void tearDown() {
        BillingManager.setPurchasedForTest(false);
        editor.pause().stop().destroy();
    }

    @Test
    public void typedTextIsAddedToThePhoto() throws Exception {
        // A 40x30 JPEG at quality 90 in the application's cache dir serves as the photo.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ItemManager items = ItemManager.getInstance(RuntimeEnvironment.getApplication());
        // The item manager is shared state, so it is emptied first to make the exact size check
        // below hold.
        items.reset();
        editor = EditorLauncher.open(R.id.btn_edit_photo, photo.getPath(), "photo.jpg", ImageEditActivity.class);
        ImageEditActivity activity = editor.get();

        activity.findViewById(R.id.btn_text).performClick(); // unpaid: the unlock offer, no text
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up by its class name as the tag; null means the text panel did not open.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(ImageTextFragment.class.getName()));

        BillingManager.setPurchasedForTest(true);
        activity.findViewById(R.id.btn_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.edit_text)).setText("Hello photo");
        activity.findViewById(R.id.btn_apply).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one item: the text, with nothing else added by the editor.
        assertEquals(1, items.getItems().size());
        BaseItem item = items.getItems().get(0);
        assertTrue(item instanceof TextItem);
        assertEquals("Hello photo", ((TextItem) item).getText());
        // Apply removes the text panel again.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(ImageTextFragment.class.getName()));
    }
}
