package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.instashot.videoengine.MediaClipItem;
import com.jalralin.instashot.videoengine.VideoClip;
import com.jalralin.instashot.videoengine.VideoFileInfo;
import com.jalralin.mvp.presenter.PlaybackPresenter;
import com.jalralin.track.seekbar.TimelineSeekBar;
import com.jalralin.utils.EventBusHelper;
import com.showhp.screenrecorder.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AudioTrackTest {
    private static final String AUDIO = new File("src/test/resources/media/silence_2s.m4a").getAbsolutePath();
    private static final String VIDEO = new File("src/test/resources/media/clip_rot90.mp4").getAbsolutePath();
    private final ClipManager clips = ClipManager.getInstance(RuntimeEnvironment.getApplication());
    private MusicStoreTest.Editor editor;
    private AppCompatActivity activity;

    /** The device's music as MediaStore lists it: one track. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            if (uri.getPath().contains("video")) {
                cursor.addRow(new Object[]{VIDEO});
            } else {
                cursor.addRow(new Object[]{AUDIO, "Quiet", "Me", 2000L, "<unknown>", 1L});
            }
            return cursor;
        }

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
    public void openEditor() {
        clips.setClips(new ArrayList<>());
        PlaybackPresenter.getInstance().pause();
        PlaybackPresenter.getInstance().seekTo(0);
        editor = new MusicStoreTest.Editor();
        EventBusHelper.getInstance().register(editor);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        int[] ids = {R.id.timeline_seekBar, R.id.expand_fragment_layout, R.id.bottom_layout,
                R.id.full_screen_fragment_container, R.id.add_music_or_text, R.id.video_tools_btn_layout};
        for (int id : ids) {
            View view = id == R.id.timeline_seekBar ? new TimelineSeekBar(activity) : new FrameLayout(activity);
            view.setId(id);
            root.addView(view, new ViewGroup.LayoutParams(-1, -1));
        }
        activity.setContentView(root);
    }

    @After
    public void closeEditor() {
        EventBusHelper.getInstance().unregister(editor);
    }

    private void open(int container, Fragment fragment, Bundle args) {
        fragment.setArguments(args);
        String name = fragment.getClass().getName();
        activity.getSupportFragmentManager().beginTransaction().add(container, fragment, name)
                .addToBackStack(name).commit();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown(Class<?> cls) {
        return activity.getSupportFragmentManager().findFragmentByTag(cls.getName());
    }

    private void layout() {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** A row of the device music page. */
    private View row(int position) {
        layout();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A row of the audio track panel. */
    private View trackRow(int position) {
        layout();
        RecyclerView panel = activity.findViewById(R.id.track_panel);
        return panel.findViewHolderForAdapterPosition(position).itemView;
    }

    private VideoClip addClip(long timelineStart) {
        VideoClip clip = new VideoClip();
        clip.path = AUDIO;
        clip.duration = 2000000;
        clip.endTime = 2000000;
        clip.timelineStart = timelineStart;
        clips.addAudioClip(clip);
        return clip;
    }

    @Test
    public void theMusicPanelShowsItsTabsAndATapOutsideClosesIt() {
        open(R.id.full_screen_fragment_container, new MusicBrowserFragment(), new Bundle());
        View page = shown(MusicBrowserFragment.class).getView();
        TabLayout tabs = page.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        TextView title = tabs.getTabAt(2).getCustomView().findViewById(R.id.text);
        assertEquals("Effects", title.getText().toString());
        page.findViewById(R.id.music_browser_layout).performClick();
        idle();
        assertNull(shown(MusicBrowserFragment.class));
    }

    @Test
    public void addADeviceAudioFile() {
        Robolectric.setupContentProvider(Media.class, "media");
        Bundle args = new Bundle();
        args.putInt("Key.Audio.Default.Tab.Index", 1);
        open(R.id.full_screen_fragment_container, new MusicBrowserFragment(), args);
        ViewPager pager = shown(MusicBrowserFragment.class).getView().findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        row(2).performClick(); // header, "open from", track: a preview
        row(2).findViewById(R.id.music_use_tv).performClick();
        assertEquals(AUDIO, clips.getAudioClips().get(0).path);
        assertEquals(2000000, clips.getAudioClips().get(0).duration, 100000);
        activity.getSupportFragmentManager().popBackStackImmediate(); // the panel closes
        assertEquals(AUDIO, AppPreferences.getRecentMusic(activity).get(0).getPath());
        open(R.id.full_screen_fragment_container, new MusicBrowserFragment(), args);

        row(3).performClick(); // "open from another app", below the recent header and track
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("audio/*", pick.intent.getType());
        assertEquals(4096, pick.requestCode);
        // The editor hands the picked audio to the panel, which opens the cutter on it.
        editor.presenter.handleActivityResult(activity, 4096, android.app.Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(AUDIO))), null);
        idle();
        assertNotNull(shown(VideoAudioCutFragment.class));
    }

    @Test
    public void addTheAudioOfAVideoCutToARange() {
        Robolectric.setupContentProvider(Media.class, "media");
        Bundle args = new Bundle();
        args.putInt("Key.Audio.Default.Tab.Index", 1);
        args.putLong("Key.Player.Current.Position", 500000);
        open(R.id.full_screen_fragment_container, new MusicBrowserFragment(), args);
        ((ViewGroup) row(0)).getChildAt(0).performClick(); // the header: the audio of a video
        idle();
        RecyclerView wall = shown(VideoPickerFragment.class).getView().findViewById(R.id.wallRecyclerView);
        View cell = wall.findViewHolderForAdapterPosition(0).itemView;
        long now = android.os.SystemClock.uptimeMillis();
        wall.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, 0, cell.getX() + 5, cell.getY() + 5, 0));
        wall.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, 1, cell.getX() + 5, cell.getY() + 5, 0));
        idle();
        assertNull(shown(VideoPickerFragment.class));
        VideoAudioCutFragment cutter = (VideoAudioCutFragment) shown(VideoAudioCutFragment.class);
        cutter.onProgressChanged(null, 0, 0.25f); // the start handle
        cutter.onProgressChanged(null, 1, 0.75f); // the end handle
        cutter.getView().findViewById(R.id.btn_apply).performClick();
        idle();
        VideoClip clip = clips.getAudioClips().get(0);
        assertEquals(VIDEO, clip.path);
        assertEquals(clip.duration / 4, clip.startTime);
        assertEquals(clip.duration * 3 / 4, clip.endTime);
        assertEquals(500000, clip.timelineStart);
        assertNull(shown(VideoAudioCutFragment.class));
        assertNotNull(shown(VideoTrackFragment.class));
    }

    @Test
    public void splitDuplicateReeditAndDeleteOnTheAudioTrack() throws Exception {
        clips.setClips(Collections.singletonList(new MediaClipItem(VideoFileInfo.read(VIDEO))));
        VideoClip first = addClip(0);
        open(R.id.expand_fragment_layout, new VideoTrackFragment(), new Bundle());
        VideoTrackFragment track = (VideoTrackFragment) shown(VideoTrackFragment.class);
        trackRow(0).performClick(); // selects the clip
        track.getView().findViewById(R.id.btn_duplicate).performClick();
        assertEquals(2, clips.getAudioClips().size());
        assertEquals(2000000, clips.getAudioClips().get(1).timelineStart);

        PlaybackPresenter.getInstance().seekTo(500000);
        trackRow(0).performClick(); // selects the clip
        track.getView().findViewById(R.id.btn_split).performClick();
        assertEquals(500000, first.endTime);
        assertEquals(500000, clips.getAudioClips().get(2).startTime);

        track.getView().findViewById(R.id.btn_reedit).performClick();
        idle();
        assertNotNull(shown(AudioEditFragment.class));
        activity.getSupportFragmentManager().popBackStackImmediate();

        track.getView().findViewById(R.id.btn_delete_audio).performClick();
        assertFalse(clips.getAudioClips().contains(first));
    }

    @Test
    public void recordAVoiceOverAfterTheCountdown() throws Exception {
        clips.setClips(Collections.singletonList(new MediaClipItem(VideoFileInfo.read(VIDEO))));
        PlaybackPresenter.getInstance().seekTo(250000);
        open(R.id.expand_fragment_layout, new VideoTrackFragment(), new Bundle());
        VideoTrackFragment track = (VideoTrackFragment) shown(VideoTrackFragment.class);
        track.onPermissionsGranted(1, Collections.singletonList("android.permission.RECORD_AUDIO"));
        idle();
        AudioRecordFragment recorder = (AudioRecordFragment) shown(AudioRecordFragment.class);
        // idle() ran the 3-2-1 countdown to its end: the recording runs.
        assertEquals(View.GONE, recorder.getView().findViewById(R.id.count_down_text).getVisibility());
        assertEquals(View.VISIBLE, recorder.getView().findViewById(R.id.red_square_view).getVisibility());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        recorder.getView().findViewById(R.id.rl_record_begin).performClick(); // stop
        recorder.getView().findViewById(R.id.apply_record).performClick();
        idle();
        VideoClip voice = clips.getAudioClips().get(0);
        assertEquals(250000, voice.timelineStart);
        assertEquals(1000000, voice.duration, 100000);
        assertEquals(44 + 16000, new File(voice.path).length(), 1600); // 1 s of 8 kHz 16-bit silence
        assertTrue(clips.getAudioClips().size() == 1);
    }
}
