/*
 * Tests the music panel's album and sound-effect tabs against a store served from a temporary
 * folder. Setup points the store.server system property at the folder and writes two catalogues
 * with the audio files they name. Each test opens the editor, its music tool and a tab, taps a
 * grid cell to open a details page, downloads into the app's files directory by polling for the
 * file, and checks that "use" puts it among the project's audio clips. Teardown destroys the
 * editor and clears the property.
 */
package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jalralin.instashot.EditorLauncher;
import com.jalralin.instashot.VideoEditActivity;
import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.videoengine.VideoClip;
import com.jalralin.instashot.widget.CircularProgressView;
import com.showhp.screenrecorder.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The music panel's store tabs (albums, sound effects), opened with the editor's music tool. */
@RunWith(RobolectricTestRunner.class)
public class MusicStoreTest {
    /**
     * The same file is served for both catalogues and is the expected size of every finished
     * download.
     */
    private static final String AUDIO = "src/test/resources/media/silence_2s.m4a"; // 2 s of silence
    @Rule
    public TemporaryFolder server = new TemporaryFolder();
    private ActivityController<VideoEditActivity> editor;
    private VideoEditActivity activity;
    private MusicBrowserFragment host;

    @Before
    public void startServer() throws Exception {
        File root = server.getRoot();
        // Set in setup, before any test calls open, so the editor is started with the property in
        // place.
        System.setProperty("store.server", root.getPath());
        new File(root, "music").mkdirs();
        Files.copy(new File(AUDIO).toPath(), new File(root, "music/night.m4a").toPath());
        // One album, a1, with a single 2 s track whose source is a path relative to the folder
        // root.
        write("music.json", "[{\"id\":\"a1\",\"title\":\"Sleepless\",\"coverPath\":\"c.png\",\"tracks\":["
                + "{\"title\":\"Night\",\"duration\":\"00:02\",\"titleFormat\":\"%s\",\"musician\":\"Someone\","
                + "\"source\":\"music/night.m4a\"}]}]");
        new File(root, "effects").mkdirs();
        Files.copy(new File(AUDIO).toPath(), new File(root, "effects/dog.m4a").toPath());
        // One effect category, keyed animals, whose English name is the "Animals" the effects tab
        // is expected to show.
        write("sound_effects.json", "[{\"key\":\"animals\",\"names\":{\"en\":\"Animals\",\"zh\":\"动物\"},"
                + "\"effects\":[{\"title\":\"Dog\",\"source\":\"effects/dog.m4a\"}]}]");
    }

    @After
    public void stop() {
        // Null when a test fails before calling open; the property is cleared either way.
        if (editor != null) {
            editor.pause().stop().destroy();
        }
        System.clearProperty("store.server");
    }

    private void write(String name, String text) throws Exception {
        // The catalogue text is encoded as UTF-8 so its non-ASCII category name comes through
        // intact.
        Files.write(new File(server.getRoot(), name).toPath(), text.getBytes("UTF-8"));
    }

    /** The editor from the launcher, its music tool, then a tab of the music panel: 0 albums, 2 effects. */
    private void open(int tab) throws Exception {
        editor = EditorLauncher.openVideoEditor();
        activity = editor.get();
        activity.findViewById(R.id.btn_music).performClick();
        // Drains the looper so the music panel has been added before the tag lookup.
        idle();
        host = (MusicBrowserFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MusicBrowserFragment.class.getName());
        ((TabLayout) host.getView().findViewById(R.id.tab_layout)).getTabAt(tab).select();
        // Lets what the tab change posted run before the grid is read.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View layout() {
        View root = activity.getWindow().getDecorView();
        // An explicit measure and layout at a fixed 1080x1920 make the lists bind their rows
        // before a view holder is asked for.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    private View page() {
        // The details page is the host's child fragment in this container; the lookup gives null
        // once the page is closed.
        return host.getChildFragmentManager().findFragmentById(R.id.full_screen_fragment_container).getView();
    }

    private View row(int listId, int position) {
        RecyclerView list = layout().findViewById(listId);
        // A position that has no bound holder gives null here, and reading itemView then throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A row of the details page that the wall opened over itself. */
    private View detailsRow(int listId, int position) {
        layout();
        // Searching under the page, not the whole window, picks the details list where the page
        // and the grid behind it use the same list id, as the effects tab does.
        RecyclerView list = page().findViewById(listId);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger tap on a grid cell, as the wall's touch listener sees it. */
    private void tap(int listId, int position) {
        View cell = row(listId, position);
        RecyclerView list = (RecyclerView) cell.getParent();
        // The cell's x and y are relative to its list, which is the view the events go to, so the
        // centre is in the list's coordinates.
        float x = cell.getX() + cell.getWidth() / 2f;
        float y = cell.getY() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at one point reach the list's touch listener as a tap;
        // performClick on the cell would not go through that listener.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Waits for the download thread; the row's progress ring then shows 100. */
    private void awaitDownload(File file, int listId, int position) throws Exception {
        // Polls at most 200 times at 10 ms each, about 2 s; the extra 50 ms lets the download
        // thread finish after the file first appears before the looper is drained.
        for (int i = 0; i < 200 && !file.exists(); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(50);
        idle();
        CircularProgressView ring = detailsRow(listId, position).findViewById(R.id.downloadProgress);
        assertEquals(100, ring.getProgress());
    }

    @Test
    public void addATrackFromAnAlbum() throws Exception {
        open(0);
        TextView count = row(R.id.feature_recyclerView, 0).findViewById(R.id.audio_desc);
        // The count comes from the one-track catalogue and is shown with "tracks" even for one.
        assertEquals("1 tracks", count.getText().toString());

        tap(R.id.feature_recyclerView, 0);
        detailsRow(R.id.album_recyclerView, 0).performClick(); // preview
        View download = detailsRow(R.id.album_recyclerView, 0).findViewById(R.id.download_btn);
        assertEquals(View.VISIBLE, download.getVisibility());
        download.performClick();
        // The download is saved under the files directory at the track's source path,
        // music/night.m4a.
        File file = new File(activity.getFilesDir(), "music/night.m4a");
        awaitDownload(file, R.id.album_recyclerView, 0);
        // A length equal to the served file shows the whole file was copied.
        assertEquals(new File(AUDIO).length(), file.length());
        View use = detailsRow(R.id.album_recyclerView, 0).findViewById(R.id.music_use_tv);
        assertEquals(View.VISIBLE, use.getVisibility());

        use.performClick(); // the editor puts the track on the project's audio track
        List<VideoClip> audio = ClipManager.getInstance(activity).getAudioClips();
        assertEquals(1, audio.size());
        assertEquals(file.getPath(), audio.get(0).path);
        // Durations are in microseconds, so this is 2 s within 0.1 s.
        assertEquals(2000000, audio.get(0).duration, 100000);
    }

    @Test
    public void addASoundEffect() throws Exception {
        open(2);
        TextView name = row(R.id.effect_recyclerView, 0).findViewById(R.id.effect_title);
        assertEquals("Animals", name.getText().toString());

        tap(R.id.effect_recyclerView, 0);
        detailsRow(R.id.effect_recyclerView, 0).findViewById(R.id.download_btn).performClick();
        // Sound effects are saved under sound_effects/ even though the catalogue serves them from
        // effects/.
        File file = new File(activity.getFilesDir(), "sound_effects/dog.m4a");
        awaitDownload(file, R.id.effect_recyclerView, 0);
        View row = detailsRow(R.id.effect_recyclerView, 0);
        ((RecyclerView) row.getParent()).getAdapter().notifyDataSetChanged(); // a rebind keeps "use"
        View use = detailsRow(R.id.effect_recyclerView, 0).findViewById(R.id.effect_use_tv);
        assertEquals(View.VISIBLE, use.getVisibility());
        // Once downloaded, the row shows "use" in place of the download button, and both stay so
        // after the rebind.
        assertEquals(View.GONE, detailsRow(R.id.effect_recyclerView, 0).findViewById(R.id.download_btn).getVisibility());
        use.performClick();
        List<VideoClip> audio = ClipManager.getInstance(activity).getAudioClips();
        assertEquals(1, audio.size());
        assertEquals(file.getPath(), audio.get(0).path);
    }

    @Test
    public void aTapOutsideTheEffectListClosesIt() throws Exception {
        open(2);
        tap(R.id.effect_recyclerView, 0);
        // A click on the page's outer layout, not on a row, closes the details page, leaving the
        // child container empty.
        page().findViewById(R.id.effect_details_layout).performClick();
        idle();
        assertNull(host.getChildFragmentManager().findFragmentById(R.id.full_screen_fragment_container));
    }

    @Test
    public void theThankYouStaysHiddenForAnUnboughtAlbum() throws Exception {
        // The catalogue is rewritten before open, so the panel reads an album with a productId and
        // no tracks.
        write("music.json", "[{\"id\":\"a1\",\"title\":\"Sleepless\",\"productId\":\"album.a1\",\"coverPath\":\"c.png\",\"tracks\":[]}]");
        open(0);
        tap(R.id.feature_recyclerView, 0);
        assertEquals(View.GONE, page().findViewById(R.id.thank_you).getVisibility());
    }

    @Test
    public void aDownloadWithTheServerStoppedFailsAndOffersTheDownloadAgain() throws Exception {
        open(0);
        tap(R.id.feature_recyclerView, 0);
        detailsRow(R.id.album_recyclerView, 0).performClick();
        // Deleting the served file after the preview leaves the download nothing to fetch.
        assertTrue(new File(server.getRoot(), "music/night.m4a").delete()); // the server stops answering
        detailsRow(R.id.album_recyclerView, 0).findViewById(R.id.download_btn).performClick();
        // There is no file to poll for on failure, so a fixed 200 ms wait lets the download thread
        // give up before the looper runs.
        Thread.sleep(200);
        idle();
        View row = detailsRow(R.id.album_recyclerView, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.download_btn).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.downloadProgress).getVisibility());
        // A failed download leaves no file behind, so the row offers the download again.
        assertFalse(new File(activity.getFilesDir(), "music/night.m4a").exists());
    }
}
