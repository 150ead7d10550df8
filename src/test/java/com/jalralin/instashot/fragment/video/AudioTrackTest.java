/*
 * Exercises the video editor's music tool: the music panel with its tabs over the audio track
 * panel. The tests cover adding a device track, adding the audio of a video cut to a range, and
 * adding a picked file from the track panel. They also cover split, duplicate and delete on the
 * track, a voice-over recording, and the dialog shown after the microphone is denied for good.
 * Before each editor opens, the Media provider is registered under the "media" authority, so
 * device-music queries get one audio row and one video row. openTrack and AUDIO are shared with
 * AudioEditFragmentTest, and row lays out the window before each lookup. Times are in
 * microseconds.
 */
package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jalralin.instashot.EditorLauncher;
import com.jalralin.instashot.VideoEditActivity;
import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.instashot.fragment.AllowStorageAccessDialog;
import com.jalralin.instashot.videoengine.VideoClip;
import com.jalralin.mvp.presenter.PlaybackPresenter;
import com.showhp.screenrecorder.R;
import com.showhp.videoglitch.picker.PickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** The editor's music tool: the audio track panel with the music panel over it. */
@RunWith(RobolectricTestRunner.class)
public class AudioTrackTest {
    /**
     * The absolute path from the module directory to a 2 s silent file, shared with
     * AudioEditFragmentTest.
     */
    static final String AUDIO = new File("src/test/resources/media/silence_2s.m4a").getAbsolutePath();
    private ActivityController<VideoEditActivity> editor;
    private VideoEditActivity activity;
    private ClipManager clips;

    /** The device's music as MediaStore lists it: one track (and the test clip as its one video). */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The cursor takes whatever columns the caller asks for, and each row is filled by
            // position; MatrixCursor.addRow throws if the array length differs from the column
            // count.
            MatrixCursor cursor = new MatrixCursor(columns);
            // Any URI whose path contains "video" gets the one-column video row; every other query
            // gets the six-value audio row.
            if (uri.getPath().contains("video")) {
                cursor.addRow(new Object[]{EditorLauncher.CLIP});
            } else {
                cursor.addRow(new Object[]{AUDIO, "Quiet", "Me", 2000L, "<unknown>", 1L});
            }
            return cursor;
        }

        /**
         * The write operations store nothing, so the provider only ever answers queries.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void openEditor() throws Exception {
        // Registered before the editor opens so its first media queries already reach this
        // provider; "media" is the MediaStore authority.
        Robolectric.setupContentProvider(Media.class, "media");
        editor = EditorLauncher.openVideoEditor();
        activity = editor.get();
        clips = ClipManager.getInstance(activity);
    }

    @After
    public void closeEditor() {
        editor.pause().stop().destroy();
    }

    /** The music tool; the music panel opens on the given tab. */
    private Fragment openMusic(int tab) {
        activity.findViewById(R.id.btn_music).performClick();
        idle();
        // The music panel is found by its class name used as the tag.
        Fragment browser = shown(MusicBrowserFragment.class);
        ((TabLayout) browser.getView().findViewById(R.id.tab_layout)).getTabAt(tab).select();
        // Idles so the selected tab's page is attached before the caller reads it.
        idle();
        return browser;
    }

    /** The music tool, then a tap outside the music panel: the track panel is left. */
    static VideoTrackFragment openTrack(Activity activity) {
        activity.findViewById(R.id.btn_music).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A tap on the panel's outer layout, outside its content, closes the music panel and
        // leaves the track panel.
        activity.findViewById(R.id.music_browser_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The cast means only a VideoEditActivity can be passed in.
        return (VideoTrackFragment) ((VideoEditActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(VideoTrackFragment.class.getName());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown(Class<?> cls) {
        // Null when no fragment with that class name as its tag is attached.
        return activity.getSupportFragmentManager().findFragmentByTag(cls.getName());
    }

    private void layout() {
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out the decor view at 1080 by 1920 binds the visible rows of every
        // list.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** A row of the list with the given id. */
    private View row(int listId, int position) {
        layout();
        RecyclerView list = activity.findViewById(listId);
        // Throws a NullPointerException if the row at that position was not bound.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theMusicPanelShowsItsTabsAndATapOutsideLeavesTheTrackPanel() {
        View page = openMusic(0).getView();
        TabLayout tabs = page.findViewById(R.id.tab_layout);
        // Three tabs, the third titled "Effects".
        assertEquals(3, tabs.getTabCount());
        TextView title = tabs.getTabAt(2).getCustomView().findViewById(R.id.text);
        assertEquals("Effects", title.getText().toString());
        page.findViewById(R.id.music_browser_layout).performClick();
        idle();
        // After the outside tap the music panel is gone but the track panel stays.
        assertNull(shown(MusicBrowserFragment.class));
        assertNotNull(shown(VideoTrackFragment.class));
    }

    @Test
    public void addADeviceAudioFile() {
        openMusic(1);
        row(R.id.recyclerView, 2).performClick(); // header, "open from", track: a preview
        // "Use" on the same row adds the track as an audio clip; its duration may be 100000 off
        // either way.
        row(R.id.recyclerView, 2).findViewById(R.id.music_use_tv).performClick();
        assertEquals(AUDIO, clips.getAudioClips().get(0).path);
        assertEquals(2000000, clips.getAudioClips().get(0).duration, 100000);

        row(R.id.recyclerView, 1).performClick(); // "open from another app"
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("audio/*", pick.intent.getType());
        // The result is expected back under request code 4096.
        assertEquals(4096, pick.requestCode);
        // The editor hands the picked audio to the music panel, which opens the cutter on it.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(AUDIO))));
        idle();
        // The picked audio opens in the cutter.
        assertNotNull(shown(VideoAudioCutFragment.class));

        shown(MusicBrowserFragment.class).getView().findViewById(R.id.music_browser_layout).performClick();
        idle();
        assertEquals(AUDIO, AppPreferences.getRecentMusic(activity).get(0).getPath()); // kept as the panel closes
    }

    @Test
    public void addTheAudioOfAVideoCutToARange() {
        // The playhead is set first; the clip added below is expected to start at this time.
        PlaybackPresenter.getInstance().seekTo(500000);
        openMusic(1);
        ((ViewGroup) row(R.id.recyclerView, 0)).getChildAt(0).performClick(); // the audio of a video
        idle();
        RecyclerView wall = shown(VideoPickerFragment.class).getView().findViewById(R.id.wallRecyclerView);
        View cell = wall.findViewHolderForAdapterPosition(0).itemView;
        long now = SystemClock.uptimeMillis();
        // Raw actions 0 and 1 are ACTION_DOWN and ACTION_UP, 50 ms apart, 5 px inside the first
        // cell of the wall.
        wall.dispatchTouchEvent(MotionEvent.obtain(now, now, 0, cell.getX() + 5, cell.getY() + 5, 0));
        wall.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, 1, cell.getX() + 5, cell.getY() + 5, 0));
        idle();
        assertNull(shown(VideoPickerFragment.class));
        VideoAudioCutFragment cutter = (VideoAudioCutFragment) shown(VideoAudioCutFragment.class);
        // In the cutter the handles are indices 0 and 1 and the values are fractions of the
        // video's audio.
        cutter.onProgressChanged(null, 0, 0.25f); // the start handle
        cutter.onProgressChanged(null, 1, 0.75f); // the end handle
        cutter.getView().findViewById(R.id.btn_apply).performClick();
        idle();
        VideoClip clip = clips.getAudioClips().get(0);
        assertEquals(EditorLauncher.CLIP, clip.path);
        // Worked: for a duration of 2000000 this expects a start of 500000 and an end of 1500000.
        assertEquals(clip.duration / 4, clip.startTime);
        assertEquals(clip.duration * 3 / 4, clip.endTime);
        // The clip starts on the timeline at the playhead set before the panel opened.
        assertEquals(500000, clip.timelineStart);
        assertNull(shown(VideoAudioCutFragment.class));
        assertNull(shown(MusicBrowserFragment.class));
        // Exactly one track fragment remains once the cutter and music panel close, so none was
        // added twice.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VideoTrackFragment).count());
    }

    @Test
    public void theTrackPanelsAddPutsAPickedAudioOnTheTrackNotInTheClips() throws Exception {
        // The copy goes into the app's storage dir with a modification time one minute in the
        // future; the picker's first row is expected to be this file.
        File audio = new File(AppPreferences.getStorageDirectory(activity), "quiet.m4a");
        // Files.copy without options throws if quiet.m4a already exists.
        Files.copy(Paths.get(AUDIO), audio.toPath());
        audio.setLastModified(System.currentTimeMillis() + 60000);
        openTrack(activity);
        activity.findViewById(R.id.add_music_or_text).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The picker is built by hand from the recorded intent, and its calling activity is set to
        // the editor.
        Activity picker = Robolectric.buildActivity(PickerActivity.class, pick.intent).setup().get();
        shadowOf(picker).setCallingActivity(activity.getComponentName());
        shadowOf((ListView) picker.findViewById(R.id.picker_list)).performItemClick(0); // the audio, the video
        assertEquals(2, ((ListView) picker.findViewById(R.id.picker_list)).getCount());
        // The picker's result code and intent are handed back to the editor by hand.
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        shown(VideoAudioCutFragment.class).getView().findViewById(R.id.btn_apply).performClick();
        idle();
        assertEquals(audio.getPath(), clips.getAudioClips().get(0).path);
        // The clip count and the total duration stay as before, so the picked audio went to the
        // audio track only.
        assertEquals(1, clips.getClipCount());
        assertEquals(2000000, clips.getTotalDuration());
    }

    @Test
    public void splitDuplicateAndDeleteOnTheAudioTrack() {
        VideoClip first = new VideoClip();
        first.path = AUDIO;
        first.duration = 2000000;
        first.endTime = 2000000;
        // The clip is added before the track panel opens, so it is row 0 there.
        clips.addAudioClip(first);
        VideoTrackFragment track = openTrack(activity);
        row(R.id.track_panel, 0).performClick(); // selects the clip
        track.getView().findViewById(R.id.btn_duplicate).performClick();
        assertEquals(2, clips.getAudioClips().size());
        // The duplicate is placed right after the original, at its end time of 2000000.
        assertEquals(2000000, clips.getAudioClips().get(1).timelineStart);

        // The clip is selected again at the new playhead before the split.
        PlaybackPresenter.getInstance().seekTo(500000);
        row(R.id.track_panel, 0).performClick(); // selects the clip
        track.getView().findViewById(R.id.btn_split).performClick();
        // Splitting at 500000 ends the first clip there; the second part starts at 500000 and is
        // index 2, after the duplicate.
        assertEquals(500000, first.endTime);
        assertEquals(500000, clips.getAudioClips().get(2).startTime);

        // Delete removes the selected clip, which is first.
        track.getView().findViewById(R.id.btn_delete_audio).performClick();
        assertFalse(clips.getAudioClips().contains(first));
    }

    @Test
    public void recordAVoiceOverAfterTheCountdown() throws Exception {
        // The voice-over is expected to start at this playhead, 250000.
        PlaybackPresenter.getInstance().seekTo(250000);
        VideoTrackFragment track = openTrack(activity);
        // Granted up front so the record button starts the countdown without asking for the
        // permission.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        track.getView().findViewById(R.id.btn_record).performClick();
        idle();
        AudioRecordFragment recorder = (AudioRecordFragment) shown(AudioRecordFragment.class);
        // idle() ran the 3-2-1 countdown to its end: the recording runs.
        assertEquals(View.GONE, recorder.getView().findViewById(R.id.count_down_text).getVisibility());
        assertEquals(View.VISIBLE, recorder.getView().findViewById(R.id.red_square_view).getVisibility());
        // Advances the main looper's clock by 1 s so the recording lasts about that long.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        recorder.getView().findViewById(R.id.rl_record_begin).performClick(); // stop
        recorder.getView().findViewById(R.id.apply_record).performClick();
        idle();
        assertEquals(1, clips.getAudioClips().size());
        VideoClip voice = clips.getAudioClips().get(0);
        assertEquals(250000, voice.timelineStart);
        assertEquals(1000000, voice.duration, 100000);
        // Worked: 8000 samples/s × 2 bytes × 1 s = 16000 bytes plus a 44-byte header; the
        // 1600-byte tolerance is 0.1 s of audio.
        assertEquals(44 + 16000, new File(voice.path).length(), 1600); // 1 s of 8 kHz 16-bit silence
    }

    @Test
    public void aSecondDenialForGoodOfTheMicrophoneOffersTheStorageAccessDialog() {
        // Denied with no rationale shown is Android's sign of a denial for good.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, false);
        VideoTrackFragment track = openTrack(activity);
        // Two rounds; the dialog has to be absent before each tap, so it can appear only after the
        // second denial.
        for (int denial = 1; denial <= 2; denial++) {
            assertNull(shown(AllowStorageAccessDialog.class));
            track.getView().findViewById(R.id.btn_record).performClick();
            // The system's permission page answers: denied.
            Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
            String[] asked = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            assertEquals(Manifest.permission.RECORD_AUDIO, asked[0]);
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED}));
            idle();
        }
        assertNotNull(shown(AllowStorageAccessDialog.class));
        // No recorder opens after the denials.
        assertNull(shown(AudioRecordFragment.class));
    }
}
