/*
 * Shows a tap-to-animate preview of the image file named in the arguments, inflated with a theme
 * that also comes from the arguments. onViewCreated checks that the file exists and reads its
 * pixel size. It then picks a sample size from the device's max texture size, sizes the PhotoView
 * to a padded square fitted to the image ratio, and has Glide decode into a PreviewImageTarget.
 * That target toggles the progress bar and reports load start, failure and success, with elapsed
 * time, to PreviewTracker. A missing file closes the fragment with an animated removal instead.
 */
package com.jalralin.instashot.fragment.image;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.jalralin.baseutils.utils.AnimationUtils2;
import com.jalralin.baseutils.utils.BitmapUtils;
import com.jalralin.baseutils.utils.ThreadUtils;
import com.jalralin.instashot.common.RectUtils;
import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.instashot.fragment.common.BaseFragment;
import com.jalralin.utils.FileUtils;
import com.jalralin.utils.ScreenUtils;
import com.github.chrisbanes.photoview.PhotoView;
import com.showhp.screenrecorder.R;

import unnamed.AnimatableDrawable;
import unnamed.DrawableViewTarget;
import unnamed.PreviewTracker;
import unnamed.ScreenSize;
import unnamed.TargetAnimation;

public class ImagePreviewFragment extends BaseFragment {
    private final String fragmentTag = "ImagePreviewFragment";

    private PhotoView photoView;
    private ProgressBar progressBar;
    private int centerX;
    private int centerY;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflater is cloned with a ContextThemeWrapper, so the layout picks up the theme from
        // getPressTheme without changing the activity's theme.
        return super.onCreateView(inflater.cloneInContext(new ContextThemeWrapper(getActivity(), getPressTheme())), container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        photoView = view.findViewById(R.id.photoView);
        progressBar = view.findViewById(R.id.progress_Bar);

        // Both coordinates are half the screen width, and the point is the origin of the reveal
        // animation and of the removal animation.
        centerX = ScreenUtils.getScreenWidth(mContext) / 2;
        centerY = ScreenUtils.getScreenWidth(mContext) / 2;
        String path = getImagePath();
        if (!FileUtils.exists(path)) {
            PreviewTracker.trackMissingFile();
            // Removal is posted 300 ms later and the method returns at once, so neither the load
            // nor the reveal animation below runs for a missing file.
            ThreadUtils.postDelayed(() -> AnimationUtils2.removeFragmentAnimated(mActivity, ImagePreviewFragment.class, centerX, centerY, 300L), 300L);
            return;
        }

        ScreenSize imageSize = BitmapUtils.decodeImageSize(path);
        int maxTextureSize = AppPreferences.getMaxTextureSize(getContext());
        // If the size cannot be decoded, nothing is loaded, but the reveal animation below still
        // runs.
        if (imageSize != null) {
            int initSize;
            // A texture limit above 1024 bounds the sample size directly; a lower limit uses 1024
            // as the bound and also switches the PhotoView to a software layer.
            if (maxTextureSize > 1024) {
                initSize = BitmapUtils.calculateSampleSize(maxTextureSize, maxTextureSize, imageSize.getWidth(), imageSize.getHeight());
            } else {
                initSize = BitmapUtils.calculateSampleSize(1024, 1024, imageSize.getWidth(), imageSize.getHeight());
                ViewCompat.setLayerType(photoView, View.LAYER_TYPE_SOFTWARE, null);
            }

            ScreenSize previewSize = scaleImageSize(imageSize, initSize);
            Rect previewRect = createPreviewRect(ScreenUtils.dpToPx(mContext, 16.0F), (float) imageSize.getWidth() / imageSize.getHeight());
            photoView.getLayoutParams().width = previewRect.width();
            photoView.getLayoutParams().height = previewRect.height();
            // The target starts a moving picture when tapped.
            PreviewImageTarget target = new PreviewImageTarget(photoView, progressBar);
            photoView.setOnClickListener(target);
            // centerCrop plus override makes Glide decode at previewSize rather than full
            // resolution, while the view itself takes the size of previewRect.
            Glide.with(this)
                    .load(path)
                    .centerCrop()
                    .override(previewSize.getWidth(), previewSize.getHeight())
                    .into(target);
        }
        AnimationUtils2.animateRevealView(view, centerX, centerY, 300L);
    }

    private String getImagePath() {
        return getArguments() != null ? getArguments().getString("Key.Image.Preview.Path") : null;
    }

    private @StyleRes
    int getPressTheme() {
        // With arguments present, the light style is the fallback when the key is absent; with no
        // arguments at all, the dark style is used.
        return getArguments() != null ? getArguments().getInt("Key.Image.Press.Theme", com.jalralin.instashot.R.style.ImagePressLightStyle) : com.jalralin.instashot.R.style.ImagePressDarkStyle;
    }

    private Rect createPreviewRect(int verticalPadding, float ratio) {
        // The padding is subtracted once from the screen width to give the side of a square. For
        // example, a 1080 px wide screen where 16 dp is 48 px gives a 1032 x 1032 square, which
        // RectUtils.fitToRatio then fits to the image ratio.
        int pickLength = ScreenUtils.getScreenWidth(mContext) - verticalPadding;
        Rect inRect = new Rect(0, 0, pickLength, pickLength);
        Rect outRect = RectUtils.fitToRatio(inRect, ratio);
        return outRect;
    }

    // Caps both sides at 500 px, keeping the aspect ratio, when both exceed it
    private ScreenSize scaleImageSize(ScreenSize imageSize, int initSize) {
        float imageRatio = (float) imageSize.getWidth() / (float) imageSize.getHeight();
        ScreenSize finalSize = new ScreenSize(imageSize.getWidth() / initSize, imageSize.getHeight() / initSize);
        // Example: 4000 x 3000 with sample size 2 gives 2000 x 1500; both sides are over 500 and
        // the width is larger, so the result is 500 x 375. Portrait 3000 x 4000 gives 375 x 500.
        // 1200 x 400 stays as it is, because only one side exceeds 500.
        if (finalSize.getWidth() > 500 && finalSize.getHeight() > 500) {
            if (finalSize.getWidth() > finalSize.getHeight()) {
                finalSize = new ScreenSize(500, (int) (500 / imageRatio));
            } else {
                finalSize = new ScreenSize((int) (imageRatio * 500), 500);
            }
        }
        return finalSize;
    }

    /**
     * Glide target that is also the PhotoView's click listener; loadStartTime carries over from
     * the start callback to the finish callbacks to measure load duration.
     */
    private class PreviewImageTarget extends DrawableViewTarget implements View.OnClickListener {
        private View placeholderView;
        private long loadStartTime;

        PreviewImageTarget(ImageView view, View placeholderView) {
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
            // This is the milliseconds since onLoadStarted; if that callback never ran,
            // loadStartTime is still 0 and the value is the raw clock.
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
            // The animation starts only when a drawable has loaded and is not already playing, so
            // repeated taps do not restart it.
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
        return R.layout.fragment_image_press_layout;
    }
}
