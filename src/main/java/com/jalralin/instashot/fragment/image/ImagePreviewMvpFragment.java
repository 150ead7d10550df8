/*
 * Presenter-backed image preview that shows the image file named in the arguments in a PhotoView.
 * Glide decodes it at a size reduced by a sample size derived from the device's max texture size.
 * Tapping the preview logs the click and removes the fragment with an animation whose origin is
 * near the top middle of the screen; a missing file removes it the same way after 300 ms.
 * PreviewMvpImageTarget toggles the progress bar and reports load start, failure and success, with
 * elapsed time, to PreviewTracker.
 */
package com.jalralin.instashot.fragment.image;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.jalralin.baseutils.utils.AnimationUtils2;
import com.jalralin.baseutils.utils.BitmapUtils;
import com.jalralin.baseutils.utils.ThreadUtils;
import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.instashot.fragment.common.BaseMvpFragment;
import com.jalralin.utils.FileUtils;
import com.jalralin.utils.ScreenUtils;
import com.github.chrisbanes.photoview.PhotoView;
import com.showhp.screenrecorder.R;

import unnamed.AnimatableDrawable;
import unnamed.DrawableViewTarget;
import unnamed.IImagePreviewView;
import unnamed.ImagePreviewPresenter;
import unnamed.PreviewTracker;
import unnamed.ScreenSize;
import unnamed.TargetAnimation;

public class ImagePreviewMvpFragment extends BaseMvpFragment<IImagePreviewView, ImagePreviewPresenter> implements IImagePreviewView {
    private final String fragmentTag = "ImagePreviewFragment";

    private PhotoView photoView;
    private ProgressBar progressBar;
    private int centerX;
    private int centerY;

    @Override
    protected ImagePreviewPresenter createPresenter(@NonNull IImagePreviewView mvpView) {
        return new ImagePreviewPresenter(mvpView);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        photoView = view.findViewById(R.id.photo_view);
        progressBar = view.findViewById(R.id.progress_Bar);

        centerX = ScreenUtils.getScreenWidth(mContext) / 2;
        // The animation origin is centred horizontally and 49 dp from the top; the reveal
        // animation and both removal paths use it.
        centerY = ScreenUtils.dpToPx(mContext, 49.0F);
        // The listener is registered before the file check, so a tap dismisses the fragment
        // whether or not an image ever loads.
        photoView.setOnClickListener(this::onPreviewClicked);
        String path = getImagePath();
        if (!FileUtils.exists(path)) {
            PreviewTracker.trackMissingFile();
            // reloadImage removes this fragment with the same animation as a tap; returning here
            // skips the load and the reveal animation.
            ThreadUtils.postDelayed(this::reloadImage, 300L);
            return;
        }

        ScreenSize imageSize = BitmapUtils.decodeImageSize(path);
        int maxTextureSize = AppPreferences.getMaxTextureSize(getContext());
        if (imageSize != null) {
            int initSize;
            // A texture limit above 1024 bounds the sample size directly; a lower limit uses 1024
            // as the bound and puts the PhotoView on a software layer.
            if (maxTextureSize > 1024) {
                initSize = BitmapUtils.calculateSampleSize(maxTextureSize, maxTextureSize, imageSize.getWidth(), imageSize.getHeight());
            } else {
                initSize = BitmapUtils.calculateSampleSize(1024, 1024, imageSize.getWidth(), imageSize.getHeight());
                ViewCompat.setLayerType(photoView, View.LAYER_TYPE_SOFTWARE, null);
            }
            Glide.with(this)
                    .load(path)
                    .centerCrop()
                    .override(imageSize.getWidth() / initSize, imageSize.getHeight() / initSize)
                    .into(new PreviewMvpImageTarget(photoView, progressBar));
        }
        AnimationUtils2.animateRevealView(view, centerX, centerY, 300L);
    }

    private void onPreviewClicked(View v) {
        PreviewTracker.trackClick();
        AnimationUtils2.removeFragmentAnimated(mActivity, ImagePreviewMvpFragment.class, centerX, centerY, 300L);
    }

    private void reloadImage() {
        AnimationUtils2.removeFragmentAnimated(mActivity, ImagePreviewMvpFragment.class, centerX, centerY, 300L);
    }

    private String getImagePath() {
        return getArguments() != null ? getArguments().getString("Key.Image.Preview.Path") : null;
    }

    /**
     * Glide target that keeps loadStartTime from its start callback to its finish callbacks to
     * report load duration, and that can start an animated drawable once one has loaded.
     */
    private class PreviewMvpImageTarget extends DrawableViewTarget implements View.OnClickListener {
        private View placeholderView;
        private long loadStartTime;

        PreviewMvpImageTarget(ImageView view, View placeholderView) {
            super(view);
            this.placeholderView = placeholderView;
        }

        @Override
        public void onLoadStarted(Drawable errorDrawable) {
            super.onLoadStarted(errorDrawable);
            loadStartTime = System.currentTimeMillis();
            if (placeholderView != null) {
                placeholderView.setVisibility(View.VISIBLE);
            }
            PreviewTracker.trackLoadStart();
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            super.onLoadFailed(e, errorDrawable);
            if (placeholderView != null) {
                placeholderView.setVisibility(View.GONE);
            }
            PreviewTracker.trackLoadFailed(System.currentTimeMillis() - loadStartTime);
        }

        @Override
        public void onResourceReady(AnimatableDrawable resource, TargetAnimation<? super AnimatableDrawable> glideAnimation) {
            super.onResourceReady(resource, glideAnimation);
            if (placeholderView != null) {
                placeholderView.setVisibility(View.GONE);
            }
            PreviewTracker.trackLoadSuccess(System.currentTimeMillis() - loadStartTime);
        }

        @Override
        public void onClick(View v) {
            // Playback starts only if a drawable has loaded and is not already running.
            if (getLoadedDrawable() != null && !getLoadedDrawable().isAnimationRunning()) {
                getLoadedDrawable().startAnimation();
            }
        }
    }

    @Override
    protected String getFragmentName() {
        return fragmentTag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_preview_layout;
    }
}
