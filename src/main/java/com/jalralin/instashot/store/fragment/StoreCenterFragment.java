package com.jalralin.instashot.store.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalralin.instashot.fragment.common.BaseFragment;
import com.jalralin.instashot.store.bean.StickerGroupInfo;
import com.showhp.screenrecorder.R;

import unnamed.StickerManager;

/**
 * The sticker store: the packs that have no tab yet, one row each; a row opens the pack's store
 * page.
 */
public class StoreCenterFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sticker_store_layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewGroup list = view.findViewById(R.id.sticker_store_list);
        for (StickerGroupInfo info : StickerManager.getInstance().getStoreGroupList()) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_sticker_store_layout, list, false);
            row.setText(info.groupId);
            row.setOnClickListener(v -> mActivity.getSupportFragmentManager().beginTransaction()
                    .add(R.id.full_screen_fragment_container,
                            new StoreDetailFragment().init(StickerManager.getInstance().getPack(info.groupId), true, true),
                            StoreDetailFragment.class.getName())
                    .addToBackStack(null).commitAllowingStateLoss());
            list.addView(row);
        }
    }
}
