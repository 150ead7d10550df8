/*
 * Lists the images of one pack in a grid once the view exists, and turns a tapped cell into a
 * sticker through the base class. The pack folder sits under the sticker folder and is named by
 * the page's group key. The list is built once in onViewCreated and shared by the adapter and the
 * click handler, so a position maps to the same StickerInfo in both. mIsLoaded becomes true once
 * the grid is set up.
 */
package com.jalralin.instashot.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalralin.instashot.adapter.commonadapter.StickerItemAdapter;
import com.jalralin.utils.ScreenUtils;
import com.showhp.screenrecorder.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AdapterItem;
import unnamed.Sticker;
import unnamed.StickerInfo;
import unnamed.StickerManager;

/**
 * A page of the sticker panel for a downloaded pack of still stickers: the images of its folder in
 * a grid; a tap puts one on the photo or video.
 */
public class StickerListFragment extends BaseStickerPanel<Object, StickerManager> {
    public boolean mIsLoaded;
    private GridView gridView;

    @Override
    protected StickerManager createPresenter(@NonNull Object view) {
        return StickerManager.getInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sticker_list_layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gridView = view.findViewById(R.id.sticker_grid);
        // createAdapterItem ignores the position, so the page always lists its own pack.
        List<Sticker> stickers = createAdapterItem(0).stickers;
        gridView.setAdapter(new StickerItemAdapter(mPanelContext, stickers));
        gridView.setOnItemClickListener((parent, v, position, id) -> {
            // The cast holds because createAdapterItem adds only StickerInfo.
            StickerInfo info = (StickerInfo) stickers.get(position);
            addSticker(info.path, info.uri);
        });
        mIsLoaded = true;
    }

    /** The stickers of this page's pack. */
    @Override
    protected AdapterItem createAdapterItem(int position) {
        List<Sticker> stickers = new ArrayList<>();
        // Only plain files count. When the folder is missing or cannot be read, listFiles returns
        // null and the grid stays empty.
        File[] files = new File(ScreenUtils.getStickerFolder(mPanelContext), getGroupId()).listFiles(File::isFile);
        if (files != null) {
            // Sorting by path name keeps the grid order stable across loads, for example a.png
            // before b.png.
            Arrays.sort(files);
            for (File file : files) {
                stickers.add(new StickerInfo(getGroupId(), Uri.fromFile(file)));
            }
        }
        return new AdapterItem(stickers);
    }

    @Override
    protected String getStickerPath(int position) {
        return getGroupId();
    }

    public String getTabKey(int position) {
        return getGroupId();
    }

    public void scrollToTop() {
        // Throws if called before onViewCreated, since gridView is still null then.
        gridView.setSelection(0);
    }
}
