/*
 * Lets the user pick how long an image clip lasts with a seek bar, and apply that length to the
 * current clip or, when the switch is on, to every clip. Seek-bar drags go to the presenter as
 * progress values. The presenter maps progress to durations in microseconds, which this view
 * formats as seconds, and it drives the bar back through setSeekBarProgress, setAlwaysShowText and
 * setVisible. A duration returned from another fragment sets the bar directly, and an event-bus
 * ApplyEvent can start the apply-all path and close the screen. A lifecycle callback registered
 * with the activity's fragment manager tracks whether VideoApplyAllFragment is showing, which
 * changes how back presses are handled.
 */
package com.jalralin.instashot.fragment.video;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.instashot.filter.ui.SeekBarWithTextView;
import com.jalralin.instashot.fragment.common.FragmentCallbacks;
import com.jalralin.mvp.presenter.ImageDurationPresenter;
import com.jalralin.mvp.view.ImageDurationView;
import com.jalralin.utils.EventBusHelper;
import com.jalralin.utils.ScreenUtils;
import com.showhp.screenrecorder.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import unnamed.ApplyEvent;
import unnamed.DurationEvent;
import unnamed.FragmentUtils;

public class ImageDurationFragment extends VideoMvpFragment<ImageDurationView, ImageDurationPresenter> implements SeekBar.OnSeekBarChangeListener, SeekBarWithTextView.TextListener, FragmentCallbacks, ImageDurationView {
    private final String tag = "ImageDurationFragment";
    @BindView(R.id.btn_apply)
    AppCompatImageView mBtnApply;
    @BindView(R.id.btn_cancel)
    AppCompatImageView mBtnCancel;
    @BindView(R.id.applyAllSwitch)
    SwitchCompat applyAll;
    @BindView(R.id.durationSeekBar)
    SeekBarWithTextView mDurationSeekBar;

    /**
     * Locale for the seconds label, resolved from the app's language preference in onViewCreated;
     * it stays null until then.
     */
    private Locale locale;
    /**
     * True while a VideoApplyAllFragment is resumed above this one. It is set and cleared by
     * fragmentLifecycleCallbacks and read by onBackPressed.
     */
    private boolean isApplyAllFragmentShown = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_duration_layout;
    }

    @Override
    protected String getFragmentName() {
        return tag;
    }

    @Override
    protected ImageDurationPresenter createPresenter(@NonNull ImageDurationView view) {
        return new ImageDurationPresenter(view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Consumes every touch on the root view, so taps on empty areas do not fall through to
        // views beneath the panel.
        view.setOnTouchListener((v, event) -> consumeTouch(v, event));
        mBtnApply.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mDurationSeekBar.setOnSeekBarChangeListener(this);
        // Progress values run from 0 to 100; the presenter converts them to and from durations.
        mDurationSeekBar.setRange(0, 100);
        mDurationSeekBar.setSeekBarTextListener(this);
        locale = ScreenUtils.getLocale(mContext, AppPreferences.getLanguage(mContext));
        // Registered as non-recursive, so only fragments added directly to the activity's manager
        // are seen; it is unregistered in onDestroyView.
        mActivity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, false);
    }

    private float getDurationFromBundle(Bundle bundle) {
        // Duration in seconds, falling back to 3 seconds when the bundle is null or lacks the key.
        return bundle != null ? bundle.getFloat("Key.Apply.Image.Duration.S", 3F) : 3F;
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void setProgressVisible(boolean isVisible) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                mActivity.onBackPressed();
                break;
            case R.id.btn_apply:
                // With the switch on, the duration goes to all clips through the presenter instead
                // of only the current one.
                if(applyAll.isChecked()) {
                    mPresenter.applyAll();
                } else {
                    mPresenter.applyDuration();
                }
                break;
        }
    }

    @Subscribe
    public void onEvent(ApplyEvent event) {
        // Only type 3 events are handled and all others are ignored. The activity check guards
        // against the event arriving after this fragment has been detached.
        if(event.type == 3) {
            mPresenter.applyAll();
            if(getActivity() != null) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        // Only user drags reach the presenter. Programmatic updates from setSeekBarProgress also
        // fire this callback and would otherwise loop back.
        if (fromUser) {
            mPresenter.seekToProgress(i);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Keeps the value label visible from the first touch of a drag.
        mDurationSeekBar.setAlwaysShowText(true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public String textOfProgress(int i) {
        if (locale != null) {
            // Progress maps to microseconds, and dividing by 1,000,000 gives seconds with one
            // decimal: 2,500,000 becomes "2.5s", or "2,5s" in a locale with a decimal comma.
            return String.format(locale, "%.1fs", (float) mPresenter.getDurationOfProgress(i) / 1000000.0f);
        }
        // Without a resolved locale, the device default decides the decimal separator.
        return String.format("%.1fs", (float) mPresenter.getDurationOfProgress(i) / 1000000.0f);
    }

    @Override
    public void onFragmentResult(int requestCode, Bundle bundle) {
        final float durationF =  getDurationFromBundle(bundle);
        // Converts seconds to microseconds, so 3.0 becomes 3,000,000.
        final long duration = (long) (durationF * TimeUnit.SECONDS.toMicros(1));
        switch (requestCode) {
            case 4116:
                mPresenter.setDuration(duration);
                // At or below 10,000,000 microseconds (10 s), the bar is moved to the matching
                // progress and its label is pinned. A longer duration, such as 12 s, leaves the
                // bar where it is and unpins the label.
                if (duration <= TimeUnit.SECONDS.toMicros(10)) {
                    mDurationSeekBar.setAlwaysShowText(true);
                    mDurationSeekBar.setSeekBarCurrent(mPresenter.getProgressForDuration(duration));
                } else {
                    mDurationSeekBar.setAlwaysShowText(false);
                }
                break;
        }
    }

    @Override
    public void setSeekBarProgress(int seekBarProgress) {
        mDurationSeekBar.setSeekBarCurrent(seekBarProgress);
    }

    @Override
    public void setAlwaysShowText(boolean isAlwaysShowText) {
        mDurationSeekBar.setAlwaysShowText(isAlwaysShowText);
    }

    @Override
    public void setVisible(boolean isVisible) {
        mDurationSeekBar.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void postDuration(long duration) {
        EventBusHelper.getInstance().post(new DurationEvent(duration));
    }

    @Override
    public void setApplyEnabled(boolean enabled) {

    }

    @Override
    public boolean onBackPressed() {
        // Returns true without telling the presenter while VideoEditFragment or the apply-all
        // panel is showing. Only otherwise does the presenter handle back, and false is returned.
        if (FragmentUtils.isShowing(mActivity,VideoEditFragment.class)) {
            return true;
        }
        if (isApplyAllFragmentShown) {
            return true;
        }
        mPresenter.onBackPressed();
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mActivity.getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks);
    }

    private static boolean consumeTouch(View v, MotionEvent e) {
        return true;
    }

    /**
     * Watches fragments on the activity's manager: the flag goes up when a VideoApplyAllFragment
     * resumes and down when its view is destroyed.
     */
    private FragmentManager.FragmentLifecycleCallbacks fragmentLifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            super.onFragmentResumed(fm, f);
            if (f instanceof VideoApplyAllFragment) {
                isApplyAllFragmentShown = true;
            }
        }

        @Override
        public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            super.onFragmentDestroyed(fm, f);
            if (f instanceof VideoApplyAllFragment) {
                isApplyAllFragmentShown = false;
            }
        }
    };

}
