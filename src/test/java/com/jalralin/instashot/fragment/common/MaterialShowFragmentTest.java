package com.jalralin.instashot.fragment.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.jalralin.graphicproc.graphicsitems.ItemManager;
import com.jalralin.graphicproc.graphicsitems.ItemView;
import com.jalralin.graphicproc.graphicsitems.StickerItem;
import com.showhp.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import unnamed.MaterialShowPresenter;

/**
 * A photo picked from the material grid becomes a material (while "save import" is on), and the
 * material a sticker.
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialShowFragmentTest {

    private static void layout(MaterialShowFragment fragment) {
        fragment.mRecycleView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        fragment.mRecycleView.layout(0, 0, 1080, 3000);
    }

    @Test
    public void aPhotoBecomesAMaterialAndTheMaterialASticker() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        ItemView itemView = new ItemView(activity);
        itemView.setId(R.id.item_view);
        root.addView(itemView, 1080, 1080);
        FrameLayout pages = new FrameLayout(activity);
        pages.setId(R.id.bottom_layout);
        root.addView(pages);
        FrameLayout fullScreen = new FrameLayout(activity);
        fullScreen.setId(R.id.full_screen_fragment_container);
        root.addView(fullScreen);
        activity.setContentView(root);
        ItemManager.getInstance(activity).reset();
        File photo = new File(activity.getCacheDir(), "photo.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        MaterialShowFragment fragment = new MaterialShowFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.bottom_layout, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        layout(fragment);
        View empty = ((ViewGroup) fragment.mRecycleView.getChildAt(0)).getChildAt(0);
        empty.performClick(); // no material yet: the photo picker
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, fragment.mRecycleView.getAdapter().getItemCount()); // header, "add", the photo
        layout(fragment);
        fragment.mRecycleView.findViewById(R.id.saveImport).performClick(); // keep no more photos
        fragment.mRecycleView.findViewHolderForAdapterPosition(1).itemView.performClick(); // "add"
        shadowOf(Looper.getMainLooper()).idle();
        pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, MaterialShowPresenter.loadMaterials(activity).size());
        fragment.mRecycleView.findViewById(R.id.saveImport).performClick();
        fragment.mRecycleView.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(ItemManager.getInstance(activity).getSelectedItem() instanceof StickerItem);
    }
}
