/*
 * Overlay offering two ways to insert into the timeline: a blank clip, handled by
 * VideoSelectGuidePresenter, or opening VideoSelectionFragment. It fades and slides its two
 * buttons in on creation and out on a tap on the background or the back key, popping itself off
 * the back stack only after the exit animation ends. The clip index and player position it was
 * given as arguments are forwarded to the selection screen. Timeline and total-duration views are
 * taken from the host activity, so the presenter can update those through this fragment's view
 * methods.
 */
package com.jalralin.instashot.fragment.video;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.jalralin.appwall.fragment.VideoSelectionFragment;
import com.jalralin.baseutils.utils.BundleBuilder;
import com.jalralin.instashot.fragment.common.BaseMvpFragment;
import com.jalralin.mvp.presenter.VideoSelectGuidePresenter;
import com.jalralin.mvp.view.IVideoSelectGuideView;
import com.jalralin.track.seekbar.TimelineSeekBar;
import com.jalralin.utils.ScreenUtils;
import com.showhp.screenrecorder.R;

import unnamed.AnimationStartListener;

public class VideoSelectGuideFragemnt extends BaseMvpFragment<IVideoSelectGuideView, VideoSelectGuidePresenter>
        implements View.OnClickListener, IVideoSelectGuideView {

    @BindView(R.id.blank_button)
    ViewGroup mBlankButton;
    @BindView(R.id.blank_image)
    AppCompatImageView mBlankImage;
    @BindView(R.id.blank_text)
    AppCompatTextView mBlankText;
    @BindView(R.id.video_button)
    ViewGroup mVideoButton;
    @BindView(R.id.video_image)
    AppCompatImageView mVideoImage;
    @BindView(R.id.video_text)
    AppCompatTextView mVideoText;
    @BindView(R.id.insert_guide_layout)
    ViewGroup mInsertGuideLayout;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    /**
     * Both views live in the activity's layout and are found in onViewCreated, so they are null
     * before then.
     */
    private TextView mTotalClipsDuration;
    private TimelineSeekBar mTimelineSeekBar;
    /**
     * Set when the exit animation starts and never cleared, since the fragment is removed when
     * that animation ends.
     */
    private boolean mIsAnimatingOut;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_select_guide_layout;
    }

    @NonNull
    @Override
    protected VideoSelectGuidePresenter createPresenter(@NonNull IVideoSelectGuideView view) {
        return new VideoSelectGuidePresenter(view);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTimelineSeekBar = mActivity.findViewById(R.id.timeline_seekBar);
        mTotalClipsDuration = mActivity.findViewById(R.id.total_clips_duration);

        // A tap anywhere outside the two buttons dismisses the overlay with the exit animation.
        view.setOnClickListener(view1 -> onRootClick(view1));
        mBlankButton.setOnClickListener(this);
        mVideoButton.setOnClickListener(this);

        // Label joins the video and photo strings with a slash, taken from the instashot
        // resources.
        mVideoText.setText(String.format("%s / %s", mContext.getString(com.jalralin.instashot.R.string.video),
                mContext.getString(com.jalralin.instashot.R.string.photo)));
        // The black tint set here is cleared again in onDestroyView.
        mVideoImage.setColorFilter(Color.BLACK);

        animateIn();
    }

    private void onRootClick(View v) {
        animateOut();
    }

    /**
     * Both readers fall back to 0 when there are no arguments or the key is absent.
     */
    private int getCurrentClipIndex() {
        if (getArguments() != null) {
            return getArguments().getInt("Key.Current.Clip.Index", 0);
        }
        return 0;
    }

    private long getCurrentPosition() {
        if (getArguments() != null) {
            return getArguments().getLong("Key.Player.Current.Position", 0);
        }
        return 0;
    }

    private void animateIn() {
        // Buttons start 16 dp below their place and rise to it while the root view fades in, all
        // over 200 ms.
        float height = ScreenUtils.dpToPx(mContext, 16.0F);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(200)
                .playTogether(
                        ObjectAnimator.ofFloat(getView(), View.ALPHA, 0.0f, 1.0f),
                        ObjectAnimator.ofFloat(mBlankButton, View.TRANSLATION_Y, height, 0),
                        ObjectAnimator.ofFloat(mVideoButton, View.TRANSLATION_Y, height, 0));
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.addListener(new AnimationStartListener());
        set.start();
    }

    /**
     * The fragment is popped only when the animation ends, so the fade-out stays visible. Until
     * then a second tap is ignored.
     */
    private void animateOut() {
        // Second and later calls return at once, so a tap and a back press during the animation
        // pop the back stack only once.
        if (mIsAnimatingOut) {
            return;
        }
        mIsAnimatingOut = true;
        float height = ScreenUtils.dpToPx(mContext, 16.0F);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(200)
                .playTogether(
                        ObjectAnimator.ofFloat(getView(), View.ALPHA, 1.0f, 0.0f),
                        ObjectAnimator.ofFloat(mBlankButton, View.TRANSLATION_Y, 0, height),
                        ObjectAnimator.ofFloat(mVideoButton, View.TRANSLATION_Y, 0, height));
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.addListener(new AnimationStartListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removal waits for the animation end so the fade-out is visible before the
                // fragment is popped.
                VideoSelectGuideFragemnt.this.removeFragment();
            }
        });
        set.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.blank_button:
                // Blank-clip insertion is left to the presenter; the video button replaces this
                // overlay with the selection screen.
                mPresenter.insertBlankClip();
                break;
            case R.id.video_button:
                openVideoSelection();
                break;
        }
    }

    @Override
    public void updateTimelinePosition(int clipIndex, long clipStartPosition) {
        // Scrolls the activity's timeline to the given clip index and start position.
        mTimelineSeekBar.scrollToPosition(clipIndex, clipStartPosition);
    }

    public void openVideoSelection() {
        // This fragment is popped without its exit animation before the selection fragment is
        // added to the full-screen container.
        removeFragment();

        try {
            // The arguments are read before the transaction, so the selection screen receives the
            // same clip index and position this overlay was opened with.
            Bundle bundle = BundleBuilder.create()
                    .putInt("Key.Current.Clip.Index", getCurrentClipIndex())
                    .putLong("Key.Player.Current.Position", getCurrentPosition())
                    .build();
            // The selection fragment is added under its class name and put on the back stack, so
            // back returns from it; commitAllowingStateLoss lets the commit go through even after
            // the activity's state has been saved.
            mActivity.getSupportFragmentManager().beginTransaction()
                    .add(R.id.full_screen_fragment_container,
                            Fragment.instantiate(mContext,
                                    VideoSelectionFragment.class.getName(), bundle),
                            VideoSelectionFragment.class.getName())
                    .addToBackStack(VideoSelectionFragment.class.getName())
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeFragment() {
        try {
            // Any exception from popping is printed and ignored.
            mActivity.getSupportFragmentManager().popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showProgressBar(boolean enable) {
        // Hidden uses GONE, so the bar takes no layout space.
        mProgressBar.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTotalClipsDuration(String totalDuration) {
        mTotalClipsDuration.setText(totalDuration);
    }

    @Override
    public boolean onBackPressed() {
        // Back runs the same animated dismissal as a background tap and returns true to consume
        // the key.
        animateOut();
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removes the black tint set in onViewCreated when the view is torn down.
        mVideoImage.setColorFilter(null);
    }
}
