/*
 * Drives the video editor's sticker panel with real clicks under Robolectric. One test checks that
 * tapping an emoji adds a selected sticker item and puts it into the recent list. The other checks
 * that the locked emoji pack downloads only once the billing state says purchased. setUp points
 * the "store.server" system property at a temporary folder, where the second test writes the pack
 * zip; tearDown clears that property and the purchase flag so later tests start unpaid.
 * openStickers, addSticker and page are public and static so other panel tests reuse the same
 * navigation, and tap lays a list out before sending a synthetic touch to one of its cells.
 */
package com.jalralin.instashot.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.graphicproc.graphicsitems.BaseItem;
import com.jalralin.graphicproc.graphicsitems.ItemManager;
import com.jalralin.graphicproc.graphicsitems.StickerItem;
import com.jalralin.instashot.AppConfig;
import com.jalralin.instashot.EditorLauncher;
import com.jalralin.instashot.VideoEditActivity;
import com.jalralin.stickerutils.TwitterStickerManager;
import com.showhp.screenrecorder.R;
import com.showhp.screenrecorder.iab.BillingManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.StickerHistory;
import unnamed.StickerLockHelper;

/** The emoji page of the sticker panel, opened in the video editor: an emoji, the locked emoji pack. */
@RunWith(RobolectricTestRunner.class)
public class StickerPanelsTest {
    @Rule
    public TemporaryFolder server = new TemporaryFolder();
    private ActivityController<VideoEditActivity> editor;
    private VideoEditActivity activity;

    @Before
    public void setUp() throws Exception {
        // Points the sticker store at the per-test temporary folder before the editor is opened;
        // the download test places its pack archive there.
        System.setProperty("store.server", server.getRoot().getPath());
        editor = EditorLauncher.openVideoEditor();
        activity = editor.get();
    }

    @After
    public void tearDown() {
        // Walks the editor through pause, stop and destroy so no live activity carries over into
        // the next test.
        editor.pause().stop().destroy();
        System.clearProperty("store.server");
        // The download test turns this flag on, so it is reset here for every test that follows.
        BillingManager.setPurchasedForTest(false);
    }

    /** The editor's "Text" tool (the timeline), its sticker button, then the panel's tab. */
    public static StickerFragment openStickers(VideoEditActivity activity, int tab) {
        activity.findViewById(R.id.btn_text).performClick();
        // Idling the main looper runs the posted fragment transactions, so the timeline is
        // attached before its sticker button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return addSticker(activity, tab);
    }

    /** The timeline's sticker button, then the panel's tab (a tap on the shown tab is a reselect). */
    public static StickerFragment addSticker(VideoEditActivity activity, int tab) {
        activity.findViewById(R.id.btn_add_sticker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The panel is looked up by its class name used as the tag; a null here means the button
        // did not open it, and the next line then throws.
        StickerFragment fragment = (StickerFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(StickerFragment.class.getName());
        // The indicator's first child holds one view per tab, indexed like the pages; these tests
        // use 0 for the material page and 1 for the emoji page.
        View tabs = ((ViewGroup) fragment.mPageIndicator).getChildAt(0);
        ((ViewGroup) tabs).getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** The page the panel shows. */
    public static <T extends Fragment> T page(StickerFragment fragment, Class<T> cls) {
        // Several child pages can be attached at once, so only the one whose user-visible hint is
        // true counts as the page on screen; a hidden page of the same class is skipped.
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(child) && child.getUserVisibleHint()) {
                return cls.cast(child);
            }
        }
        // Fails the calling test, naming the page class it expected to find.
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static void tap(RecyclerView list, int position) {
        // Exact specs of 1080 by 20000 make the list tall enough for its early rows to be laid
        // out, so findViewByPosition below returns a view rather than null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        View cell = list.getLayoutManager().findViewByPosition(position);
        // The centre of the cell, in the list's own coordinates, which is what dispatchTouchEvent
        // on the list expects.
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point, 10 ms apart, read as a tap to the list's item touch
        // handling.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    private List<BaseItem> items() {
        return ItemManager.getInstance(activity).getItems();
    }

    private RecyclerView emojiList() {
        return page(openStickers(activity, 1), TwitterStickerPanel.class).getView().findViewById(R.id.twitter_sticker_list);
    }

    @Test
    public void anEmojiBecomesASticker() {
        // Counted first, because the item list is shared editor state and may already hold items.
        int before = items().size();
        tap(emojiList(), 1); // the first smiley (row 0 is its category's title)
        assertEquals(before + 1, items().size());
        assertTrue(ItemManager.getInstance(activity).getSelectedItem() instanceof StickerItem);
        // Only the first entry of the recent list is checked, so the tapped emoji has to land at
        // its front.
        assertTrue(StickerHistory.getRecentList().get(0).contains("emoji_"));
    }

    private View downloadButton(RecyclerView list) {
        // Tapping row 0, the category title, is used here only for the measure and layout it
        // performs.
        tap(list, 0); // lays the list out
        int last = list.getAdapter().getItemCount() - 1;
        // Scrolling to the last position and laying out again brings the pack's download row into
        // view, so its holder exists.
        list.scrollToPosition(last);
        list.layout(0, 0, 1080, 20000);
        return list.getLayoutManager().findViewByPosition(last).findViewById(R.id.download_layout);
    }

    @Test
    public void theEmojiPackStaysLockedWithoutARewardAndDownloadsForAProUser() throws Exception {
        // Writes the pack archive into the store folder: a single 8x8 PNG entry under smileys/.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(server.getRoot(), "twitter_sticker.zip")))) {
            zip.putNextEntry(new ZipEntry("smileys/x.png"));
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, zip);
        }
        RecyclerView list = emojiList();
        downloadButton(list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // For an unpaid user the tap only keeps the pack locked: progress stays at -1, meaning no
        // download is running, and no pack folder is created.
        assertTrue(StickerLockHelper.isLocked(activity, AppConfig.getTwitterStickerKey()));
        assertEquals(-1, TwitterStickerManager.getInstance().getDownloadProgress());
        assertFalse(TwitterStickerManager.getPackFolder(activity).exists());

        BillingManager.setPurchasedForTest(true);
        downloadButton(list).performClick();
        // Polls at most 200 times, 10 ms apart (about 2 s), idling the looper each round so posted
        // progress callbacks run, and stops early once progress is back at -1; a download still
        // running after that fails the asserts below.
        for (int i = 0; i < 200 && TwitterStickerManager.getInstance().getDownloadProgress() != -1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The entry's path inside the zip is kept under the pack folder after unpacking.
        assertTrue(new File(TwitterStickerManager.getPackFolder(activity), "smileys/x.png").exists());
        assertEquals(2, list.getAdapter().getItemCount()); // the pack's title and its one emoji
    }
}
