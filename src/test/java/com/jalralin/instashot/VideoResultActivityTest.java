/*
 * Robolectric tests of the result page reached by saving from the editor: custom-size validation,
 * cancelling a running save, sharing the file, full-screen preview, back and home navigation, a
 * second save and the shortcut prompt. openSaveDialog opens the editor through EditorLauncher and
 * keeps its controller in a field that the @After hook destroys, so every test must pass through
 * it. saved() completes one save with VideoEditActivityTest.runResultPage, which binds a real
 * VideoProcessService. Tests that need a silent or observed service register their own binder
 * before building the page. Save plans are read back from AppPreferences after the click that
 * stores them.
 */
package com.jalralin.instashot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.instashot.fragment.video.VideoChooseQualityFragment;
import com.jalralin.instashot.fragment.video.VideoCustomQualityFragment;
import com.jalralin.instashot.fragment.video.VideoPreviewFragment;
import com.jalralin.instashot.service.VideoProcessService;
import com.jalralin.instashot.videoengine.SaveResult;
import com.jalralin.mvp.presenter.PlaybackPresenter;
import com.jalralin.utils.TimeFormatUtils;
import com.showhp.screenrecorder.R;
import com.showhp.screenrecorder.activities.MainActivity;
import com.showhp.screenrecorder.share.ui.SceneShareActivity;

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
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The result page of a save started from the launcher's video editor. */
@RunWith(RobolectricTestRunner.class)
public class VideoResultActivityTest {
    private ActivityController<VideoEditActivity> editor;

    @After
    public void closeEditor() {
        editor.pause().stop().destroy();
    }

    private static String text(Activity activity, int id) {
        // Searches the whole window's decor view; the View overload lets tests search inside a
        // fragment's own view.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static DialogFragment dialog(VideoEditActivity activity, Class<?> cls) {
        // Fragments are looked up by their class name as tag; null means the dialog is not
        // showing, and the callers' getDialog then throws.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(cls.getName());
    }

    /** The editor's save button; the quality dialog is open then. */
    private VideoEditActivity openSaveDialog() throws Exception {
        editor = EditorLauncher.openVideoEditor();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a device's storage
        editor.get().findViewById(R.id.btn_save).performClick();
        // The quality dialog is shown through the looper, so it is drained before the fragment is
        // looked up.
        ShadowLooper.idleMainLooper();
        return editor.get();
    }

    /** "720P": the result page, once saved. */
    private Activity saved() throws Exception {
        VideoEditActivity activity = openSaveDialog();
        dialog(activity, VideoChooseQualityFragment.class).getDialog().findViewById(R.id.btn_vq_high).performClick();
        Activity page = VideoEditActivityTest.runResultPage(shadowOf(activity).getNextStartedActivity());
        assertEquals(page.getString(R.string.saved), text(page, R.id.results_page_save_complete));
        return page;
    }

    @Test
    public void saveAtACustomSizeRefusesSizesOutOfRange() throws Exception {
        VideoEditActivity activity = openSaveDialog();
        // The customize button opens a second dialog, which also needs a looper pass before it can
        // be found.
        dialog(activity, VideoChooseQualityFragment.class).getDialog().findViewById(R.id.btn_vq_customize).performClick();
        ShadowLooper.idleMainLooper();
        Dialog custom = dialog(activity, VideoCustomQualityFragment.class).getDialog();
        EditText size = custom.findViewById(R.id.edit_text_video_size);
        assertEquals("32", size.getText().toString()); // the clip's longest side
        size.setText("100"); // below 120
        // OK stays disabled while the size is out of range, so an invalid value can never be
        // submitted.
        assertFalse(custom.findViewById(R.id.btn_ok).isEnabled());
        size.setText("400"); // above the screen's short side, 320
        assertFalse(custom.findViewById(R.id.btn_ok).isEnabled());
        size.setText("300");
        // 300 lies inside the allowed range, so OK accepts it and starts the result page.
        custom.findViewById(R.id.btn_ok).performClick();

        Intent result = shadowOf(activity).getNextStartedActivity();
        SaveResult plan = AppPreferences.getVideoTransCodeInfo(activity);
        // The entered 300 becomes the width and the height follows the clip's 3:4 shape: 300 x 4/3
        // = 400.
        assertEquals(300, plan.videoWidth);
        assertEquals(400, plan.videoHeight);
        assertEquals(878000, plan.videoBitrate);
        Activity page = VideoEditActivityTest.runResultPage(result);
        assertEquals(page.getString(R.string.saved), text(page, R.id.results_page_save_complete));
        // A non-empty output file shows the custom size was actually encoded.
        assertTrue(new File(plan.path).length() > 0);
    }

    @Test
    public void cancellingARunningSaveDeletesItsFilesAndReturnsToTheEditor() throws Exception {
        VideoEditActivity activity = openSaveDialog();
        dialog(activity, VideoChooseQualityFragment.class).getDialog().findViewById(R.id.btn_vq_high).performClick();
        Intent result = shadowOf(activity).getNextStartedActivity();
        // The plan is read before the page runs, giving the output and temp paths to check after
        // cancelling.
        SaveResult plan = AppPreferences.getVideoTransCodeInfo(activity);
        // the service, behind a messenger that notes what the page tells it; its answers don't reach
        // the page, as in a long save
        Context app = RuntimeEnvironment.getApplication();
        Messenger service = new Messenger(Robolectric.buildService(VideoProcessService.class).create().get().onBind(null));
        // A handler with no handleMessage override drops every message, so the service's progress
        // and results never reach the page.
        Messenger nowhere = new Messenger(new Handler(Looper.getMainLooper()));
        List<Integer> told = new ArrayList<>();
        // Records each what, then forwards a copy with its reply address replaced; a copy is sent
        // because the looper recycles the original message once handling returns.
        IBinder spy = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                told.add(msg.what);
                Message copy = Message.obtain(msg);
                copy.replyTo = nowhere;
                try {
                    service.send(copy);
                } catch (RemoteException e) {
                    // A failed forward fails the test at once instead of leaving the page waiting.
                    throw new AssertionError(e);
                }
            }
        }).getBinder();
        // The page binds to the spy instead of the service, so every request it sends passes
        // through told.
        shadowOf((Application) app).setComponentNameAndServiceForBindService(new ComponentName(app, VideoProcessService.class), spy);
        Activity page = Robolectric.buildActivity(VideoResultActivity.class, result).setup().get();

        page.onBackPressed(); // before any result
        // The latest dialog is the cancel confirmation; its yes button asks the service to stop.
        Dialog cancel = ShadowDialog.getLatestDialog();
        cancel.findViewById(R.id.btn_yes).performClick();
        Intent back = null;
        for (int i = 0; i < 200 && back == null; i++) { // the page waits 2 s for the service
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            // Up to 200 rounds of 20 ms plus a looper pass, about 4 s, waiting for the page to
            // start the editor.
            back = shadowOf(page).getNextStartedActivity();
        }
        // Only membership is checked, so other messages may come before or after in told.
        assertTrue(told.contains(8194));
        assertEquals(VideoEditActivity.class.getName(), back.getComponent().getClassName());
        // Both the output file and its temp file must be gone after the cancel.
        assertFalse(new File(plan.path).exists());
        assertFalse(new File(plan.tempFilePath).exists());
    }

    @Test
    public void shareHandsTheVideoToOtherApps() throws Exception {
        Activity page = saved();
        // The saved file's path travels in the page's own intent.
        String path = page.getIntent().getStringExtra("Key.Save.File.Path");
        page.findViewById(R.id.share_other).performClick();
        // The share screen is built from the started intent; it then starts a chooser whose
        // EXTRA_INTENT holds the send intent.
        Activity share = Robolectric.buildActivity(SceneShareActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        try (Cursor file = page.getContentResolver().query(uri, null, null, null, null)) { // the FileProvider's facts
            // The content URI's display name and size must match the saved file, proving the share
            // points at it.
            file.moveToFirst();
            assertEquals(new File(path).getName(), file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(new File(path).length(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }

        // A messaging app's activity is registered in Robolectric's package manager with an
        // ACTION_SEND video filter, so the page finds it installed.
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        shadowOf(page.getPackageManager()).addActivityIfNotPresent(whatsapp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("video/*");
        shadowOf(page.getPackageManager()).addIntentFilterForActivity(whatsapp, filter);
        page.findViewById(R.id.share_whatsapp).performClick();
        // The direct share goes straight to that package, with the same type and content URI as
        // the generic share.
        send = shadowOf(page).getNextStartedActivity();
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("video/mp4", send.getType());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void previewIconPlaysTheVideoFullScreenAndTheBarSeeksIt() throws Exception {
        VideoResultActivity page = (VideoResultActivity) saved();
        page.findViewById(R.id.results_page_preview).performClick();
        // Showing the preview fragment is posted, so the looper runs before it is looked up.
        ShadowLooper.idleMainLooper();
        Fragment preview = page.getSupportFragmentManager().findFragmentByTag(VideoPreviewFragment.class.getName());
        View view = preview.getView();
        // 2,000,000 microseconds is the clip's 2 s; formatting with the app's own helper keeps the
        // test independent of the format.
        assertEquals(TimeFormatUtils.formatTime(2_000_000), text(view, R.id.preview_play_duration));

        view.findViewById(R.id.preview_toggle_play).performClick();
        assertTrue(PlaybackPresenter.getInstance().isPlaying());
        view.findViewById(R.id.preview_toggle_play).performClick();
        assertFalse(PlaybackPresenter.getInstance().isPlaying());
        SeekBar bar = view.findViewById(R.id.seek_Bar);
        // The listener is called directly as a user change; 75 maps to 1,500,000 microseconds,
        // three quarters of 2 s, so progress is read as a percentage of the duration.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 75, true);
        assertEquals(1_500_000, PlaybackPresenter.getInstance().getCurrentPosition());
        assertEquals(TimeFormatUtils.formatTime(1_500_000), text(view, R.id.preview_play_progress));

        view.findViewById(R.id.surfaceView_layout).performClick(); // a tap hides the controls
        assertEquals(View.GONE, view.findViewById(R.id.preview_ctrl_layout).getVisibility());
        page.onBackPressed();
        // The fragment is removed through the looper, so 500 ms of looper time passes before
        // checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(preview.isAdded());
    }

    @Test
    public void backReturnsToTheEditorWithTheClips() throws Exception {
        Activity page = saved();
        page.findViewById(R.id.results_page_btn_back).performClick();
        // Back starts the editor again and finishes the page.
        Intent back = shadowOf(page).getNextStartedActivity();
        assertTrue(page.isFinishing());
        // The first editor is destroyed before the new one is built, so only one editor instance
        // is live.
        editor.pause().stop().destroy();
        editor = Robolectric.buildActivity(VideoEditActivity.class, back).setup();
        // The relaunched editor still totals 00:02, so the clips were carried over instead of
        // cleared.
        assertEquals("00:02", text(editor.get(), R.id.total_clips_duration));
    }

    @Test
    public void aSecondSaveIsNotSavedBeforeItRuns() throws Exception {
        Activity first = saved();
        first.findViewById(R.id.results_page_btn_back).performClick();
        editor.pause().stop().destroy();
        editor = Robolectric.buildActivity(VideoEditActivity.class, shadowOf(first).getNextStartedActivity()).setup();
        editor.get().findViewById(R.id.btn_save).performClick();
        ShadowLooper.idleMainLooper();
        dialog(editor.get(), VideoChooseQualityFragment.class).getDialog().findViewById(R.id.btn_vq_high).performClick();
        Context app = RuntimeEnvironment.getApplication(); // a service that has not answered yet
        // A bare messenger that never replies stands in for the service, so the new page stays in
        // its running state.
        shadowOf((Application) app).setComponentNameAndServiceForBindService(new ComponentName(app, VideoProcessService.class),
                new Messenger(new Handler(Looper.getMainLooper())).getBinder());
        Activity page = Robolectric.buildActivity(VideoResultActivity.class, shadowOf(editor.get()).getNextStartedActivity()).setup().get();
        // The new page must not show the previous save's completion before its own save reports.
        assertFalse(page.getString(R.string.saved).equals(text(page, R.id.results_page_save_complete)));
    }

    @Test
    public void theShortcutPromptShowsAndItsTapPinsTheShortcut() throws Exception {
        Activity page = saved();
        View prompt = page.findViewById(R.id.create_shortcut_container);
        // The prompt is visible after a successful save.
        assertEquals(View.VISIBLE, prompt.getVisibility());
        prompt.performClick();
        List<ShortcutInfo> pinned = page.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        // Tapping the prompt pins exactly the shortcut with this id, read from the first pinned
        // entry.
        assertEquals("com.sr.xi.videoedit.shortcut.id", pinned.get(0).getId());
    }

    @Test
    public void homeReturnsToTheLauncher() throws Exception {
        Activity page = saved();
        page.findViewById(R.id.results_page_btn_home).performClick();
        // Home starts the launcher and finishes the page.
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
