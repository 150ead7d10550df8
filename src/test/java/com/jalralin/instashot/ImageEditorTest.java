/*
 * Each test writes a fresh red photo and opens the photo editor through the launcher and picker,
 * using the same intents a user's taps start. It then checks the preview bitmap, the next started
 * intent or the saved file. Activities hand over only by intent, so every step builds the next
 * activity from next(...). Background work such as crop loading, saving and the result page is
 * awaited by polling with waitFor.
 */
package com.jalralin.instashot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.instashot.fragment.image.ImagePreviewMvpFragment;
import com.showhp.screenrecorder.R;
import com.showhp.screenrecorder.activities.GalleryActivity;
import com.showhp.screenrecorder.activities.MainActivity;
import com.showhp.screenrecorder.share.ui.SceneShareActivity;
import com.showhp.videoglitch.picker.PickerActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


/** The photo editor's jobs from the launcher, on a 40x30 red photo the test writes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditorTest {
    private File photo;

    /**
     * Runs before every test, so each one starts from the same 40×30 solid red picture in the
     * storage folder the picker reads.
     */
    @Before
    public void writePhoto() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        photo = new File(AppPreferences.getStorageDirectory(context), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Quality 100 keeps the JPEG close to pure red, which the pixel checks rely on within
            // their margins.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    /**
     * Each call consumes the next started intent, so calls must follow the order in which the
     * activity started them. A missing intent fails the test at once.
     */
    private static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /**
     * Polls up to 500 times, 10 ms apart (about 5 s), idling the main looper each round so results
     * posted by background work are delivered. The final assertion fails the test on timeout.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Launcher → "Edit photo" → the picker → a tap on the photo. */
    private ImageEditActivity openEditor() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_edit_photo).performClick();
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, next(main)).setup().get();
        ListView list = picker.findViewById(R.id.picker_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = next(picker);
        // Checked by class name, so a route to any other activity fails here.
        assertEquals(ImageEditActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ImageEditActivity.class, intent).setup().get();
    }

    private static Bitmap preview(Activity editor) {
        // Reads the bitmap behind the editor's image view; a drawable of another type fails with a
        // ClassCastException.
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.edit_image_view)).getDrawable()).getBitmap();
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) throws Exception {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * All three events share one timestamp and a single move, so the gesture is a straight line
     * from start to end.
     */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void pickedPhotoOpensInTheEditor() {
        ImageEditActivity editor = openEditor();
        assertEquals(40, preview(editor).getWidth());
        assertEquals(30, preview(editor).getHeight());
        View box = editor.findViewById(R.id.preview_layout);
        // The preview box keeps the photo's 4:3 shape; the 0.02 tolerance allows for integer
        // rounding of the layout size.
        assertEquals(4f / 3, box.getLayoutParams().width / (float) box.getLayoutParams().height, 0.02f);
    }

    @Test
    public void rotateTurnsThePicture() {
        ImageEditActivity editor = openEditor();
        editor.findViewById(R.id.btn_rotate90).performClick();
        // A quarter turn swaps the sides, so 40×30 becomes 30×40.
        assertEquals(30, preview(editor).getWidth());
        assertEquals(40, preview(editor).getHeight());
    }

    @Test
    public void cropToOneToOneReopensTheEditorWithTheCrop() throws Exception {
        ImageEditActivity editor = openEditor();
        editor.findViewById(R.id.btn_crop).performClick();
        // Opening the crop both starts the crop screen and finishes the editor.
        Intent intent = next(editor);
        assertTrue(editor.isFinishing());
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, intent).setup().get();
        // The crop screen loads in the background, so ratios can be tapped only after its progress
        // layout is gone.
        waitFor(() -> crop.findViewById(R.id.progress_view_layout).getVisibility() == View.GONE);
        RecyclerView ratios = crop.findViewById(R.id.crop_recyclerView);
        // Adapter position 1 is the square ratio this test relies on.
        ratios.findViewHolderForAdapterPosition(1).itemView.performClick();
        crop.findViewById(R.id.btn_apply).performClick();
        Intent back = next(crop);
        // The crop travels back to the editor as the Key.Crop.Filter extra.
        assertNotNull(back.getParcelableExtra("Key.Crop.Filter"));
        ImageEditActivity cropped = Robolectric.buildActivity(ImageEditActivity.class, back).setup().get();
        // A 1:1 crop of a 40×30 photo gives a square, 30×30 when the shorter side is kept.
        assertEquals(preview(cropped).getWidth(), preview(cropped).getHeight());
    }

    @Test
    public void cancelledCropReopensTheEditorUncropped() throws Exception {
        ImageEditActivity editor = openEditor();
        editor.findViewById(R.id.btn_crop).performClick();
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, next(editor)).setup().get();
        waitFor(() -> crop.findViewById(R.id.progress_view_layout).getVisibility() == View.GONE);
        crop.findViewById(R.id.btn_cancel).performClick();
        Intent back = next(crop);
        // A cancel returns no crop extra, and the photo keeps its full 40 px width.
        assertEquals(null, back.getParcelableExtra("Key.Crop.Filter"));
        ImageEditActivity reopened = Robolectric.buildActivity(ImageEditActivity.class, back).setup().get();
        assertEquals(40, preview(reopened).getWidth());
    }

    @Test
    public void cancelledSecondCropKeepsTheFirst() throws Exception {
        ImageEditActivity editor = openEditor();
        editor.findViewById(R.id.btn_crop).performClick();
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, next(editor)).setup().get();
        waitFor(() -> crop.findViewById(R.id.progress_view_layout).getVisibility() == View.GONE);
        ((RecyclerView) crop.findViewById(R.id.crop_recyclerView)).findViewHolderForAdapterPosition(1).itemView.performClick();
        crop.findViewById(R.id.btn_apply).performClick();
        ImageEditActivity cropped = Robolectric.buildActivity(ImageEditActivity.class, next(crop)).setup().get();
        cropped.findViewById(R.id.btn_crop).performClick();
        // The second crop screen starts from the already cropped editor.
        ImageCropActivity again = Robolectric.buildActivity(ImageCropActivity.class, next(cropped)).setup().get();
        waitFor(() -> again.findViewById(R.id.progress_view_layout).getVisibility() == View.GONE);
        again.findViewById(R.id.btn_cancel).performClick();
        ImageEditActivity reopened = Robolectric.buildActivity(ImageEditActivity.class, next(again)).setup().get();
        // Cancelling the second crop keeps the first, so the photo is still 30×30.
        assertEquals(30, preview(reopened).getWidth());
        assertEquals(30, preview(reopened).getHeight());
    }

    @Test
    public void brushDrawsUndoesAndIsBakedIn() throws Exception {
        ImageEditActivity editor = openEditor();
        editor.findViewById(R.id.btn_brush).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.brush_layout).getVisibility());
        View doodle = editor.findViewById(R.id.doodleView);
        View undo = editor.findViewById(R.id.undo_iv);
        int w = doodle.getLayoutParams().width;
        int h = doodle.getLayoutParams().height;
        // A stroke across the full width at mid-height enables undo, and undoing the only stroke
        // disables it again.
        drag(doodle, 0, h / 2f, w, h / 2f);
        assertTrue(undo.isEnabled());
        undo.performClick();
        assertFalse(undo.isEnabled());

        editor.findViewById(R.id.color2).performClick(); // black
        // A black stroke then stays, followed by a mosaic drag over the top-left quarter of the
        // mosaic view.
        drag(doodle, 0, h / 2f, w, h / 2f);
        editor.findViewById(R.id.mosaic_rl).performClick();
        drag(editor.findViewById(R.id.mosaic_view), 0, 0, w / 4f, h / 4f);
        assertTrue(undo.isEnabled());
        // Apply bakes the edits in the background, and the panel closes only when that is done,
        // hence the wait.
        editor.findViewById(R.id.brush_apply).performClick();
        waitFor(() -> editor.findViewById(R.id.brush_layout).getVisibility() == View.GONE);

        editor.findViewById(R.id.btn_save).performClick();
        String path = next(editor).getStringExtra("Key.Save.File.Path");
        waitFor(() -> new File(path).length() > 0);
        Bitmap saved = decode(path, new BitmapFactory.Options());
        // Saved pixel (30, 15) on the middle row must be dark from the stroke, while (30, 28) near
        // the bottom edge stays red. The thresholds leave room for JPEG loss.
        assertTrue(Color.red(saved.getPixel(30, 15)) < 160); // the black stroke
        assertTrue(Color.red(saved.getPixel(30, 28)) > 200); // red beside it
    }

    @Test
    public void saveWritesTheTurnedJpegAndTheResultPageActs() throws Exception {
        ImageEditActivity editor = openEditor();
        editor.findViewById(R.id.btn_rotate90).performClick();
        editor.findViewById(R.id.btn_save).performClick();
        Intent intent = next(editor);
        assertEquals(ImageResultActivity.class.getName(), intent.getComponent().getClassName());
        String path = intent.getStringExtra("Key.Save.File.Path");
        waitFor(() -> new File(path).length() > 0);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the size and type, not the pixels, so this checks the
        // format and the turned 30×40 shape cheaply.
        options.inJustDecodeBounds = true;
        decode(path, options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(30, options.outWidth);
        assertEquals(40, options.outHeight);

        ImageResultActivity result = Robolectric.buildActivity(ImageResultActivity.class, intent).setup().get();
        // The result page shows its thumbnail only after its progress bar hides.
        waitFor(() -> result.findViewById(R.id.save_progressbar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, result.findViewById(R.id.results_page_thumbnail).getVisibility());
        result.findViewById(R.id.results_page_thumbnail).performClick();
        // A tap on the thumbnail opens the gallery.
        Intent gallery = next(result);
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        result.findViewById(R.id.results_page_preview).performClick(); // the icon over it: the photo full screen
        shadowOf(Looper.getMainLooper()).idle();
        Fragment preview = result.getSupportFragmentManager().findFragmentByTag(ImagePreviewMvpFragment.class.getName());
        ImageView photo = preview.getView().findViewById(R.id.photo_view);
        waitFor(() -> photo.getDrawable() != null);
        // The full-screen view is drawn into a bitmap so its centre pixel can be checked for the
        // red photo.
        Bitmap shown = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        photo.draw(new Canvas(shown));
        assertTrue(Color.red(shown.getPixel(photo.getWidth() / 2, photo.getHeight() / 2)) > 200); // the red photo
        // Share hands the saved JPEG's path and type to the share screen.
        result.findViewById(R.id.share_other).performClick();
        Intent share = next(result);
        assertEquals(SceneShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("image/jpeg", share.getStringExtra("mimeType"));
        assertEquals(path, share.getStringExtra("path"));
        result.findViewById(R.id.results_page_btn_home).performClick();
        // Home returns to the launcher.
        assertEquals(MainActivity.class.getName(), next(result).getComponent().getClassName());
        result.findViewById(R.id.results_page_btn_back).performClick();
        Intent back = next(result);
        assertEquals(ImageEditActivity.class.getName(), back.getComponent().getClassName());
        // Back reopens the editor, marked as coming from the result page.
        assertTrue(back.getBooleanExtra("Key.From.Result.Page", false));
    }
}
