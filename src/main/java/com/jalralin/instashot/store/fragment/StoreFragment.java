/*
 * Builds the remove-ads entry and a three-column poster grid, then fills the grid through
 * refreshStore. refreshStore keeps packs and the adapter's poster list in step: both get an entry
 * in the same loop, so a card's position is also its pack's index in packs. Tapping a card adds a
 * StoreDetailFragment on top, with the download button shown only when the pack is not yet
 * downloaded.
 */
package com.jalralin.instashot.store.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.instashot.adapter.commonadapter.PosterAdapter;
import com.jalralin.instashot.fragment.common.BaseFragment;
import com.jalralin.instashot.store.bean.AnimationStickerBean;
import com.jalralin.instashot.store.bean.PosterBean;
import com.showhp.screenrecorder.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.FragmentNavigator;
import unnamed.StickerManager;

/**
 * The store's main page: the remove-ads entry and a grid of the sticker catalogue's packs, each as
 * its poster card; a card opens the pack's store page. The remove-ads page refreshes it once ads
 * are removed.
 */
public class StoreFragment extends BaseFragment {
    private PosterAdapter adapter;
    private final List<AnimationStickerBean> packs = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store_layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.store_remove_ads).setOnClickListener(v ->
                FragmentNavigator.showFragment(mActivity, RemoveAdsDetailFragment.class, null, true));
        RecyclerView grid = view.findViewById(R.id.store_poster_list);
        grid.setLayoutManager(new GridLayoutManager(mContext, 3));
        adapter = new PosterAdapter(mContext);
        // position indexes packs, which only holds while packs and the adapter's data come from
        // the same refreshStore call.
        adapter.setOnItemChildClickListener((a, card, position) -> openPack(packs.get(position)));
        adapter.bindToRecyclerView(grid);
        refreshStore();
    }

    private void openPack(AnimationStickerBean pack) {
        // Evaluated when the card is tapped, so a pack downloaded after the grid was filled opens
        // without the button.
        boolean showDownload = !StickerManager.getInstance().isDownloaded(pack.groupId);
        // add keeps this page under the detail page, and the back-stack entry lets Back remove it.
        // commitAllowingStateLoss commits even after the activity's state is saved, but then the
        // transaction is not kept in that saved state.
        mActivity.getSupportFragmentManager().beginTransaction()
                .add(R.id.full_screen_fragment_container, new StoreDetailFragment().init(pack, showDownload, true),
                        StoreDetailFragment.class.getName())
                .addToBackStack(StoreDetailFragment.class.getName()).commitAllowingStateLoss();
    }

    /** Reads the catalogue again: a card for each pack that has a poster. */
    @SuppressWarnings("unchecked")
    public void refreshStore() {
        // Needs adapter, so it can only run after onViewCreated; packs without a poster are left
        // out of both lists.
        packs.clear();
        List<PosterBean> posters = new ArrayList<>();
        for (AnimationStickerBean pack : StickerManager.getInstance().getPacks()) {
            if (pack.poster != null) {
                packs.add(pack);
                posters.add(pack.poster);
            }
        }
        adapter.setNewData(posters);
    }
}
