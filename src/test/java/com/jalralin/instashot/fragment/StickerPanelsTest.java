package com.jalralin.instashot.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.graphicproc.graphicsitems.BaseItem;
import com.jalralin.graphicproc.graphicsitems.ItemManager;
import com.jalralin.graphicproc.graphicsitems.StickerItem;
import com.jalralin.instashot.AppConfig;
import com.jalralin.instashot.widget.HistoryStickerView;
import com.jalralin.stickerutils.TwitterStickerManager;
import com.jalralin.utils.ScreenUtils;
import com.showhp.screenrecorder.R;
import com.showhp.screenrecorder.iab.BillingManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.StickerHistory;
import unnamed.StickerLockHelper;

/** Sticker pages: a pack's stickers, the emoji, the locked emoji pack. */
@RunWith(RobolectricTestRunner.class)
public class StickerPanelsTest {
    @Rule
    public TemporaryFolder server = new TemporaryFolder();
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        System.setProperty("store.server", server.getRoot().getPath());
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ItemManager.getInstance(activity).reset();
        StickerHistory.clear();
    }

    @After
    public void tearDown() {
        System.clearProperty("store.server");
        BillingManager.setPurchasedForTest(false);
    }

    private static void png(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private <T extends Fragment> T show(T fragment, String group) {
        Bundle args = new Bundle();
        args.putString("Key.Sticker.Group", group);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private static void tap(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        View cell = list.getLayoutManager().findViewByPosition(position);
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    private List<BaseItem> items() {
        return ItemManager.getInstance(activity).getItems();
    }

    @Test
    public void aPackStickerGoesOnThePreviewAndTheHistoryKeepsTheRecentFirst() throws IOException {
        File pack = new File(ScreenUtils.getStickerFolder(activity), "cute");
        png(new File(pack, "a.png"));
        png(new File(pack, "b.png"));
        GridView grid = show(new StickerListFragment(), "cute").getView().findViewById(R.id.sticker_grid);

        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 0, 0);

        assertEquals(3, items().size());
        assertTrue(items().get(2) instanceof StickerItem);
        assertEquals(2, StickerHistory.getRecentList().size());
        assertTrue(StickerHistory.getRecentList().get(0).endsWith("cute/a.png"));
        HistoryStickerView history = new HistoryStickerView(activity, null);
        history.refresh();
        assertEquals(2, history.getHeaderGridView().getAdapter().getCount());
    }

    @Test
    public void anEmojiBecomesASticker() {
        RecyclerView list = show(new TwitterStickerPanel(), "Emoji").getView().findViewById(R.id.twitter_sticker_list);
        tap(list, 1); // the first smiley (row 0 is its category's title)
        assertEquals(1, items().size());
        assertTrue(items().get(0) instanceof StickerItem);
        assertTrue(StickerHistory.getRecentList().get(0).contains("emoji_"));
    }

    private View downloadButton(RecyclerView list) {
        tap(list, 0); // lays the list out
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        list.layout(0, 0, 1080, 20000);
        return list.getLayoutManager().findViewByPosition(last).findViewById(R.id.download_layout);
    }

    @Test
    public void theEmojiPackStaysLockedWithoutARewardAndDownloadsForAProUser() throws Exception {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(server.getRoot(), "twitter_sticker.zip")))) {
            zip.putNextEntry(new ZipEntry("smileys/x.png"));
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, zip);
        }
        RecyclerView list = show(new TwitterStickerPanel(), "Emoji").getView().findViewById(R.id.twitter_sticker_list);
        downloadButton(list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StickerLockHelper.isLocked(activity, AppConfig.getTwitterStickerKey()));
        assertEquals(-1, TwitterStickerManager.getInstance().getDownloadProgress());
        assertFalse(TwitterStickerManager.getPackFolder(activity).exists());

        BillingManager.setPurchasedForTest(true);
        downloadButton(list).performClick();
        for (int i = 0; i < 200 && TwitterStickerManager.getInstance().getDownloadProgress() != -1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(new File(TwitterStickerManager.getPackFolder(activity), "smileys/x.png").exists());
        assertEquals(2, list.getAdapter().getItemCount()); // the pack's title and its one emoji
    }
}
