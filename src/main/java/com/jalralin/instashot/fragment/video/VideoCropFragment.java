/*
 * Runs the video crop screen, where a horizontal list of aspect ratios sets the crop mode of a
 * CropImageView, and buttons apply, cancel, replay or toggle playback through the presenter. A
 * ratio tap goes from the adapter callback to applyCropRatio, which asks the presenter for a crop
 * mode and hands it to the crop view. The presenter calls back through the VideoCropView methods
 * to scroll to or select a ratio, set the play icon, load a crop rectangle, and read the result.
 * The crop view is found by id, not bound, so the methods that use it unchecked assume it exists.
 */
package com.jalralin.instashot.fragment.video;

import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalralin.crop.CropImageView;
import com.jalralin.crop.CropResult;
import com.jalralin.instashot.data.CropRectInfo;
import com.jalralin.instashot.fragment.common.RatioDecoration;
import com.jalralin.mvp.presenter.VideoCropPresenter;
import com.jalralin.mvp.view.VideoCropView;
import com.jalralin.utils.ScreenUtils;
import com.jalralin.utils.ViewUtils;
import com.showhp.screenrecorder.R;

import unnamed.CropParams;
import unnamed.CropRatioAdapter;
import unnamed.CropRatioData;

public class VideoCropFragment extends VideoMvpFragment<VideoCropView, VideoCropPresenter> implements VideoCropView {
    private ViewGroup previewLayout;
    private CropImageView cropImageView;
    @BindView(R.id.btn_cancel)
    ImageButton mVideoCropCancel;
    @BindView(R.id.btn_apply)
    ImageButton mVideoCropApply;
    @BindView(R.id.btn_video_replay)
    ImageButton mBtnVideoReplay;
    @BindView(R.id.btn_video_ctrl)
    ImageButton mBtnVideoCtrl;
    @BindView(R.id.crop_recyclerView)
    RecyclerView mCropRecyclerView;

    private CropRatioAdapter cropAdapter;

    @Override
    public int getPeekHeight() {
        // 167 dp converted to pixels for the current screen density.
        return ScreenUtils.dpToPx(mContext, 167f);
    }

    @Override
    public boolean onBackPressed() {
        // Back cancels the crop through the presenter like the cancel button, but does not call
        // removeFragment itself.
        mPresenter.cancelCrop();
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Found from mRootView rather than through @BindView, so either lookup can return null;
        // only onViewCreated and onDestroyView check cropImageView before use.
        previewLayout = (ViewGroup) mRootView.findViewById(R.id.preview_layout);
        cropImageView = (CropImageView) mRootView.findViewById(R.id.crop_ImageView);

        mVideoCropCancel.setOnClickListener(this);
        mVideoCropApply.setOnClickListener(this);
        mBtnVideoCtrl.setOnClickListener(this);
        mBtnVideoReplay.setOnClickListener(this);

        mCropRecyclerView.addItemDecoration(new RatioDecoration(mContext));
        // The adapter reports a list position, which applyCropRatio uses as an index into
        // CropRatioData.ratios.
        mCropRecyclerView.setAdapter(cropAdapter = new CropRatioAdapter(true, (position) ->
                VideoCropFragment.this.applyCropRatio(position))
        );
        mCropRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        if (cropImageView != null) {
            cropImageView.setVisibility(View.VISIBLE);
            cropImageView.setDrawingCacheEnabled(true);
        }
    }

    /**
     * Position indexes CropRatioData.ratios directly, so it must lie within that array's bounds.
     */
    private void applyCropRatio(int position) {
        setCropMode(mPresenter.calculateCropMode(
                CropRatioData.ratios[position].widthRatio,
                CropRatioData.ratios[position].heightRatio));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Apply and cancel notify the presenter first and then remove this fragment; replay
            // and play/pause leave it open.
            case R.id.btn_apply:
                mPresenter.applyCrop();
                removeFragment(VideoCropFragment.class);
                break;
            case R.id.btn_cancel:
                mPresenter.cancelCrop();
                removeFragment(VideoCropFragment.class);
                break;
            case R.id.btn_video_replay:
                mPresenter.replay();
                break;
            case R.id.btn_video_ctrl:
                mPresenter.togglePlayPause();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (cropImageView != null) {
            // Clears the bitmap and hides the view, undoing the VISIBLE set in onViewCreated.
            cropImageView.setImageBitmap(null);
            cropImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public CropRectInfo getCropResult() {
        CropResult cropResult = cropImageView.getCropResult();
        CropRectInfo rectInfo = new CropRectInfo();
        if (cropResult != null) {
            rectInfo.x = cropResult.x;
            rectInfo.y = cropResult.y;
            rectInfo.width = cropResult.width;
            rectInfo.height = cropResult.height;
            rectInfo.rotation = cropResult.rotation;
        }
        return rectInfo;
    }

    public void setCropMode(int i) {
        cropImageView.setCropMode(i);
    }

    @Override
    public void scrollToRatio(int index) {
        // An index of -1 means there is no ratio to scroll to; the null check covers calls made
        // after the views are unbound.
        if (index != -1 && mCropRecyclerView != null) {
            mCropRecyclerView.smoothScrollToPosition(index);
        }
    }

    @Override
    public void onCropRatioChanged(int widthRatio, int heightRatio) {

    }

    @Override
    public void selectItem(int index) {
        // The null check covers calls made before onViewCreated has created the adapter.
        if (cropAdapter != null) {
            cropAdapter.setSelectedIndex(index);
        }
    }

    @Override
    public void setControlIcon(@DrawableRes int resId) {
        ViewUtils.setImageResource(mBtnVideoCtrl, resId);
    }

    @Override
    public void applyCropRect(@Nullable RectF rectInfo, int cropFlag, int width, int height) {
        // The view is flagged for reset before new params built from the given width and height
        // are applied; rectInfo may be null.
        cropImageView.setReset(true);
        cropImageView.applyCropParams(new CropParams(null, width, height), cropFlag, rectInfo);
    }

    @Override
    protected VideoCropPresenter createPresenter(@NonNull VideoCropView view) {
        return new VideoCropPresenter(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_crop_layout;
    }

    @Override
    protected String getFragmentName() {
        return "VideoCropFragment";
    }

}
