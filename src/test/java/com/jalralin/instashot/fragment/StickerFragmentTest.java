package com.jalralin.instashot.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.graphicproc.graphicsitems.ItemManager;
import com.jalralin.graphicproc.graphicsitems.ItemView;
import com.jalralin.graphicproc.graphicsitems.StickerItem;
import com.jalralin.instashot.VideoEditActivity;
import com.jalralin.utils.EventBusHelper;
import com.jalralin.instashot.adapter.videoadapter.VideoAnimationStickerAdapter;
import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.instashot.fragment.video.VideoTimelineFragment;
import com.jalralin.instashot.store.fragment.StoreDetailFragment;
import com.jalralin.utils.ScreenUtils;
import com.showhp.screenrecorder.R;
import com.showhp.screenrecorder.activities.MainActivity;
import com.showhp.screenrecorder.iab.BillingManager;
import com.showhp.videoglitch.picker.PickerActivity;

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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.FragmentUtils;
import unnamed.ResetEvent;
import unnamed.StickerHistory;
import unnamed.StickerLockHelper;
import unnamed.StickerManager;

/** The sticker panel over a photo: a pack's tab, the history, an animated pack. */
@RunWith(RobolectricTestRunner.class)
public class StickerFragmentTest {
    @Rule
    public TemporaryFolder server = new TemporaryFolder();
    private AppCompatActivity activity;

    @Before
    public void setUp() throws IOException {
        System.setProperty("store.server", server.getRoot().getPath());
        Files.write(new File(server.getRoot(), "stickers.json").toPath(), ("[{\"groupId\":\"cute\",\"animated\":false,"
                + "\"items\":[]},{\"groupId\":\"aniemoji01\",\"animated\":true,\"items\":[{\"name\":\"hop\",\"frameCount\":2}]}]")
                .getBytes(StandardCharsets.UTF_8));
        png(new File(server.getRoot(), "aniemoji01/hop.png"));
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(server.getRoot(), "aniemoji01.zip")))) {
            for (String name : new String[]{"hop.png", "hop_0.png", "hop_1.png"}) {
                zip.putNextEntry(new ZipEntry(name));
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, zip);
            }
        }
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        png(new File(ScreenUtils.getStickerFolder(activity), "cute/a.png"));
        FrameLayout root = new FrameLayout(activity);
        ItemView itemView = new ItemView(activity);
        itemView.setId(R.id.item_view);
        root.addView(itemView, 1080, 1080);
        for (int id : new int[]{R.id.sticker_history_btn, R.id.bottom_layout, R.id.full_screen_fragment_container}) {
            FrameLayout child = new FrameLayout(activity);
            child.setId(id);
            root.addView(child);
        }
        activity.setContentView(root);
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

    private StickerFragment open(int tab) {
        AppPreferences.setStickerTabPosition(activity, tab);
        StickerFragment fragment = new StickerFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.bottom_layout, fragment)
                .addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private <T extends Fragment> T page(StickerFragment fragment, Class<T> cls) {
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(child) && child.getUserVisibleHint()) {
                return cls.cast(child);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    @Test
    public void aStickerFromAPackTabAndThenFromTheHistory() {
        StickerFragment fragment = open(2);
        assertEquals("cute", BaseTabMvpFragment.getTabKeyAt(2));
        GridView grid = page(fragment, StickerListFragment.class).getView().findViewById(R.id.sticker_grid);
        grid.performItemClick(null, 0, 0);
        assertTrue(ItemManager.getInstance(activity).getSelectedItem() instanceof StickerItem);

        fragment.mBtnApply.performClick(); // closes the panel, which keeps the history
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(FragmentUtils.isShowing(activity, StickerFragment.class));

        fragment = open(2);
        activity.findViewById(R.id.sticker_history_btn).performClick();
        assertEquals(View.VISIBLE, fragment.mHistoryStickerView.getVisibility());
        fragment.mHistoryStickerView.getHeaderGridView().performItemClick(null, 0, 0);
        assertEquals(2, ItemManager.getInstance(activity).getItems().size());
    }

    @Test
    public void anAnimatedPackIsLockedUntilItsAdAndThenGivesStickers() throws InterruptedException {
        StickerFragment fragment = open(3);
        AnimationStickerPanel panel = page(fragment, AnimationStickerPanel.class);
        fragment.onTabReselected(3); // not downloaded yet: its store page
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FragmentUtils.isShowing(activity, StoreDetailFragment.class));
        RecyclerView grid = panel.mAnimationRecyclerView;
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 3000);
        View footerButton = grid.findViewById(R.id.download_layout);

        footerButton.performClick(); // the ad never rewards
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StickerLockHelper.isLocked(activity, "aniemoji01"));
        assertFalse(StickerManager.getInstance().isDownloaded("aniemoji01"));

        BillingManager.setPurchasedForTest(true);
        footerButton.performClick();
        for (int i = 0; i < 200 && !StickerManager.getInstance().isDownloaded("aniemoji01"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        grid = page(fragment, AnimationStickerPanel.class).mAnimationRecyclerView; // the tabs were made again
        ((com.chad.library.adapter.base.BaseQuickAdapter) grid.getAdapter()).getOnItemClickListener()
                .onItemClick((com.chad.library.adapter.base.BaseQuickAdapter) grid.getAdapter(), null, 0);
        assertTrue(ItemManager.getInstance(activity).getSelectedItem() instanceof StickerItem);
    }

    /** The launcher's "Edit video", the picker's video, the timeline, then its sticker button. */
    @Test
    public void anAnimatedStickerGoesOnTheVideoFromTheEditor() throws Exception {
        for (String name : new String[]{"hop.png", "hop_0.png", "hop_1.png"}) {
            png(new File(ScreenUtils.getStickerFolder(activity), "aniemoji01/" + name));
        }
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Files.copy(Paths.get(new File("src/test/resources/media/clip_rot90.mp4").getAbsolutePath()),
                Paths.get(AppPreferences.getStorageDirectory(main), "clip.mp4"));
        main.findViewById(R.id.btn_edit_video).performClick();
        Activity picker = Robolectric.buildActivity(PickerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf((ListView) picker.findViewById(R.id.picker_list)).performItemClick(0);
        VideoEditActivity editor = Robolectric.buildActivity(VideoEditActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        ItemManager.getInstance(editor).reset();
        AppPreferences.setStickerTabPosition(editor, 3);
        editor.onEvent(new ResetEvent(6)); // the tools menu's "Text": the timeline
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.btn_add_sticker).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        StickerFragment fragment = (StickerFragment) editor.getSupportFragmentManager().findFragmentByTag(StickerFragment.class.getName());
        RecyclerView grid = page(fragment, AnimationStickerPanel.class).mAnimationRecyclerView;
        assertTrue(grid.getAdapter() instanceof VideoAnimationStickerAdapter);
        ((com.chad.library.adapter.base.BaseQuickAdapter) grid.getAdapter()).getOnItemClickListener()
                .onItemClick((com.chad.library.adapter.base.BaseQuickAdapter) grid.getAdapter(), null, 0);
        assertTrue(ItemManager.getInstance(editor).getSelectedItem() instanceof StickerItem);

        fragment.mBtnApply.performClick(); // then the sticker's time on the video
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(FragmentUtils.isShowing(editor, StickerFragment.class));
        assertTrue(FragmentUtils.isShowing(editor, VideoTimelineFragment.class));
        EventBusHelper.getInstance().unregister(editor); // the bus outlives this test
    }
}
