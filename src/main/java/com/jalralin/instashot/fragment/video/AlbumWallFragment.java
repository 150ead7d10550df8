/*
 * Shows store elements in a two-column grid and opens AlbumDetailsFragment when an album tile is
 * tapped. The presenter supplies the list through showAlbums. A tap packs the album's fields and
 * the touch point into arguments and adds the details fragment to the parent fragment's child
 * manager, which is also where AlbumDetailsFragment removes itself. Taps on non-album items, or
 * made when there is no parent fragment, change nothing.
 */
package com.jalralin.instashot.fragment.video;

import android.graphics.Point;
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
import com.jalralin.instashot.adapter.decoration.FeatureAudioItemDecoration;
import com.jalralin.instashot.adapter.videoadapter.AlbumWallAdapter;
import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.instashot.fragment.common.BaseMvpFragment;
import com.jalralin.instashot.store.element.AlbumElement;
import com.jalralin.instashot.store.element.StoreElement;
import com.jalralin.mvp.presenter.AlbumWallPresenter;
import com.jalralin.mvp.view.AlbumWallView;
import com.showhp.screenrecorder.R;

import java.util.List;

public class AlbumWallFragment extends BaseMvpFragment<AlbumWallView, AlbumWallPresenter>
        implements AlbumWallView {


    @BindView(R.id.feature_recyclerView)
    RecyclerView mFeatureRecyclerView;

    private AlbumWallAdapter adapter;

    @Override
    protected AlbumWallPresenter createPresenter(@NonNull AlbumWallView view) {
        return new AlbumWallPresenter(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album_wall_layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFeatureRecyclerView.setClipToPadding(false);
        // 16dp of top padding and 7dp of bottom padding, with clipping off, so tiles scroll
        // through the padding instead of being cut at it.
        mFeatureRecyclerView.setPadding(0, DimensionUtils.dpToPx(mContext, 16.0f), 0, DimensionUtils.dpToPx(getContext(), 7.0f));
        mFeatureRecyclerView.addItemDecoration(new FeatureAudioItemDecoration(mContext));
        mFeatureRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mFeatureRecyclerView.setAdapter(adapter = new AlbumWallAdapter(mContext, this, null));

        // The listener is created with the list and not kept in a field; it gets the raw touch
        // event so the tap point can be read.
        new RecyclerItemClickListener(mFeatureRecyclerView) {
            @Override
            public void onItemClick(MotionEvent event, RecyclerView.ViewHolder holder, int position) {
                // Guards against a missing adapter and positions outside the list, such as -1,
                // before getItem.
                if (adapter == null || position < 0 || position >= adapter.getItemCount()) {
                    return;
                }
                StoreElement itemInfo = adapter.getItem(position);
                if (itemInfo != null && itemInfo.isAlbum()) {
                    AlbumElement albumInfo = itemInfo.getAlbum();
                    if (albumInfo == null) {
                        LogUtils.warn("CommonFragment", "click selected album failed, albumItem == null");
                        return;
                    }

                    // Raw screen coordinates become the reveal center: a tap at (540, 960) stores
                    // Point(540, 960) and passes X=540 and Y=960 in the arguments.
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    AppPreferences.setPoint(mContext, AlbumDetailsFragment.class, new Point(x, y));

                    // These keys match the getters in AlbumDetailsFragment, which read them with
                    // null defaults when absent.
                    Bundle bundle = BundleBuilder.create()
                            .putInt("Key.Circular.Reveal.Center.X", x)
                            .putInt("Key.Circular.Reveal.Center.Y", y)
                            .putInt("Key.Selected.Store.Music", position)
                            .putBoolean("Key.Artist.Promotion", albumInfo.artistPromotion)
                            .putCharSequence("Key.Album.Title", (CharSequence) albumInfo.title)
                            .putString("Key.Artist.Cover", albumInfo.artistCover)
                            .putString("Key.Artist.Icon", albumInfo.artistIcon)
                            .putString("Key.Album.Product.Id", albumInfo.productId)
                            .putString("Key.Album.Id", albumInfo.id)
                            .putString("Key.Sound.Cloud.Url", albumInfo.soundCloudUrl)
                            .putString("Key.Youtube.Url", albumInfo.youtubeUrl)
                            .putString("Key.Facebook.Url", albumInfo.facebookUrl)
                            .putString("Key.Instagram.Url", albumInfo.instagramUrl)
                            .putString("Key.Website.Url", albumInfo.websiteUrl)
                            .build();

                    Fragment fragment = getParentFragment();
                    if (fragment == null) {
                        return;
                    }
                    // The details fragment is tagged with its class name and pushed on the back
                    // stack so back pops it. commitAllowingStateLoss does not throw after state is
                    // saved, but the transaction can then be lost.
                    fragment.getChildFragmentManager().beginTransaction()
                            .add(R.id.full_screen_fragment_container, Fragment.instantiate(
                                    mContext, AlbumDetailsFragment.class.getName(), bundle),
                                    AlbumDetailsFragment.class.getName())
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                }
            }
        };

    }

    @Override
    public void showAlbums(List<StoreElement> elementList) {
        adapter.setNewData(elementList);
    }
}
