/*
 * Drives the swap panel for a two-clip project. The setup copies the clip, records the list, taps
 * the timeline to open the panel, and looks the panel up by its class-name tag. Each test then
 * works the panel's buttons, its thumbnail list or its volume bar and checks ClipManager.
 * assertSame compares clip objects by identity with the recorded list, so a reordered clip is told
 * apart from a copied one.
 */
package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.jalralin.instashot.EditorLauncher;
import com.jalralin.instashot.VideoEditActivity;
import com.jalralin.instashot.adapter.videoadapter.DragThumbnailAdapter;
import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.common.MediaClip;
import com.jalralin.instashot.filter.ui.SeekBarWithTextView;
import com.showhp.screenrecorder.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The swap panel, opened by a finger's tap on the editor's timeline, on the second of two clips. */
@RunWith(RobolectricTestRunner.class)
public class VideoSwapFragmentTest {
    private ActivityController<VideoEditActivity> editor;
    private ClipManager clips;
    private VideoSwapFragment fragment;
    /**
     * Read right after the copy. Its entries are compared by identity with the order ClipManager
     * holds later.
     */
    private List<? extends MediaClip> before;

    @Before
    public void openOnSecondClip() throws Exception {
        editor = EditorLauncher.openVideoEditor();
        clips = ClipManager.getInstance(editor.get());
        click(R.id.btn_copy_xrec); // the copy becomes the current clip
        before = clips.getClips();
        // The tap's coordinates (10, 10) are in the seek bar's own frame.
        tap(editor.get().findViewById(R.id.timeline_seekBar));
        fragment = (VideoSwapFragment) panel(VideoSwapFragment.class);
    }

    @After
    public void closeEditor() {
        editor.pause().stop().destroy();
    }

    private void click(int id) {
        editor.get().findViewById(id).performClick();
        // Idling after each click lets transactions and posted updates run before the asserts.
        ShadowLooper.idleMainLooper();
    }

    /** A finger's tap, which the timeline takes as a click. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The up keeps the down's time and point and comes 50 ms later, far short of a long press,
        // so the view sees a click rather than a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper();
    }

    private Fragment panel(Class<?> panel) {
        return editor.get().getSupportFragmentManager().findFragmentByTag(panel.getName());
    }

    @Test
    public void dragAndDropReordersTheProject() {
        DragThumbnailAdapter adapter = (DragThumbnailAdapter) fragment.mRecyclerView.getAdapter();
        // Calling onItemMove and then onItemDropped from 0 to 1 stands in for a finished drag. The
        // project is expected to reorder only once the drop is reported.
        adapter.onItemMove(0, 1); // what ItemTouchCallback does while the thumbnail moves
        adapter.onItemDropped(0, 1);

        assertSame(before.get(0), clips.getClip(1));
        assertSame(before.get(1), clips.getClip(0));
    }

    @Test
    public void aDragHeldPastTheLongPressMovesTheClip() {
        View row = fragment.mRecyclerView.getLayoutManager().findViewByPosition(1);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // onFirst is the gap between the left edges of rows 1 and 0, plus 1 px. For example, rows
        // at x 0 and 200 give 201 px, covered in three steps of 67.
        float onFirst = row.getLeft() - fragment.mRecyclerView.getLayoutManager().findViewByPosition(0).getLeft() + 1;
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, x, y);
        // Each step advances the clock 50 ms before the move, so the motion is spread over time.
        // The 1 s idle that follows keeps the finger still on the first clip before it lifts.
        for (int step = 1; step <= 3; step++) { // onto the first clip (short of the edge), then held there
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            touch(down, MotionEvent.ACTION_MOVE, x - step * onFirst / 3, y);
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        touch(down, MotionEvent.ACTION_UP, x - onFirst, y);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(2, clips.getClipCount());
        assertSame(before.get(1), clips.getClip(0));
    }

    private void touch(long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        fragment.mRecyclerView.dispatchTouchEvent(event);
        // The list handles the event synchronously, so it can go back to the pool right after
        // dispatch.
        event.recycle();
    }

    @Test
    public void copyAndDeleteChangeTheClipList() {
        click(R.id.btn_copy);
        assertEquals(3, clips.getClipCount());
        // Three 2 s clips make 3 × 2,000,000 µs.
        assertEquals(6_000_000, clips.getTotalDuration());

        click(R.id.btn_delete); // the selected clip goes; its copy stays
        assertEquals(2, clips.getClipCount());
        assertSame(before.get(0), clips.getClip(0));
    }

    @Test
    public void rotateFlipAndMuteEditTheSelectedClip() {
        click(R.id.btn_rotate);
        click(R.id.btn_swap_flip);
        click(R.id.btn_video_volume);

        MediaClip clip = clips.getClip(1);
        // The % 360 keeps the expected value in 0..359, so a clip at 270 is expected back at 0.
        assertEquals((before.get(0).getRotation() + 90) % 360, clip.getRotation());
        assertTrue(clip.isFlip());
        assertEquals(0f, clip.getVolume(), 0f);
        // Only the selected clip at index 1 is muted. Clip 0 keeps full volume.
        assertEquals(1f, clips.getClip(0).getVolume(), 0f);

        click(R.id.btn_video_volume); // and back to full volume
        assertEquals(1f, clip.getVolume(), 0f);
    }

    @Test
    public void trimAndSpeedOpenOnTheSelectedClip() {
        click(R.id.btn_trim);
        // Both panels receive the selected index, 1, in their arguments under this key.
        assertEquals(1, panel(VideoTrimFragment.class).getArguments().getInt("Key.Selected.Clip.Index"));

        click(R.id.btn_swap_speed);
        assertEquals(1, panel(VideoSpeedFragment.class).getArguments().getInt("Key.Selected.Clip.Index"));
    }

    @Test
    public void applyAllGivesEveryClipTheBarsVolume() {
        ((SeekBarWithTextView) editor.get().findViewById(R.id.video_volume_seekBar)).setSeekBarCurrent(40);
        click(R.id.btnApplyAll);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(0.4f, clips.getClip(0).getVolume(), 0.001f);
        assertEquals(0.4f, clips.getClip(1).getVolume(), 0.001f);
    }
}
