/*
 * Drives the video fit-and-zoom panel: buttons choose a fit mode, a seek bar sets zoom, and other
 * buttons open the ratio, background and apply-all panels. Clicks and seek-bar drags become calls
 * on VideoPositionPresenter. The presenter calls back the VideoPositionView methods here to set
 * the zoom range, highlight the current fit button, show alignment guide lines and update the
 * ratio label. Event-bus events for fit, color, refresh and apply are forwarded to the presenter
 * too. A fragment-lifecycle callback, registered in onViewCreated and removed in onDestroyView,
 * follows whether VideoApplyAllFragment is on screen so back presses are swallowed while it is.
 */
package com.jalralin.instashot.fragment.video;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.jalralin.baseutils.utils.AnalyticsUtils;
import com.jalralin.baseutils.utils.BundleBuilder;
import com.jalralin.baseutils.utils.DimensionUtils;
import com.jalralin.baseutils.utils.FeatureUtils;
import com.jalralin.baseutils.utils.TouchScaleListener;
import com.jalralin.instashot.filter.ui.SeekBarWithTextView;
import com.jalralin.mvp.presenter.VideoPositionPresenter;
import com.jalralin.mvp.view.VideoPositionView;
import com.jalralin.utils.EventLogUtils;
import com.jalralin.utils.ProgressConverter;
import com.jalralin.utils.ScreenUtils;
import com.jalralin.utils.TesterLogger;
import com.jalralin.utils.ViewUtils;
import com.showhp.screenrecorder.R;

import org.greenrobot.eventbus.Subscribe;

import unnamed.ApplyEvent;
import unnamed.ColorChangedEvent;
import unnamed.FitChangedEvent;
import unnamed.FragmentUtils;
import unnamed.OpenFragmentEvent;
import unnamed.RefreshEvent;

public class VideoPositionFragment extends VideoMvpFragment<VideoPositionView, VideoPositionPresenter> implements
    View.OnClickListener, SeekBar.OnSeekBarChangeListener, SeekBarWithTextView.SeekBarTextListener, VideoPositionView {
    /**
     * Name used for analytics tracking and returned by getFragmentName.
     */
    public final String tag = "VideoPositionFragment";

    @BindView(R.id.btn_apply)
    ImageButton mBtnApply;
    @BindView(R.id.btn_apply_all)
    ImageButton mBtnApplyAll;

    @BindView(R.id.zoomin_seekbar)
    SeekBarWithTextView mZoomInSeekbar;

    @BindView(R.id.icon_fitoriginal)
    ImageView mIconFitoriginal;
    @BindView(R.id.text_fitoriginal)
    TextView mTextFitoriginal;
    @BindView(R.id.btn_fitoriginal)
    RelativeLayout mBtnFitoriginal;

    @BindView(R.id.icon_fitfull)
    ImageView mIconFitfull;
    @BindView(R.id.text_fitfull)
    TextView mTextFitfull;
    @BindView(R.id.btn_fitfull)
    RelativeLayout mBtnFitfull;

    @BindView(R.id.icon_fitfit)
    ImageView mIconFitfit;
    @BindView(R.id.text_fitfit)
    TextView mTextFitfit;
    @BindView(R.id.btn_fitfit)
    RelativeLayout mBtnFitfit;

    @BindView(R.id.icon_fitleft)
    ImageView mIconFitleft;
    @BindView(R.id.text_fitleft)
    TextView mTextFitleft;
    @BindView(R.id.btn_fitleft)
    RelativeLayout mBtnFitleft;

    @BindView(R.id.icon_fitright)
    ImageView mIconFitright;
    @BindView(R.id.text_fitright)
    TextView mTextFitright;
    @BindView(R.id.btn_fitright)
    RelativeLayout mBtnFitright;

    @BindView(R.id.text_ratio)
    TextView mTextRatio;

    @BindView(R.id.ratio_info_layout)
    View mRatioInfoLayout;

    /**
     * Optional tip view. It may be absent from the layout; when present it is made visible when
     * the panel opens and hidden again in onDestroyView.
     */
    private TextView tipTextView;

    /**
     * The guide lines belong to the activity layout rather than this fragment's view, so they are
     * looked up through mActivity and only toggled here.
     */
    private View alignLineVertical;
    private View alignLineHorizontal;
    /**
     * Set by the presenter through setSwapped. When true, the left and right buttons act as top
     * and bottom, choosing modes 4 and 6 instead of 3 and 5 and showing the matching icons.
     */
    private boolean isSwapped = false;
    private boolean isApplyAllResumed = false;
    // Tracks whether the apply-all panel is currently shown
    private FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            super.onFragmentResumed(fm, f);
            // Only VideoApplyAllFragment matters; other fragments resuming on the same manager
            // leave the flag alone.
            if (f instanceof VideoApplyAllFragment) {
                isApplyAllResumed = true;
            }
        }

        @Override
        public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            super.onFragmentDestroyed(fm, f);
            // Cleared when that fragment's view goes away, so onBackPressed goes back to closing
            // this panel afterwards.
            if (f instanceof VideoApplyAllFragment) {
                isApplyAllResumed = false;
            }
        }
    };

    @Override
    protected VideoPositionPresenter createPresenter(@NonNull VideoPositionView view) {
        return new VideoPositionPresenter(view);
    }

    @Override
    protected String getFragmentName() {
        return tag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_position_layout;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // This fragment is both the drag listener, which forwards user zoom changes to the
        // presenter, and the text listener, which supplies the label for each progress value.
        mZoomInSeekbar.setOnSeekBarChangeListener(this);
        mZoomInSeekbar.setSeekBarTextListener(this);
        alignLineVertical = mActivity.findViewById(R.id.img_alignline_v);
        alignLineHorizontal = mActivity.findViewById(R.id.img_alignline_h);
        // All five fit buttons share this one TouchScaleListener instance.
        TouchScaleListener touchListener = new TouchScaleListener();
        mBtnApplyAll.setOnClickListener(this);
        ViewUtils.setClickListener(mBtnApply, this);
        ViewUtils.setClickListener(mBtnFitoriginal, this);
        ViewUtils.setClickListener(mBtnFitfull, this);
        ViewUtils.setClickListener(mBtnFitfit, this);
        ViewUtils.setClickListener(mBtnFitleft, this);
        ViewUtils.setClickListener(mBtnFitright, this);
        ViewUtils.setClickListener(mRatioInfoLayout, this);
        // The background button is not a bound field; it is found in the view directly, so it is
        // not a required binding.
        ViewUtils.setClickListener(v.findViewById(R.id.btn_background), this);

        mBtnFitoriginal.setOnTouchListener(touchListener);
        mBtnFitfull.setOnTouchListener(touchListener);
        mBtnFitfit.setOnTouchListener(touchListener);
        mBtnFitleft.setOnTouchListener(touchListener);
        mBtnFitright.setOnTouchListener(touchListener);
        // The cast assumes the seek bar sits inside a FrameLayout. The bottom margin is 9 dp on
        // large screens and 4 dp otherwise.
        FrameLayout.LayoutParams seekbarLayout = (FrameLayout.LayoutParams) mZoomInSeekbar.getLayoutParams();
        if (FeatureUtils.isLargeScreen()) {
            seekbarLayout.bottomMargin = DimensionUtils.dpToPx(mContext, 9);
        } else {
            seekbarLayout.bottomMargin = DimensionUtils.dpToPx(mContext, 4);
        }
        mZoomInSeekbar.setLayoutParams(seekbarLayout);

        tipTextView = v.findViewById(R.id.position_tip_text);
        if (tipTextView != null) {
            tipTextView.setShadowLayer(ScreenUtils.dpToPx(mContext, 6), 0, 0, 0xff000000);
            tipTextView.setVisibility(View.VISIBLE);
        }
        // Passing false registers only for fragments of the activity's own manager, not their
        // child fragments; the matching unregister is in onDestroyView.
        mActivity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallbacks, false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // While the ratio panel is on top, every button here is ignored.
        if (FragmentUtils.isShowing(mActivity, VideoRatioFragment.class)) {
            return;
        }
        // Every case that falls through to changeFitMode assigns its own mode: 7 original, 2 full,
        // 1 fit, 3 or 4 left/top, 5 or 6 right/bottom. All other cases return before reaching it.
        int mode = 1;
        switch (v.getId()) {
            case R.id.btn_fitoriginal:
                EventLogUtils.logEvent("VideoPositionFragment:fit_original");
                AnalyticsUtils.trackEvent(mActivity, tag, "Fit", "Original");
                mode = 7;
                TesterLogger.log("TesterLog-Fit", "点击Original模式按钮");
                break;
            case R.id.btn_fitfull:
                EventLogUtils.logEvent("VideoPositionFragment:fit_full");
                AnalyticsUtils.trackEvent(mActivity, tag, "Fit", "Full");
                mode = 2;
                TesterLogger.log("TesterLog-Fit", "点击Full模式按钮");
                break;
            case R.id.btn_fitfit:
                EventLogUtils.logEvent("VideoPositionFragment:fit_fit");
                AnalyticsUtils.trackEvent(mActivity, tag, "Fit", "Fit");
                mode = 1;
                TesterLogger.log("TesterLog-Fit", "点击Fit模式按钮");
                break;
            case R.id.btn_fitleft:
                EventLogUtils.logEvent("VideoPositionFragment:fit_left_top");
                AnalyticsUtils.trackEvent(mActivity, tag, "Fit", "Left");
                // Example: with isSwapped true this sends mode 4, which updateFitButtons still
                // highlights on the left button.
                mode = isSwapped ? 4 : 3;
                TesterLogger.log("TesterLog-Fit", "点击Left模式按钮");
                break;
            case R.id.btn_fitright:
                EventLogUtils.logEvent("VideoPositionFragment:fit_right_bottom");
                AnalyticsUtils.trackEvent(mActivity, tag, "Fit", "Right");
                mode = isSwapped ? 6 : 5;
                TesterLogger.log("TesterLog-Fit", "点击Right模式按钮");
                break;
            case R.id.btn_apply_all:
                // Set immediately, before the lifecycle callback sees the new fragment resume, so
                // a back press in between is already swallowed.
                isApplyAllResumed = true;
                showApplyAllFragment(1, DimensionUtils.dpToPx(mContext, 179));
                return;
            case R.id.btn_apply:
                mPresenter.applyAndClose();
                return;
            case R.id.ratio_info_layout: {
                // The ratio and background panels receive the clip index this fragment was opened
                // with, which defaults to 0.
                Bundle bundle = BundleBuilder.create()
                        .putInt("Key.Selected.Clip.Index", getSelectedClipIndex())
                        .build();
                eventBus.post(new OpenFragmentEvent(VideoRatioFragment.class, bundle, true));
                AnalyticsUtils.trackEvent(mActivity, tag, "Fit", "Ratio");
                TesterLogger.log("TesterLog-Fit", "点击Ratio按钮");
            }
            return;
            case R.id.btn_background:
                eventBus.post(new OpenFragmentEvent(VideoBackgroundFragment.class, BundleBuilder.create()
                        .putInt("Key.Selected.Clip.Index", getSelectedClipIndex()).build(), true));
                return;
            default:
                return;
        }
        mPresenter.changeFitMode(mode);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe
    public void onEvent(ApplyEvent event) {
        // Only type 1 is handled, the same value passed to showApplyAllFragment. Changes are
        // applied first, then the back stack is popped; the pop is skipped when the fragment has
        // no activity.
        if (event.type == 1) {
            mPresenter.applyChanges();
            if (getActivity() != null) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public void setZoomMax(int max) {
        mZoomInSeekbar.setSeekBarMax(max);
    }

    @Override
    public void setZoomProgress(int progress) {
        mZoomInSeekbar.setSeekBarCurrent(progress);
    }

    /**
     * Unlike setZoomProgress, this also re-enables the seek bar and restores full opacity.
     */
    @Override
    public void setZoomProgressAndEnable(int progress) {
        mZoomInSeekbar.setSeekBarCurrent(progress);
        mZoomInSeekbar.setEnable(true);
        mZoomInSeekbar.setAlpha(1);
    }

    @Override
    public void updateFitButtons(int focusMode) {
        // The swapped state picks the top/bottom icons and labels and the horizontal fit icons. It
        // must be set through setSwapped before this call so the labels match the modes sent by
        // onClick.
        if (isSwapped) {
            mIconFitleft.setImageResource(com.jalralin.instashot.R.drawable.fit_top);
            mIconFitright.setImageResource(com.jalralin.instashot.R.drawable.fit_bottom);
            mIconFitfit.setImageResource(com.jalralin.instashot.R.drawable.fit_fit_h);
            mIconFitoriginal.setImageResource(com.jalralin.instashot.R.drawable.fit_original_h);
            mTextFitleft.setText(com.jalralin.instashot.R.string.fit_top);
            mTextFitright.setText(com.jalralin.instashot.R.string.fit_bottom);
        } else {
            mIconFitleft.setImageResource(com.jalralin.instashot.R.drawable.fit_left);
            mIconFitright.setImageResource(com.jalralin.instashot.R.drawable.fit_right);
            mIconFitfit.setImageResource(com.jalralin.instashot.R.drawable.fit_fit_v);
            mIconFitoriginal.setImageResource(com.jalralin.instashot.R.drawable.fit_original_v);
            mTextFitleft.setText(com.jalralin.instashot.R.string.fit_left);
            mTextFitright.setText(com.jalralin.instashot.R.string.fit_right);
        }
        // Each mode tints one button as selected, and the left and right buttons each cover two
        // modes. Example: focusMode 5 tints only the right icon and text, while 0 or any value
        // outside 1..7 tints none.
        int selectedColor = getResources().getColor(com.jalralin.instashot.R.color.filter_selected_color);
        int normalColor = getResources().getColor(com.jalralin.instashot.R.color.text_white);
        mIconFitoriginal.setColorFilter(focusMode == 7 ? selectedColor : normalColor);
        mIconFitfull.setColorFilter(focusMode == 2 ? selectedColor : normalColor);
        mIconFitfit.setColorFilter(focusMode == 1 ? selectedColor : normalColor);
        mIconFitleft.setColorFilter(focusMode == 3 || focusMode == 4 ? selectedColor : normalColor);
        mIconFitright.setColorFilter(focusMode == 5 || focusMode == 6 ? selectedColor : normalColor);
        mTextFitoriginal.setTextColor(focusMode == 7 ? selectedColor : normalColor);
        mTextFitfull.setTextColor(focusMode == 2 ? selectedColor : normalColor);
        mTextFitfit.setTextColor(focusMode == 1 ? selectedColor : normalColor);
        mTextFitleft.setTextColor(focusMode == 3 || focusMode == 4 ? selectedColor : normalColor);
        mTextFitright.setTextColor(focusMode == 5 || focusMode == 6 ? selectedColor : normalColor);
    }

    @Override
    public void setSwapped(boolean swiped) {
        this.isSwapped = swiped;
    }

    /**
     * Returns 0 both when the fragment has no arguments and when the key is missing.
     */
    public int getSelectedClipIndex() {
        if (getArguments() != null) {
            return getArguments().getInt("Key.Selected.Clip.Index", 0);
        }
        return 0;
    }

    @Override
    public void setRatioText(String ratio) {
        mTextRatio.setText(ratio);
    }

    @Override
    public void setAlignLineHorizontalVisible(boolean isHorizontal) {
        ViewUtils.setVisible(alignLineHorizontal, isHorizontal);
    }

    @Override
    public void setAlignLineVerticalVisible(boolean isVertical) {
        ViewUtils.setVisible(alignLineVertical, isVertical);
    }

    /**
     * The seek-bar label text comes from the presenter's formatting of the raw progress value.
     */
    @Override
    public String textOfProgress(int progress) {
        return mPresenter.formatZoom(progress);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only changes made by the user reach the presenter, after ProgressConverter maps the
        // seek-bar position to a zoom value.
        if (fromUser) {
            mPresenter.setZoom(ProgressConverter.convertProgress(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Subscribe
    public void onEvent(FitChangedEvent event) {
        // A reset event clears the fit and ignores the event's mode and index.
        if (event.reset) {
            mPresenter.resetFit();
        } else {
            mPresenter.applyFit(event.mode, event.index);
        }
    }

    @Subscribe
    public void onEvent(ColorChangedEvent event) {
        mPresenter.applyColor(event.color);
    }

    @Subscribe
    public void onEvent(RefreshEvent event) {
        mPresenter.refreshFit();
    }

    @Override
    public void setApplyAllVisible(boolean visible) {
        mBtnApplyAll.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getPanelHeight() {
        // The panel height is fixed at 167 dp, converted to pixels for the current screen.
        return ScreenUtils.dpToPx(mContext, 167);
    }

    @Override
    public boolean onBackPressed() {
        // Back is always consumed. While the apply-all panel is showing nothing else happens;
        // otherwise changes are applied and the panel closes.
        if (isApplyAllResumed) {
            return true;
        }
        mPresenter.applyAndClose();
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The tip is hidden again because onViewCreated showed it. Unregistering the callbacks
        // stops this destroyed view from still tracking the apply-all panel.
        if (tipTextView != null) {
            tipTextView.setVisibility(View.GONE);
        }
        mActivity.getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentCallbacks);
    }
}
