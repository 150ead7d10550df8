/*
 * Lists the effects of one sound-effect category over the full-screen area, where the user can
 * download, use or pick an effect, and shows download progress on the matching row. Row taps go to
 * SoundEffectDetailsPresenter to download or use an effect; the use button instead posts an
 * AudioTrackInfo on the event bus to the activity. The presenter answers through the
 * SoundEffectDetailsView methods, filling the list, reading or moving the selected position, and
 * driving the refreshDownload methods by adapter position. The view opens with a reveal animation
 * and closes with the reverse on back, on the back button or on a tap on the outer layout.
 */
package com.jalralin.instashot.fragment.video;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalralin.baseutils.utils.AnimationUtils2;
import com.jalralin.baseutils.utils.DimensionUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.instashot.adapter.videoadapter.SoundEffectDetailsAdapter;
import com.jalralin.instashot.fragment.common.BaseMvpFragment;
import com.jalralin.instashot.store.element.EffectElement;
import com.jalralin.instashot.widget.CircularProgressView;
import com.jalralin.mvp.presenter.SoundEffectDetailsPresenter;
import com.jalralin.mvp.view.SoundEffectDetailsView;
import com.jalralin.utils.EventBusHelper;
import com.jalralin.utils.ScreenUtils;
import com.jalralin.utils.ToastUtils;
import com.cc.promote.utils.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.showhp.screenrecorder.R;

import java.util.List;

import unnamed.AudioTrackInfo;
import unnamed.EventLogger;

public class SoundEffectDetailsFragment
        extends BaseMvpFragment<SoundEffectDetailsView, SoundEffectDetailsPresenter>
        implements View.OnClickListener, SoundEffectDetailsView {

    @BindView(R.id.btn_back)
    AppCompatImageView mBtnBack;
    @BindView(R.id.effect_recyclerView)
    RecyclerView mEffectRecyclerView;
    @BindView(R.id.effect_details_layout)
    LinearLayout mEffectDetailsLayout;

    private SoundEffectDetailsAdapter mAdapter;

    @Override
    protected SoundEffectDetailsPresenter createPresenter(@NonNull SoundEffectDetailsView view) {
        return new SoundEffectDetailsPresenter(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_effect_details_layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        /*获取recyclerView的高度*/
        int screenHeight = ScreenUtils.getScreenHeight(mContext);
        // The list gets two thirds of the screen less 56 dp; with a 1920 px screen at 3x density
        // that is 1920 - 640 - 168 = 1112 px. screenHeight / 3 uses integer division.
        mEffectRecyclerView.getLayoutParams().height =
                screenHeight -
                        screenHeight / 3 -
                        DimensionUtils.dpToPx(mContext, 56);

        mBtnBack.setOnClickListener(this);
        mEffectDetailsLayout.setOnClickListener(this);
        mEffectRecyclerView.setClipToPadding(false);
        mAdapter = new SoundEffectDetailsAdapter(mContext, this);
        mEffectRecyclerView.setAdapter(mAdapter);
        mEffectRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mAdapter.bindToRecyclerView(mEffectRecyclerView);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions outside the adapter's items, and null items, are ignored.
                if (position < 0 || position >= mAdapter.getItemCount()) {
                    return;
                }
                final EffectElement item = (EffectElement) mAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                switch (view.getId()) {
                    // The download button marks the row selected before the download starts, so
                    // that refreshDownloadSuccess later shows the use button on this row.
                    case R.id.download_btn:
                        mAdapter.setSelectedPosition(position);
                        mPresenter.downloadEffect(item);
                        break;
                    case R.id.effect_use_tv:
                        // The use button does not go through the presenter: the effect name and a
                        // fixed track color are posted to the activity as an AudioTrackInfo.
                        EventLogger.logEvent(mContext, "audio_type", "sound_effect");
                        AudioTrackInfo audioTrackInfo = new AudioTrackInfo();
                        audioTrackInfo.name = item.getName();
                        audioTrackInfo.color = Color.parseColor("#BD6295");
                        EventBusHelper.getInstance().post(mActivity, audioTrackInfo);
                        break;
                    case R.id.effect_wall_item_layout:
                        /*检测当前的网络状态*/
                        if (item.needDownload() && !NetworkUtils.isNetworkAvailable(mContext)) {
                            ToastUtils.show(mContext, com.jalralin.instashot.R.string.no_network, Toast.LENGTH_LONG);
                            return;
                        }
                        /*下载音乐*/
                        if (item.needDownload()) {
                            // A not-yet-downloaded effect is downloaded and then used in the same
                            // tap, with the presenter receiving both calls in that order.
                            mPresenter.downloadEffect(item);
                        }
                        /*刷新列表*/
                        mAdapter.setSelectedPosition(position);
                        /*使用音乐*/
                        mPresenter.useEffect(item);
                        break;
                }
            }
        });
        // The reveal uses the same center and the same duration, 300, as dismissFragment uses on
        // the way out.
        AnimationUtils2.animateRevealView(
                view,
                getRevealCenterX(),
                getRevealCenterY(),
                300
        );
    }

    @Override
    public void setEffects(List<EffectElement> elements) {
        mAdapter.setNewData(elements);
    }

    @Override
    public int getSelectedPosition() {
        return mAdapter.getSelectedPosition();
    }

    @Override
    public void setSelectedPosition(int position) {
        mAdapter.setSelectedPosition(position);
    }

    @Override
    public void refreshItem(int position) {
        mAdapter.setPlayState(position);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released together with the view, because its callbacks reach the
        // adapter and the recycler view of that view.
        mPresenter.release();
    }

    @Override
    public void refreshDownloadProgress(int progress, int position) {
        // findViewHolderForLayoutPosition returns null for rows that are not laid out at the
        // moment, such as rows scrolled off screen; the update is then logged and skipped.
        RecyclerView.ViewHolder viewHolder =
                mEffectRecyclerView.findViewHolderForLayoutPosition(position);
        if (viewHolder == null) {
            LogUtils.warn(
                    "SoundEffectDetailsFragment",
                    "refreshDownloadProgress failed, viewHolder == null"
            );
            return;
        }
        CircularProgressView mProgressView =
                viewHolder.itemView.findViewById(R.id.downloadProgress);
        if (mProgressView == null) {
            LogUtils.warn(
                    "SoundEffectDetailsFragment",
                    "downloadFailed, downloadProgress- mProgressView == null"
            );
            return;
        }

        if (mProgressView.getVisibility() != View.VISIBLE) {
            mProgressView.setVisibility(View.VISIBLE);
        }
        // Progress 0 shows a spinning indeterminate ring, and any other value shows a fixed ring
        // at that value; for example, 0 then 35 moves from spinning to a ring at 35.
        if (progress == 0) {
            if (!mProgressView.isIndeterminate()) {
                mProgressView.setIndeterminate(true);
            }
        } else {
            if (mProgressView.isIndeterminate()) {
                mProgressView.setIndeterminate(false);
            }
            mProgressView.setProgress(progress);
        }
    }

    @Override
    public void refreshDownloadSuccess(int position) {
        RecyclerView.ViewHolder viewHolder =
                mEffectRecyclerView.findViewHolderForLayoutPosition(position);
        if (viewHolder == null) {
            LogUtils.warn(
                    "SoundEffectDetailsFragment",
                    "refreshDownloadSuccess failed, viewHolder == null"
            );
            return;
        }
        CircularProgressView mProgressView =
                viewHolder.itemView.findViewById(R.id.downloadProgress);
        TextView mUseView = viewHolder.itemView.findViewById(R.id.effect_use_tv);
        if (mProgressView != null) {
            mProgressView.setVisibility(View.GONE);
        }
        if (mUseView != null) {
            // Only the selected row shows the use button; the download button or a row tap set
            // that selection before the download began.
            if (mAdapter.getSelectedPosition() == position) {
                mUseView.setVisibility(View.VISIBLE);
            } else {
                mUseView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void refreshDownloadFailed(int position) {
        RecyclerView.ViewHolder viewHolder =
                mEffectRecyclerView.findViewHolderForLayoutPosition(position);
        if (viewHolder == null) {
            LogUtils.warn(
                    "SoundEffectDetailsFragment",
                    "refreshDownloadFailed failed, viewHolder == null"
            );
            return;
        }
        CircularProgressView mProgressView =
                viewHolder.itemView.findViewById(R.id.downloadProgress);
        if (mProgressView != null) {
            // Resetting to indeterminate before hiding means a retry shows the ring spinning
            // again.
            mProgressView.setIndeterminate(true);
            mProgressView.setVisibility(View.GONE);
        }
    }

    private void dismissFragment() {
        // The fragment is removed from the parent's child fragment manager, where
        // SoundEffectWallFragment added it; without a parent nothing happens.
        if (getParentFragment() != null) {
            AnimationUtils2.removeFragmentAnimated(
                    getParentFragment().getChildFragmentManager(),
                    SoundEffectDetailsFragment.class,
                    getRevealCenterX(),
                    getRevealCenterY(),
                    300
            );
        }
    }

    @Override
    public void onClick(View v) {
        // Both the back button and a tap on the outer layout close the view.
        if (v.getId() == R.id.effect_details_layout || v.getId() == R.id.btn_back) {
            dismissFragment();
        }
    }

    @Override
    public boolean onBackPressed() {
        dismissFragment();
        // Returning true reports the back press as handled here.
        return true;
    }
}
