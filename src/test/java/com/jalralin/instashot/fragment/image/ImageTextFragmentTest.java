package com.jalralin.instashot.fragment.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import com.jalralin.graphicproc.graphicsitems.BaseItem;
import com.jalralin.graphicproc.graphicsitems.ItemManager;
import com.jalralin.graphicproc.graphicsitems.TextItem;
import com.jalralin.instashot.ImageEditActivity;
import com.showhp.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The photo editor's text panel puts the typed words on the photo. */
@RunWith(RobolectricTestRunner.class)
public class ImageTextFragmentTest {

    @Test
    public void typedTextIsAddedToThePhoto() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ItemManager items = ItemManager.getInstance(RuntimeEnvironment.getApplication());
        items.reset();
        ImageEditActivity activity = Robolectric.buildActivity(ImageEditActivity.class,
                new Intent().putExtra("filePath", photo.getPath())).setup().get();

        activity.showTextFragment();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.edit_text)).setText("Hello photo");
        activity.findViewById(R.id.btn_apply).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, items.getItems().size());
        BaseItem item = items.getItems().get(0);
        assertTrue(item instanceof TextItem);
        assertEquals("Hello photo", ((TextItem) item).getText());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(ImageTextFragment.class.getName()) == null);
    }
}
