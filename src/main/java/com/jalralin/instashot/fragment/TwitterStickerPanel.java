/*
 * Builds the emoji page from a flat main list of category titles (type 1) and emoji (type 2), plus
 * a horizontal row of category icons. The sticker list starts empty and is filled when
 * TwitterStickerManager calls onLoadResult, which swaps the field and the adapter's data together
 * so tap positions index the rows on screen. Tapping an emoji renders it to a PNG in the cache
 * folder and adds that file as a sticker under the "Emoji" key. Tapping an icon scrolls the main
 * list so that category's title comes first.
 */
package com.jalralin.instashot.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.jalralin.instashot.adapter.commonadapter.QuickSearchTwitterStickerAdapter;
import com.jalralin.instashot.adapter.commonadapter.TwitterStickerAdapter;
import com.jalralin.stickerutils.TwitterSticker;
import com.jalralin.stickerutils.TwitterStickerDrawable;
import com.jalralin.stickerutils.TwitterStickerManager;
import com.jalralin.utils.ScreenUtils;
import com.showhp.screenrecorder.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdapterItem;
import unnamed.ItemClickListener;
import unnamed.StickerManager;

/**
 * The emoji page of the sticker panel: the emoji by category (TwitterStickerAdapter, ending with
 * the downloadable pack's row while it is not downloaded) and a row of category icons that jumps
 * to a category. A tapped emoji goes on the photo or video as a sticker image.
 */
public class TwitterStickerPanel extends BaseStickerPanel<Object, StickerManager> implements TwitterStickerManager.LoadListener {
    private static final String KEY = "Emoji";
    private RecyclerView stickerList;
    private TwitterStickerAdapter adapter;
    private QuickSearchTwitterStickerAdapter quickSearchAdapter;
    /**
     * Starts empty and is replaced whole, never edited, by onLoadResult.
     */
    private List<TwitterSticker> stickers = new ArrayList<>();

    @Override
    protected StickerManager createPresenter(@NonNull Object view) {
        return StickerManager.getInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_twitter_sticker_layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        stickerList = view.findViewById(R.id.twitter_sticker_list);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mPanelContext);
        stickerList.setLayoutManager(layoutManager);
        adapter = new TwitterStickerAdapter(mPanelContext, mActivity, layoutManager, stickers, this);
        adapter.registerAdCallback();
        stickerList.setAdapter(adapter);
        stickerList.addOnItemTouchListener(new ItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter a, View v, int position) {
                // Only type 2 rows are emoji; taps on titles and other rows do nothing.
                if (stickers.get(position).getType() == 2) {
                    addEmoji(stickers.get(position));
                }
            }
        });

        RecyclerView quickSearch = view.findViewById(R.id.twitter_quick_search);
        quickSearch.setLayoutManager(new LinearLayoutManager(mPanelContext, LinearLayoutManager.HORIZONTAL, false));
        quickSearchAdapter = new QuickSearchTwitterStickerAdapter(mPanelContext);
        quickSearch.setAdapter(quickSearchAdapter);
        quickSearch.addOnItemTouchListener(new ItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter a, View v, int position) {
                scrollToCategory(position);
            }
        });
        // Loading starts only after both adapters exist, since onLoadResult writes to adapter.
        TwitterStickerManager.loadStickers(mPanelContext, this);
    }

    /** Shows the position-th category's title first. */
    private void scrollToCategory(int position) {
        // The icon is marked selected even when no matching title is found.
        quickSearchAdapter.setSelectedPosition(position);
        // Counts title rows from -1 so the first title matches position 0; for example, position 2
        // scrolls to the third type-1 row. Nothing scrolls when position exceeds the number of
        // titles.
        int category = -1;
        for (int i = 0; i < stickers.size(); i++) {
            if (stickers.get(i).getType() == 1 && ++category == position) {
                ((LinearLayoutManager) stickerList.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    /** The emoji, drawn into a picture of a third of the screen's width, becomes a sticker. */
    private void addEmoji(TwitterSticker sticker) {
        // For example, a 1080-pixel-wide screen gives a 360x360 picture.
        int size = ScreenUtils.getScreenWidth(mPanelContext) / 3;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        TwitterStickerDrawable drawable = new TwitterStickerDrawable(sticker);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(new Canvas(bitmap));
        // The current time in milliseconds gives each tap its own file name.
        File file = new File(ScreenUtils.getCachePath(mPanelContext), "emoji_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG keeps the emoji's transparency, and the quality value 100 is ignored for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // When the write fails, no sticker is added.
            return;
        }
        addSticker(KEY, Uri.fromFile(file));
    }

    @Override
    protected AdapterItem createAdapterItem(int position) {
        // Returns null because this page lists its stickers through its own adapter, not an
        // AdapterItem.
        return null;
    }

    @Override
    protected String getStickerPath(int position) {
        return KEY;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadResult(boolean success, List<TwitterSticker> data) {
        // The field and the adapter get the same list, so tap positions match the rows shown;
        // whatever data arrives replaces the list.
        stickers = data;
        adapter.setStickers(data);
    }

    @Override
    public void onLoadError(Throwable t) {
    }

    @Override
    public void onLoadComplete() {
    }
}
