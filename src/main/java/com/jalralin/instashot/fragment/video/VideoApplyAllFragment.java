/*
 * Runs an overlay that fades in a bottom panel and later removes itself with the reverse
 * animation. The fragment's arguments supply the apply-all type and the panel's bottom margin.
 * onViewCreated wires the clicks, sets the margin and starts the enter animation. A tap on the
 * panel dismisses and then posts an ApplyEvent carrying the type. A tap elsewhere on the root, or
 * a back press, dismisses without posting anything. getImageView gives indexed access to the
 * children of the image frame through the ApplyAllView interface.
 */
package com.jalralin.instashot.fragment.video;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.jalralin.instashot.fragment.common.BaseMvpFragment;
import com.jalralin.mvp.presenter.ApplyAllPresenter;
import com.jalralin.mvp.view.ApplyAllView;
import com.jalralin.utils.ScreenUtils;
import com.showhp.screenrecorder.R;

import unnamed.AnimationStartListener;
import unnamed.ApplyEvent;
import unnamed.FragmentNavigator;

public class VideoApplyAllFragment extends BaseMvpFragment<ApplyAllView, ApplyAllPresenter>
        implements View.OnClickListener, ApplyAllView {
    /**
     * Returned by getFragmentName as this fragment's name.
     */
    private final String tag = "VideoApplyAllFragment";

    /**
     * These three fields are assigned by VideoApplyAllFragment_ViewBinding and stay null until it
     * runs.
     */
    @BindView(R.id.imageFrameLayout)
    FrameLayout mImageFrameLayout;
    @BindView(R.id.applyAllTextView)
    AppCompatTextView mApplyAllTextView;
    @BindView(R.id.applyAllConstraintLayout)
    ConstraintLayout mApplyAllConstraintLayout;

    @Override
    protected ApplyAllPresenter createPresenter(@NonNull ApplyAllView view) {
        return new ApplyAllPresenter(view);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The panel has its own click listener and consumes its own taps, so this root listener
        // only sees taps outside the panel.
        view.setOnClickListener(v -> onApplyAllClick(v));
        mApplyAllConstraintLayout.setOnClickListener(this);
        ((FrameLayout.LayoutParams)mApplyAllConstraintLayout.getLayoutParams()).bottomMargin = getBottomMargin();

        showEnterAnimation(view);
    }

    /**
     * Dismisses without applying; the activity check skips the animation when the fragment is
     * detached.
     */
    private void onApplyAllClick(View view) {
        if (getActivity() != null) {
            hideWithAnimation(false);
        }
    }

    /**
     * Returns -1 when there are no arguments or the key is absent, and that value goes unchanged
     * into ApplyEvent.
     */
    private int getApplyAllType() {
        if (getArguments() != null) {
            return getArguments().getInt("Key.Apply.All.Type", -1);
        }
        return -1;
    }

    /**
     * Falls back to 0, leaving the panel flush with the bottom, when arguments or the key are
     * missing.
     */
    private int getBottomMargin() {
        if (getArguments() != null) {
            return getArguments().getInt("Key.Margin.Bottom", 0);
        }
        return 0;
    }

    private void showEnterAnimation(View view) {
        // The panel starts 12 dp below its resting place (36 px at density 3) and slides up to 0
        // while the root and panel both fade from 0 to 1 over 200 ms.
        float translationY = ScreenUtils.dpToPx(mContext, 12.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f),
                ObjectAnimator.ofFloat(mApplyAllConstraintLayout, View.ALPHA, 0.0f, 1.0f),
                ObjectAnimator.ofFloat(mApplyAllConstraintLayout, View.TRANSLATION_Y, translationY, 0.0f)
        );
        animatorSet.setDuration(200L);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
    }

    /**
     * Mirror of the enter animation; isToPlay only decides whether an ApplyEvent follows the
     * removal.
     */
    public void hideWithAnimation(boolean isToPlay) {
        float translationY = ScreenUtils.dpToPx(mContext, 12.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(getView(), View.ALPHA, 1.0f, 0.0f),
                ObjectAnimator.ofFloat(mApplyAllConstraintLayout, View.ALPHA, 1.0f, 0.0f),
                ObjectAnimator.ofFloat(mApplyAllConstraintLayout, View.TRANSLATION_Y, 0.0f, translationY)
        );
        animatorSet.setDuration(200L);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // Removal is handled in both end and cancel, so the fragment also leaves the screen when
        // the animation is cancelled.
        animatorSet.addListener(new AnimationStartListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The fragment is removed before the event is posted, and the event carries the
                // type read from arguments at this moment.
                FragmentNavigator.removeFragment(mActivity, VideoApplyAllFragment.class);
                if (isToPlay) {
                    eventBus.post(new ApplyEvent(getApplyAllType()));
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                FragmentNavigator.removeFragment(mActivity, VideoApplyAllFragment.class);
                if (isToPlay) {
                    eventBus.post(new ApplyEvent(getApplyAllType()));
                }
            }
        });
        animatorSet.start();
    }

    @Override
    public void onClick(View view) {
        // Only the panel's id is handled here; the root's clicks go through onApplyAllClick
        // instead.
        switch (view.getId()) {
            case R.id.applyAllConstraintLayout:
                if (getActivity() != null) {
                    hideWithAnimation(true);
                }
                break;
        }
    }

    @Override
    public ImageView getImageView(int index) {
        // Returns null when views are unbound or the index falls outside 0..childCount-1; the cast
        // assumes every child of the frame is an ImageView.
        if (mImageFrameLayout != null
                && index >= 0 && index < mImageFrameLayout.getChildCount()) {
            return (ImageView) mImageFrameLayout.getChildAt(index);
        }
        return null;
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press, and the fragment removes itself once the hide
        // animation finishes.
        hideWithAnimation(false);
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_apply_all_layout;
    }

    @Override
    protected String getFragmentName() {
        return tag;
    }
}
