/*
 * Shows an editing panel for one audio clip, with a trim range on a cut seek bar, a volume slider,
 * fade-in and fade-out toggles, and apply, delete and close buttons. The presenter pushes a clip
 * in through setAudioClip, which places the trim handles as fractions of the clip's min-to-max
 * window and fills the time labels, volume, colour and fade toggles. refreshTimeTexts and
 * setPlayProgress update that display afterwards. User input flows back the other way: clicks and
 * both seek bar listeners forward each change to the presenter, and apply or delete remove the
 * fragment. The layout is inflated under a theme taken from the arguments, and a mask view fades
 * in once it has a real size.
 */
package com.jalralin.instashot.fragment.video;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.jalralin.instashot.fragment.common.BaseMvpFragment;
import com.jalralin.instashot.videoengine.AudioClipInfo;
import com.jalralin.instashot.widget.AudioCutSeekBar;
import com.jalralin.mvp.presenter.AudioEditPresenter;
import com.jalralin.mvp.view.AudioEditView;
import com.showhp.screenrecorder.R;
import com.showhp.screenrecorder.utils.TimeFormatUtils;

import unnamed.RangeSeekBar;

public class AudioEditFragment extends BaseMvpFragment<AudioEditView, AudioEditPresenter> implements
        RangeSeekBar.OnSeekBarChangeListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener, AudioEditView {
    public final String tag = "AudioEditFragment";

    @BindView(R.id.duration)
    TextView mAudioDurationText;

    @BindView(R.id.edit_audio_mask_view)
    View mDisplayMaskView;

    @BindView(R.id.btn_fade_in)
    CheckedTextView mBtnFadeIn;

    @BindView(R.id.btn_fade_out)
    CheckedTextView mBtnFadeOut;

    @BindView(R.id.btn_apply)
    ImageView mBtnApply;

    @BindView(R.id.volume_percent)
    TextView mVolumeText;

    @BindView(R.id.music_volume_seek_bar)
    SeekBar mMusicVolumeSeekBar;

    @BindView(R.id.audio_cut_seek_bar)
    AudioCutSeekBar mAudioCutSeekBar;

    @BindView(R.id.startTime)
    TextView startTimeText;

    @BindView(R.id.endTime)
    TextView endTimeText;

    @BindView(R.id.edit_audio_layout)
    ConstraintLayout mEditAudioLayout;

    /**
     * The clip last passed to setAudioClip; it is null until then, which refreshTimeTexts and
     * setPlayProgress check before touching it.
     */
    private AudioClipInfo audioClip;
    /**
     * Both animations stay null if loading throws, and every use checks for null, so the mask then
     * appears without a fade.
     */
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;

    @Override
    protected AudioEditPresenter createPresenter(@NonNull AudioEditView view) {
        return new AudioEditPresenter(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_audio_layout;
    }

    @Override
    protected String getFragmentName() {
        return tag;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating through a clone wrapped in the chosen theme makes the layout's theme
        // attributes resolve against that style rather than the activity's own theme.
        LayoutInflater cloneInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), getThemeResId()));
        return super.onCreateView(cloneInflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root view consumes every touch, so taps on the panel never reach views lying
        // underneath it.
        view.setOnTouchListener((v, event) -> consumeTouch(v, event));
        mMusicVolumeSeekBar.setOnSeekBarChangeListener(this);
        mBtnFadeIn.setOnClickListener(this);
        mBtnFadeOut.setOnClickListener(this);
        mBtnApply.setOnClickListener(this);
        view.findViewById(R.id.btn_close).setOnClickListener(this);
        view.findViewById(R.id.btn_delete).setOnClickListener(this);
        try {
            fadeInAnimation = AnimationUtils.loadAnimation(mContext, com.jalralin.instashot.R.anim.fade_in_250);
            fadeOutAnimation = AnimationUtils.loadAnimation(mContext, com.jalralin.instashot.R.anim.fade_out_250);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fadeInAnimation != null) {
            mDisplayMaskView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Layout passes can run before the mask has a size; waiting for a non-zero
                    // width and height keeps the animation off an empty view, and the listener is
                    // then removed so this runs once.
                    if (mDisplayMaskView.getWidth() <= 0 || mDisplayMaskView.getHeight() <= 0) {
                        return;
                    }

                    mDisplayMaskView.setAnimation(fadeInAnimation);
                    // removeOnGlobalLayoutListener exists only from API 16, so older devices use
                    // the deprecated name.
                    if (Build.VERSION.SDK_INT < 16) {
                        mDisplayMaskView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        mDisplayMaskView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                mActivity.onBackPressed();
                break;
            case R.id.btn_fade_in:
                // The new state is the inverse of the current one, and the presenter receives the
                // button's state after the change, so the two stay in step.
                boolean fadeInChecked = !mBtnFadeIn.isChecked();
                setFadeInChecked(fadeInChecked);
                mPresenter.setFadeIn(mBtnFadeIn.isChecked());
                break;
            case R.id.btn_fade_out:
                boolean fadeOutChecked = !mBtnFadeOut.isChecked();
                setFadeOutChecked(fadeOutChecked);
                mPresenter.setFadeOut(mBtnFadeOut.isChecked());
                break;
            case R.id.btn_apply:
                // The panel stays open when the presenter refuses the apply.
                if (mPresenter.canApply()) {
                    removeFragment(AudioEditFragment.class);
                }
                break;
            case R.id.btn_delete:
                // Delete always closes the panel once the presenter has been told to remove the
                // clip.
                mPresenter.deleteAudio();
                removeFragment(AudioEditFragment.class);
                break;
        }
    }

    @Override 
    public void setAudioClip(AudioClipInfo audioClipInfo) {
        // A null cut seek bar means the views are unbound (unbind clears them), so a late call is
        // dropped before the clip is even stored.
        if (mAudioCutSeekBar == null) {
            return;
        }
        audioClip = audioClipInfo;
        // Handle positions are fractions of the min-to-max window; e.g. minTime 2000, maxTime
        // 12000 and startTime 4000 give a span of 10000 and a left progress of 2000 / 10000 = 0.2,
        // while endTime 9000 gives 0.7.
        long clipDuration = getClipDuration();
        mAudioCutSeekBar.setAudioClipInfo(audioClipInfo);
        mAudioCutSeekBar.setLeftProgress(((audioClipInfo.startTime - audioClipInfo.minTime)) / (float) clipDuration);
        mAudioCutSeekBar.setRightProgress(((audioClipInfo.endTime - audioClipInfo.minTime)) / (float) clipDuration);
        refreshTimeTexts();
        setVolume(audioClipInfo.volume);
        setSeekBarColor(audioClipInfo.getColor());
        setFadeOutChecked(audioClipInfo.isFadeOut());
        setFadeInChecked(audioClipInfo.fadeIn);
        // The range listener is attached only after the handles, volume, colour and toggles have
        // been set from the clip.
        mAudioCutSeekBar.setOnSeekBarChangeListener(this);
    }

    private int getThemeResId() {
        // A missing argument bundle or a missing key both fall back to AudioMusicStyle.
        return getArguments() != null
                ? getArguments().getInt("Key.Audio.Clip.Theme", com.jalralin.instashot.R.style.AudioMusicStyle)
                : com.jalralin.instashot.R.style.AudioMusicStyle;
    }

    private void setSeekBarColor(int color) {
        mAudioCutSeekBar.setColor(color);
    }

    /**
     * Writes into the clip object itself, so later callers see the filled-in maxTime; e.g. minTime
     * 0, maxTime 0 and duration 30000 store 30000 and return a span of 30000.
     */
    private long getClipDuration() {
        // An unset upper bound falls back to the full duration
        if (audioClip.maxTime == 0) {
            audioClip.maxTime = audioClip.duration;
        }
        return audioClip.maxTime - audioClip.minTime;
    }

    @SuppressLint("SetTextI18n")
    public void setVolume(float volume) {
        // A 0..1 fraction becomes a whole percentage: 0.755 rounds to 76 and shows "76%", and
        // anything rounding to 0 shows the off string. A programmatic setProgress that changes the
        // value reaches onProgressChanged with fromUser false, so the presenter is not called
        // back.
        int progress = Math.round(volume * 100.0f);
        mMusicVolumeSeekBar.setProgress(progress);
        if (progress == 0) {
            mVolumeText.setText(com.jalralin.instashot.R.string.off);
        } else {
            mVolumeText.setText(progress + "%");
        }
    }

    private void setFadeInChecked(boolean isChecked) {
        mBtnFadeIn.setChecked(isChecked);
    }

    private void setFadeOutChecked(boolean isChecked) {
        mBtnFadeOut.setChecked(isChecked);
    }

    @Override
    public void refreshTimeTexts() {
        if (audioClip == null) {
            return;
        }
        // Times are shown relative to minTime and cut from milliseconds to whole seconds by
        // integer division; e.g. a relative start of 4000 and end of 9500 show 4 and 9 with a
        // length of 5500 / 1000 = 5.
        long startTime = audioClip.startTime - audioClip.minTime;
        long endTime = audioClip.endTime - audioClip.minTime;
        mAudioDurationText.setText(TimeFormatUtils.formatTime((endTime - startTime) / 1000, true));
        startTimeText.setText(TimeFormatUtils.formatTime(startTime / 1000, true));
        endTimeText.setText(TimeFormatUtils.formatTime(endTime / 1000, true));
    }

    @Override
    public void setPlayProgress(float progress) {
        if (audioClip == null) {
            return;
        }
        if (mAudioCutSeekBar != null) {
            mAudioCutSeekBar.setProgress(progress);
        }
        // The returned span is unused; the call only fills maxTime when it is still 0.
        getClipDuration();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Of the state code the range seek bar reports, only whether it equals 3 is passed on.
     */
    @Override
    public void onStartTrackingTouch(RangeSeekBar slider, int state) {
        onFadeInReleased(state == 3);
    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar slider, int state) {
        applyFadeState(state == 3);
    }

    @Override
    public void onProgressChanged(RangeSeekBar slider, int state, float value) {
        // State codes route the value: 1 goes to setVolume, 2 to setSecondaryValue and 3 to
        // setEffectValue; any other code is ignored.
        switch (state) {
            case 1:
                onVolumeChanged(slider, value);
                break;
            case 2:
                onSecondaryValueChanged(slider, value);
                break;
            case 3:
                mPresenter.setEffectValue(value);
                break;
        }
    }

    private void onVolumeChanged(RangeSeekBar slider, float value) {
        mPresenter.setVolume(value);
    }

    private void onSecondaryValueChanged(RangeSeekBar slider, float value) {
        mPresenter.setSecondaryValue(value);
    }

    private void onFadeInReleased(boolean fadeInMode) {
        mPresenter.finishFadeIn();
    }

    private void applyFadeState(boolean fadeInMode) {
        mPresenter.applyFade(fadeInMode);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the user's own drags reach the presenter, as a fraction such as 50 / 100 = 0.5;
        // changes made from code only relabel the percentage.
        if (fromUser) {
            float volume = progress / 100.0f;
            mPresenter.setVolumeFraction(volume);
        }
        if (progress == 0) {
            mVolumeText.setText(com.jalralin.instashot.R.string.off);
        } else {
            mVolumeText.setText(progress + "%");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (fadeOutAnimation != null) {
            mDisplayMaskView.startAnimation(fadeOutAnimation);
        }
    }

    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }
}
