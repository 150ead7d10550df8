/*
 * Robolectric tests of the video editor, each reaching it through the launcher and the picker with
 * a copied 2 s sample clip, then driving playback, timeline drags, the clip strip, rotation,
 * saving and failed-save recovery. open() stores the editor's controller in a field that the
 * @After hook tears down, so a test that replaces the editor must destroy the old one itself
 * first. Clip state is read from the ClipManager singleton and the playing position from the
 * PlaybackPresenter singleton. runResultPage is shared with the other test classes: it binds a
 * real save service into Robolectric and polls until the result page shows an outcome.
 */
package com.jalralin.instashot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.instashot.adapter.videoadapter.DragThumbnailAdapter;
import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.instashot.fragment.common.FragmentDialogBuilder;
import com.jalralin.instashot.fragment.video.VideoChooseQualityFragment;
import com.jalralin.instashot.service.VideoProcessService;
import com.jalralin.instashot.videoengine.VideoFileInfo;
import com.jalralin.mvp.presenter.PlaybackPresenter;
import com.showhp.screenrecorder.R;
import com.showhp.screenrecorder.activities.MainActivity;
import com.showhp.videoglitch.picker.PickerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VideoEditActivityTest {
    /**
     * Resolved against the working directory, so tests must run from the module root where
     * src/test/resources exists.
     */
    private static final String CLIP = new File("src/test/resources/media/clip_rot90.mp4").getAbsolutePath();
    private ActivityController<VideoEditActivity> editor;

    /** The launcher's "Edit video", then the picker's only video (2 s). */
    private VideoEditActivity open() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Files.copy without a replace option throws if clip.mp4 already exists, so each test
        // relies on a fresh storage directory.
        Files.copy(Paths.get(CLIP), Paths.get(AppPreferences.getStorageDirectory(main), "clip.mp4"));
        main.findViewById(R.id.btn_edit_video).performClick();
        // The picker is built from the intent MainActivity started, so it receives whatever the
        // edit button asked for.
        Activity picker = Robolectric.buildActivity(PickerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf((ListView) picker.findViewById(R.id.picker_list)).performItemClick(0);
        editor = Robolectric.buildActivity(VideoEditActivity.class, shadowOf(picker).getNextStartedActivity());
        // setup() drives the editor through create, start and resume before the test touches it.
        return editor.setup().get();
    }

    @After
    public void closeEditor() { // so no later test's bus events reach it
        editor.pause().stop().destroy();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void opensTheVideoAndShowsItsDuration() throws Exception {
        VideoEditActivity activity = open();
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.clip_recycler_view)).getAdapter().getItemCount());
        // The strip's total is shown in whole seconds, unlike the player's duration below, which
        // shows tenths.
        assertEquals("00:02", text(activity, R.id.total_clips_duration));
        assertEquals("00:02.0", text(activity, R.id.duration_time));
        assertEquals("00:00", text(activity, R.id.current_position));
    }

    @Test
    public void playPauseAndGoToBeginMoveThePosition() throws Exception {
        VideoEditActivity activity = open();
        activity.findViewById(R.id.video_view).performClick();
        // 1.1 s of looper time passes between play and pause; the whole-second position display
        // truncates it to 00:01.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        activity.findViewById(R.id.video_view).performClick();
        assertEquals("00:01", text(activity, R.id.current_position));
        activity.findViewById(R.id.btn_gotobegin).performClick();
        assertEquals("00:00", text(activity, R.id.current_position));
    }

    @Test
    public void aFingerDragOnTheTimelineMovesThePosition() throws Exception {
        VideoEditActivity activity = open();
        View timeline = activity.findViewById(R.id.timeline_seekBar);
        float second = 50 * activity.getResources().getDisplayMetrics().density; // the timeline's scale
        // The drag starts at the timeline's centre, so moving left has room on both sides.
        float x = timeline.getWidth() / 2f, y = timeline.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        timeline.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) { // 1.5 s to the left, slowly enough not to fling
            // Each of ten 100 ms steps moves 0.15 s worth of width; at 50 dp per second that is
            // 7.5 dp per step and 75 dp, or 1.5 s, in total.
            timeline.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 100, MotionEvent.ACTION_MOVE,
                    x - step * 0.15f * second, y, 0));
        }
        // The finger lifts at the final 1.5 s offset, 2 s after touching down.
        timeline.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP,
                x - 1.5f * second, y, 0));
        assertEquals("00:01", text(activity, R.id.current_position));
        // 1.5 s is 1,500,000 microseconds; integer division by 1,000,000 gives 1, matching the
        // truncated 00:01 above.
        assertEquals(1, PlaybackPresenter.getInstance().getCurrentPosition() / 1000000);
    }

    private static RecyclerView strip(Activity activity) {
        // Measured and laid out on every call, so child views reflect the adapter's latest data
        // before a tap or lookup.
        RecyclerView strip = activity.findViewById(R.id.clip_recycler_view);
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1080, 200);
        return strip;
    }

    private static void tap(View parent, View child) {
        // The child's left and top are relative to the strip, so the tap's centre point is
        // dispatched to the parent, which routes it to that child.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void copySelectMoveAndDeleteClipsInTheStrip() throws Exception {
        VideoEditActivity activity = open();
        ClipManager clips = ClipManager.getInstance(activity);
        activity.findViewById(R.id.btn_copy_xrec).performClick(); // the tools menu's copy
        // Copying appends a duplicate, giving two 2 s clips and a 00:04 total.
        assertEquals(2, clips.getClipCount());
        assertEquals("00:04", text(activity, R.id.total_clips_duration));

        tap(strip(activity), strip(activity).getChildAt(0));
        assertEquals("00:00", text(activity, R.id.current_position));
        tap(strip(activity), strip(activity).getChildAt(1));
        // Selecting the second clip moves the position to its start, right after the first clip's
        // 2 s.
        assertEquals("00:02", text(activity, R.id.current_position));

        // The second clip now ends at 1,000,000 microseconds, so its duration is 1 s; dropping it
        // from index 1 to 0 makes it first, which the next check confirms.
        clips.getClip(1).setEndTime(1000000);
        ((DragThumbnailAdapter) strip(activity).getAdapter()).onItemDropped(1, 0);
        assertEquals(1000000, clips.getClip(0).getDuration());

        strip(activity).getChildAt(0).findViewById(R.id.btn_delete_clip).performClick();
        // The confirmation dialog is posted, so the looper runs before it is fetched; its positive
        // button confirms the delete.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, clips.getClipCount());
        // With one clip left its delete button is hidden, so the last clip cannot be removed.
        assertEquals(View.GONE, strip(activity).getChildAt(0).findViewById(R.id.btn_delete_clip).getVisibility());
    }

    @Test
    public void theCutButtonReadsTrimOnASelectedVideoClip() throws Exception {
        VideoEditActivity activity = open();
        activity.findViewById(R.id.btn_copy_xrec).performClick();
        // Selecting the copied clip, not the first one, is what switches the cut label.
        tap(strip(activity), strip(activity).getChildAt(1));
        assertEquals("Trim", text(activity, R.id.text_cut));
    }

    @Test
    public void rotateTurnsTheCurrentClip() throws Exception {
        VideoEditActivity activity = open();
        activity.findViewById(R.id.btn_rotate90).performClick();
        assertEquals(180, ClipManager.getInstance(activity).getClip(0).getRotation());
    }

    /** The result page with the save service, once it shows "Saved" or "Saving failed". */
    static Activity runResultPage(Intent result) throws Exception {
        // Fails at once if the intent targets another screen.
        assertEquals(VideoResultActivity.class.getName(), result.getComponent().getClassName());
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric binds no real service on its own, so one is created here and its binder
        // registered; the page's bindService then receives it.
        IBinder service = Robolectric.buildService(VideoProcessService.class).create().get().onBind(null);
        shadowOf((Application) app).setComponentNameAndServiceForBindService(new ComponentName(app, VideoProcessService.class), service);
        Activity page = Robolectric.buildActivity(VideoResultActivity.class, result).setup().get();
        // Polls at most 300 times, each draining the looper and sleeping 20 ms so the save's other
        // threads can progress, until the status reads saved or failed. The page is returned even
        // on timeout, so the caller's assertion reports it.
        for (int i = 0; i < 300 && !text(page, R.id.results_page_save_complete).matches(
                page.getString(R.string.saved) + "|" + page.getString(R.string.save_video_failed_dlg_title)); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return page;
    }

    /** The save button, then "720P" in the quality dialog. */
    private static Intent save(VideoEditActivity activity) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a device's storage
        // The save click opens the quality dialog fragment through the looper, so it is drained
        // before the fragment is looked up.
        activity.findViewById(R.id.btn_save).performClick();
        ShadowLooper.idleMainLooper();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(VideoChooseQualityFragment.class.getName()))
                .getDialog().findViewById(R.id.btn_vq_high).performClick();
        // Choosing a quality starts the result page; its intent is returned without building the
        // page.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void saveAtAChosenQualityWritesTheKeptRangeAndShowsTheResult() throws Exception {
        VideoEditActivity activity = open();
        // Trimming the start to 400,000 microseconds leaves 2,000,000 - 400,000 = 1,600,000 kept,
        // as checked below.
        ClipManager.getInstance(activity).getClip(0).setStartTime(400000);
        Intent result = save(activity);
        Activity page = runResultPage(result);
        assertEquals(page.getString(R.string.saved), text(page, R.id.results_page_save_complete));
        assertEquals(1600000, VideoFileInfo.read(result.getStringExtra("Key.Save.File.Path")).getDuration());
    }

    @Test
    public void aSaveThatFailedIsRetried() throws Exception {
        VideoEditActivity activity = open();
        // The clip's path is the copy in the storage directory, so overwriting it changes what the
        // save reads.
        File clip = new File(ClipManager.getInstance(activity).getClip(0).getPath());
        Files.write(clip.toPath(), new byte[]{1}); // the source broke while saving
        Activity page = runResultPage(save(activity));
        // One byte of data is not a readable video, so the page must end in the failed state.
        assertEquals(page.getString(R.string.save_video_failed_dlg_title), text(page, R.id.results_page_save_complete));

        // The valid clip is restored before retrying, so the second attempt can succeed.
        Files.copy(Paths.get(CLIP), clip.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The retry button in the failure dialog starts a fresh result page carrying the retry
        // flag.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_retry).performClick();
        Intent retry = shadowOf(page).getNextStartedActivity();
        assertTrue(retry.getBooleanExtra("Key.Retry.Save.Video", false));
        page = runResultPage(retry);
        assertEquals(page.getString(R.string.saved), text(page, R.id.results_page_save_complete));
    }

    @Test
    public void backFromAFailedSaveAsksForFeedbackAndItsOkSavesAgain() throws Exception {
        VideoEditActivity activity = open();
        File clip = new File(ClipManager.getInstance(activity).getClip(0).getPath());
        Files.write(clip.toPath(), new byte[]{1}); // the source broke while saving
        Activity page = runResultPage(save(activity));
        page.findViewById(R.id.results_page_btn_back).performClick();
        // The old editor is destroyed before its replacement is built, and the field is reassigned
        // so @After tears down the new one.
        editor.pause().stop().destroy();
        editor = Robolectric.buildActivity(VideoEditActivity.class, shadowOf(page).getNextStartedActivity()).setup();

        // Relaunching the editor after a failed save shows a message dialog; its positive button
        // starts the result page again.
        DialogFragment feedback = (DialogFragment) editor.get().getSupportFragmentManager()
                .findFragmentByTag(FragmentDialogBuilder.MessageDialogFragment.class.getName());
        feedback.getDialog().findViewById(R.id.sdl_button_positive).performClick();
        Intent again = shadowOf(editor.get()).getNextStartedActivity();
        assertEquals(VideoResultActivity.class.getName(), again.getComponent().getClassName());
    }

    @Test
    public void backLeavesForTheLauncher() throws Exception {
        VideoEditActivity activity = open();
        activity.findViewById(R.id.btn_back).performClick();
        // Back finishes the editor itself; no other activity start is asserted.
        assertTrue(activity.isFinishing());
    }
}
