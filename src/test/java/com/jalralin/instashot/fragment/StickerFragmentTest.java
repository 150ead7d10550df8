/*
 * Exercises the video editor's sticker panel against a local folder used as the store server.
 * setUp points the store.server property at a temporary folder and writes a catalogue of three
 * packs: two static packs and one animated pack whose single item has two frames. It also writes
 * the animated pack's preview PNG and a zip with its frames, opens the editor, and places two
 * stickers for the cute pack in the app's sticker folder. Each test adds stickers through the
 * panel and counts the items in ItemManager. Purchase state and the system property are reset in
 * tearDown so tests do not affect each other.
 */
package com.jalralin.instashot.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalralin.graphicproc.graphicsitems.BaseItem;
import com.jalralin.graphicproc.graphicsitems.ItemManager;
import com.jalralin.graphicproc.graphicsitems.StickerItem;
import com.jalralin.instashot.EditorLauncher;
import com.jalralin.instashot.VideoEditActivity;
import com.jalralin.instashot.adapter.videoadapter.VideoAnimationStickerAdapter;
import com.jalralin.instashot.fragment.video.VideoTimelineFragment;
import com.jalralin.instashot.store.fragment.StoreDetailFragment;
import com.jalralin.instashot.store.fragment.StoreFragment;
import com.jalralin.utils.ScreenUtils;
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
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.FragmentUtils;
import unnamed.StickerHistory;
import unnamed.StickerLockHelper;
import unnamed.StickerManager;

/** The sticker panel in the video editor: a pack's tab, the history, the store, an animated pack. */
@RunWith(RobolectricTestRunner.class)
public class StickerFragmentTest {
    /**
     * Each test gets a new root folder, which is deleted afterwards, so catalogue and pack files
     * never carry over between tests.
     */
    @Rule
    public TemporaryFolder server = new TemporaryFolder();
    private ActivityController<VideoEditActivity> editor;
    private VideoEditActivity activity;

    @Before
    public void setUp() throws Exception {
        // Must be set before the editor opens, so the store reads its catalogue and downloads from
        // this folder.
        System.setProperty("store.server", server.getRoot().getPath());
        Files.write(new File(server.getRoot(), "stickers.json").toPath(), ("[{\"groupId\":\"cute\",\"animated\":false,"
                + "\"items\":[]," + poster("Cute") + "},{\"groupId\":\"aniemoji01\",\"animated\":true,\"items\":"
                + "[{\"name\":\"hop\",\"frameCount\":2}]," + poster("Hop") + "},{\"groupId\":\"retro\",\"animated\":false,"
                + "\"items\":[]," + poster("Retro") + "}]").getBytes(StandardCharsets.UTF_8));
        // This preview sits next to the zip, at the path later polled for in the cache, which lets
        // the animated test wait for the preview to arrive.
        png(new File(server.getRoot(), "aniemoji01/hop.png"));
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(server.getRoot(), "aniemoji01.zip")))) {
            // The zip holds the preview plus hop_0 and hop_1, one image for each of the two frames
            // the catalogue declares for "hop".
            for (String name : new String[]{"hop.png", "hop_0.png", "hop_1.png"}) {
                zip.putNextEntry(new ZipEntry(name));
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, zip);
            }
        }
        editor = EditorLauncher.openVideoEditor();
        activity = editor.get();
        // These stickers are written after the editor exists because the folder comes from the
        // activity. The two files give the cute tab two grid entries, at positions 0 and 1.
        png(new File(ScreenUtils.getStickerFolder(activity), "cute/a.png"));
        png(new File(ScreenUtils.getStickerFolder(activity), "cute/b.png"));
    }

    @After
    public void tearDown() {
        // The editor is taken through its lifecycle to destroy, and the purchase flag is cleared.
        // Otherwise a test that marks the app as purchased would unlock packs in later tests.
        editor.pause().stop().destroy();
        System.clearProperty("store.server");
        BillingManager.setPurchasedForTest(false);
    }

    /**
     * Builds a poster JSON fragment whose image name and English title are both the given title,
     * so the store card can be matched by that title.
     */
    private static String poster(String title) {
        return "\"poster\":{\"titleColor\":\"#FFFFFF\",\"imageUrl\":\"" + title + "\",\"titles\":{\"en\":{\"title\":\"" + title + "\"}}}";
    }

    private static void png(File file) throws IOException {
        // mkdirs creates the pack subfolder, because FileOutputStream does not create missing
        // parent folders.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private List<BaseItem> items() {
        return ItemManager.getInstance(activity).getItems();
    }

    @Test
    public void aStickerFromAPackTabAndThenFromTheHistory() {
        // Tab 2 is the cute pack, as the next line checks, so the grid lists the two stickers
        // written in setUp.
        StickerFragment fragment = StickerPanelsTest.openStickers(activity, 2);
        assertEquals("cute", BaseTabMvpFragment.getTabKeyAt(2));
        GridView grid = StickerPanelsTest.page(fragment, StickerListFragment.class).getView().findViewById(R.id.sticker_grid);
        int before = items().size();
        // A null view is enough for performItemClick, which only passes the view on to the grid's
        // listener. Adding the first sticker raises the item count by one and leaves a StickerItem
        // selected.
        grid.performItemClick(null, 0, 0);
        assertEquals(before + 1, items().size());
        assertTrue(ItemManager.getInstance(activity).getSelectedItem() instanceof StickerItem);

        fragment.mBtnApply.performClick(); // closes the panel, which keeps the history
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(FragmentUtils.isShowing(activity, StickerFragment.class));
        assertTrue(FragmentUtils.isShowing(activity, VideoTimelineFragment.class)); // the sticker's time

        // Reopening the panel and tapping the history button shows the history grid. Its first
        // entry is the sticker just used, and tapping it adds a second item.
        fragment = StickerPanelsTest.addSticker(activity, 2);
        activity.findViewById(R.id.sticker_history_btn).performClick();
        assertEquals(View.VISIBLE, fragment.mHistoryStickerView.getVisibility());
        fragment.mHistoryStickerView.getHeaderGridView().performItemClick(null, 0, 0);
        assertEquals(before + 2, items().size());
    }

    @Test
    public void theHistoryKeepsTheRecentFirstOnce() {
        GridView grid = StickerPanelsTest.page(StickerPanelsTest.openStickers(activity, 2), StickerListFragment.class)
                .getView().findViewById(R.id.sticker_grid);
        // Using b, then a, then b must leave b first and a second. b must also appear only once,
        // so reusing a sticker moves it to the front instead of adding a duplicate.
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        List<String> recent = StickerHistory.getRecentList();
        assertTrue(recent.get(0).endsWith("cute/b.png"));
        assertTrue(recent.get(1).endsWith("cute/a.png"));
        assertEquals(1, recent.stream().filter(path -> path.endsWith("cute/b.png")).count());
    }

    @Test
    public void theStoreShowsAPosterPerPackAndACardOpensItsPack() {
        StickerPanelsTest.openStickers(activity, 2);
        activity.findViewById(R.id.btn_store).performClick(); // "retro" is only in the store
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = activity.getSupportFragmentManager().findFragmentByTag(StoreFragment.class.getName())
                .getView().findViewById(R.id.store_poster_list);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 3000);
        // The store lists one poster for each of the three catalogue packs, in catalogue order.
        // Position 2 is therefore retro, whose card title comes from its English title.
        assertEquals(3, grid.getAdapter().getItemCount());
        View card = grid.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Retro", ((TextView) card.findViewById(R.id.title)).getText().toString());

        // Opening a card shows the detail page headed with the pack's groupId, "retro", rather
        // than its display title.
        card.findViewById(R.id.image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View detail = activity.getSupportFragmentManager().findFragmentByTag(StoreDetailFragment.class.getName()).getView();
        assertEquals("retro", ((TextView) detail.findViewById(R.id.sticker_store_title)).getText().toString());
    }

    @Test
    public void anAnimatedPackIsLockedUntilItsAdAndThenGivesStickers() throws InterruptedException {
        // Tab 3 is the animated pack, and indicator child 3 is its tab button. Because its zip has
        // not been fetched, tapping it opens the store detail page.
        StickerFragment fragment = StickerPanelsTest.openStickers(activity, 3);
        AnimationStickerPanel panel = StickerPanelsTest.page(fragment, AnimationStickerPanel.class);
        ((ViewGroup) fragment.mPageIndicator.getChildAt(0)).getChildAt(3).performClick(); // not downloaded: its store page
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FragmentUtils.isShowing(activity, StoreDetailFragment.class));
        File preview = new File(ScreenUtils.getCachePath(activity), "aniemoji01/hop.png");
        // The preview is fetched off the main thread. The loop waits up to 200 x 10 ms, that is
        // two seconds, for the file to appear. The extra 50 ms and the idle then let the posted UI
        // update run.
        for (int i = 0; i < 200 && !preview.exists(); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle(); // the fetched preview shows the page again, with its download row
        RecyclerView grid = panel.mAnimationRecyclerView;
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 3000);
        View footerButton = grid.findViewById(R.id.download_layout);

        // While unpurchased, the download button goes through an ad that never rewards, so the
        // pack stays locked and is not downloaded.
        footerButton.performClick(); // the ad never rewards
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StickerLockHelper.isLocked(activity, "aniemoji01"));
        assertFalse(StickerManager.getInstance().isDownloaded("aniemoji01"));

        // Once the purchase flag is set, the same button downloads the pack. The loop idles the
        // main looper on every pass so that the download's main-thread callbacks can run and set
        // the downloaded state.
        BillingManager.setPurchasedForTest(true);
        footerButton.performClick();
        for (int i = 0; i < 200 && !StickerManager.getInstance().isDownloaded("aniemoji01"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        grid = StickerPanelsTest.page(fragment, AnimationStickerPanel.class).mAnimationRecyclerView; // the tabs were made again
        assertTrue(grid.getAdapter() instanceof VideoAnimationStickerAdapter);
        // The item click listener is called directly for position 0 with a null view, which must
        // add one sticker and select it.
        int before = items().size();
        ((BaseQuickAdapter) grid.getAdapter()).getOnItemClickListener()
                .onItemClick((BaseQuickAdapter) grid.getAdapter(), null, 0);
        assertEquals(before + 1, items().size());
        assertTrue(ItemManager.getInstance(activity).getSelectedItem() instanceof StickerItem);
    }
}
