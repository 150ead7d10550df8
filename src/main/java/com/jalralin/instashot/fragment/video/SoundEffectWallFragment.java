/*
 * Shows sound-effect categories in a three-column grid. When a category that has effect info is
 * tapped, a SoundEffectDetailsFragment opens over the parent fragment's full-screen container and
 * receives the tapped position. The list itself arrives from SoundEffectWallPresenter through
 * setEffects. The details fragment is added to the parent's child fragment manager, which is also
 * where it removes itself from.
 */
package com.jalralin.instashot.fragment.video;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalralin.baseutils.utils.BundleBuilder;
import com.jalralin.baseutils.utils.DimensionUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.RecyclerItemClickListener;
import com.jalralin.instashot.adapter.videoadapter.SoundEffectWallAdapter;
import com.jalralin.instashot.fragment.common.BaseMvpFragment;
import com.jalralin.instashot.store.element.StoreElement;
import com.jalralin.mvp.presenter.SoundEffectWallPresenter;
import com.jalralin.mvp.view.SoundEffectWallView;
import com.showhp.screenrecorder.R;

import java.util.List;

public class SoundEffectWallFragment
        extends BaseMvpFragment<SoundEffectWallView, SoundEffectWallPresenter>
        implements SoundEffectWallView {

    @BindView(R.id.effect_recyclerView)
    RecyclerView mEffectRecyclerView;

    private SoundEffectWallAdapter adapter;

    @Override
    protected SoundEffectWallPresenter createPresenter(@NonNull SoundEffectWallView view) {
        return new SoundEffectWallPresenter(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_effect_wall_layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEffectRecyclerView.setClipToPadding(false);
        // With clipToPadding off, items scroll through the 8/16/8/7 dp padding instead of being
        // cut at its edge, while the first and last rows still rest inside it.
        mEffectRecyclerView.setPadding(
                DimensionUtils.dpToPx(mContext, 8),
                DimensionUtils.dpToPx(mContext, 16),
                DimensionUtils.dpToPx(mContext, 8),
                DimensionUtils.dpToPx(mContext, 7)
        );
        mEffectRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The adapter is kept in a field so that the click handler and setEffects reach the same
        // instance.
        mEffectRecyclerView.setAdapter(adapter = new SoundEffectWallAdapter(mContext, this, null));
        // Item taps arrive through this listener, which is built on the recycler view and not
        // stored.
        new RecyclerItemClickListener(mEffectRecyclerView) {

            @Override
            public void onItemClick(MotionEvent e, RecyclerView.ViewHolder vh, int position) {
                // Positions outside the adapter's data are dropped before getItem is called.
                if (adapter == null || position < 0 || position >= adapter.getItemCount()) {
                    return;
                }
                StoreElement storeElement = (StoreElement) adapter.getItem(position);
                // Items without an effect are ignored silently; items that have one but no effect
                // info are logged and then ignored.
                if (storeElement == null || !storeElement.hasEffect()) {
                    return;
                }

                if (storeElement.getEffectInfo() == null) {
                    LogUtils.warn(
                            "CommonFragment",
                            "click selected effect failed, effectItem == null"
                    );
                    return;
                }

                // Only the position is passed, under the key Key.Selected.Store.Effect; the effect
                // itself is not.
                Bundle bundle =
                        BundleBuilder
                                .create()
                                .putInt("Key.Selected.Store.Effect", position)
                                .build();
                Fragment fragment = getParentFragment();
                if (fragment == null) {
                    return;
                }
                // The fragment is tagged with its class name and put on the back stack.
                // commitAllowingStateLoss lets the add go through even after state has been saved,
                // and the add may then be lost when state is restored.
                fragment.getChildFragmentManager()
                        .beginTransaction()
                        .add(
                                R.id.full_screen_fragment_container,
                                Fragment.instantiate(
                                        mContext,
                                        SoundEffectDetailsFragment.class.getName(),
                                        bundle
                                ),
                                SoundEffectDetailsFragment.class.getName()
                        )
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }
        };
    }

    @Override
    public void setEffects(List<StoreElement> elements) {
        adapter.setNewData(elements);
    }
}
