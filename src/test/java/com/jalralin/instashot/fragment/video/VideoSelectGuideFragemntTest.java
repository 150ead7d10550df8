/*
 * Drives the insert guide that the editor's add button opens. The first test picks blank and
 * checks three things: a placeholder clip goes in at index 0 ahead of the existing clip, the total
 * duration label is refreshed, and the guide closes. The second writes a 40x30 PNG dated a minute
 * ahead so it heads the selection list, then opens the selection through the guide's video button
 * and long-presses the first row. It checks that a preview of that file opens, the project stays
 * at one clip, and back closes only the preview.
 */
package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalralin.appwall.fragment.VideoSelectionFragment;
import com.jalralin.instashot.EditorLauncher;
import com.jalralin.instashot.VideoEditActivity;
import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.instashot.fragment.image.ImagePreviewFragment;
import com.jalralin.instashot.videoengine.MediaClipItem;
import com.jalralin.utils.TimeFormatUtils;
import com.showhp.screenrecorder.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/** The insert guide, opened by the editor's add button on its clip 0. */
@RunWith(RobolectricTestRunner.class)
public class VideoSelectGuideFragemntTest {
    private ActivityController<VideoEditActivity> editor;

    @After
    public void closeEditor() {
        editor.pause().stop().destroy();
    }

    @Test
    public void blankInsertsABlankClipAtTheCurrentClipAndCloses() throws Exception {
        editor = EditorLauncher.openVideoEditor();
        VideoEditActivity activity = editor.get();
        activity.findViewById(R.id.btn_fam).performClick();
        // Idling commits the guide's transaction, so blank_button is in the view tree.
        ShadowLooper.idleMainLooper();

        activity.findViewById(R.id.blank_button).performClick();
        ShadowLooper.idleMainLooper();
        ClipManager clips = ClipManager.getInstance(activity);
        assertEquals(2, clips.getClipCount());
        // The placeholder takes index 0, the current clip's place, which pushes the original clip
        // to index 1.
        assertTrue(((MediaClipItem) clips.getClip(0)).isPlaceholder());
        // The label has to equal the newly formatted total, so the editor must have refreshed it
        // after the insert.
        assertEquals(TimeFormatUtils.formatTime(clips.getTotalDuration()),
                ((TextView) activity.findViewById(R.id.total_clips_duration)).getText().toString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(VideoSelectGuideFragemnt.class.getName()));
    }

    @Test
    public void aLongPressOnAPhotoInTheSelectionPreviewsIt() throws Exception {
        editor = EditorLauncher.openVideoEditor();
        VideoEditActivity activity = editor.get();
        File photo = new File(AppPreferences.getStorageDirectory(activity), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A modified time one minute ahead puts the photo first, so row 0 of the list is this
        // photo.
        photo.setLastModified(System.currentTimeMillis() + 60000);
        activity.findViewById(R.id.btn_fam).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.video_button).performClick();
        ShadowLooper.idleMainLooper();

        ListView list = activity.findViewById(R.id.picker_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // The layout pass turns getChildAt(0) into a real row with a top for the touch to aim at.
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // The down event lands at x 20, 5 px inside the first row.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, row.getTop() + 5, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // held past the long-press time
        // The up event reuses the down time, so the list reads it as the end of the same gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 20, row.getTop() + 5, 0));
        ShadowLooper.idleMainLooper();

        Fragment preview = activity.getSupportFragmentManager().findFragmentByTag(ImagePreviewFragment.class.getName());
        // The preview receives the photo's path under Key.Image.Preview.Path.
        assertEquals(photo.getPath(), preview.getArguments().getString("Key.Image.Preview.Path"));
        // The long press only previews: the clip count is still 1.
        assertEquals(1, ClipManager.getInstance(activity).getClipCount());
        activity.onBackPressed(); // the editor closes the preview, the selection stays
        // A second of idling lets the back handling run before the lookups.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(ImagePreviewFragment.class.getName()));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(VideoSelectionFragment.class.getName()));
    }
}
