/*
 * Shows a dialog where the user types a custom video size between 120 and the screen's shorter
 * side, with an estimated file size that updates while typing. onViewCreated reads the recommended
 * size, bitrate and base dimensions from the arguments, then setupDialog fills the field, shows
 * the keyboard and wires both buttons. Each text change parses the number and runs validateSize,
 * which enables or disables OK and refreshes the estimate. OK stores the size, scales the base
 * dimensions and bitrate by size/640 and posts a SaveVideoEvent; closing without OK reposts an
 * event that opens VideoChooseQualityFragment.
 */
package com.jalralin.instashot.fragment.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jalralin.baseutils.utils.AnalyticsUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.instashot.R;
import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.mvp.presenter.PlaybackPresenter;
import com.jalralin.mvp.presenter.VideoQualityPresenter;
import com.jalralin.utils.EventBusHelper;
import com.jalralin.utils.ScreenUtils;
import com.jalralin.utils.TesterLogger;

import unnamed.Analytics;
import unnamed.BaseDialogFragment;
import unnamed.OpenFragmentEvent;
import unnamed.SaveVideoEvent;
import unnamed.ScreenSize;
import unnamed.ScreenSizeHelper;

public class VideoCustomQualityFragment extends BaseDialogFragment implements TextWatcher {
    private VideoQualityPresenter presenter;
    @BindView(com.showhp.screenrecorder.R.id.btn_ok)
    Button mBtnOk;
    @BindView(com.showhp.screenrecorder.R.id.btn_cancel)
    Button mBtnCancel;
    @BindView(com.showhp.screenrecorder.R.id.edit_text_video_size)
    EditText mVideoSizeEditText;
    @BindView(com.showhp.screenrecorder.R.id.text_video_file_size)
    TextView mTextVideoFileSize;
    @BindView(com.showhp.screenrecorder.R.id.video_size_range_hint)
    TextView mVideoSizeRangeHint;

    /**
     * Read from the arguments with a default of 720; it also seeds the text field.
     */
    private int recommendedSize;
    /**
     * Replaced by the screen's shorter side in onViewCreated, so 1080 applies only before that
     * runs.
     */
    private int maxSize = 1080;
    private int minSize = 120;
    private int bitRate;
    /**
     * Set true only by the OK handler; onDestroyView reads it to decide whether to reopen the
     * quality chooser.
     */
    private boolean sizeSaved;
    /**
     * Starts as the recommended size and becomes the chosen size once OK is pressed.
     */
    private int currentSize;
    private int baseWidth;
    private int baseHeight;
    private ClipManager videoConfig;

    /**
     * Both bounds are inclusive, so 120 and maxSize pass; unparsable text arrives as 0 and fails.
     */
    void validateSize(int size) {
        boolean sizeValid = true;
        if (size > maxSize || size < minSize) {
            sizeValid = false;
        }
        updateOkButton(sizeValid);
        updateFileSizeHint(sizeValid, size);
    }

    void updateOkButton(boolean validSize) {
        mBtnOk.setClickable(validSize);
        mBtnOk.setEnabled(validSize);
        if (validSize) {
            mBtnOk.setTextColor(getResources().getColor(R.color.custom_video_size_dialog_btn_text_color));
        } else {
            mBtnOk.setTextColor(getResources().getColor(R.color.custom_video_size_dialog_range_hint_text_color));
        }
    }

    private void updateFileSizeHint(boolean validSize, int size) {
        if (!validSize) {
            mTextVideoFileSize.setVisibility(View.INVISIBLE);
        } else {
            // Example: if alignSize returns 720, scale is 1.125; with bitRate 4000 the total is
            // 4000 × 1.265625 + 128 = 5190.5, and a duration of 60000 gives 60000 × 0.001 × 5190.5
            // × 0.001 / 8 ≈ 38.9, shown as "38.9M".
            final float scale = toScaleFactor((float) ScreenUtils.alignSize((double) size));
            // The integer division truncates, so any remainder below 1000 is dropped from the
            // estimate.
            final long duration = videoConfig.getTotalDuration() / 1000L;
            // scaled video bitrate plus a fixed 128 for the audio track
            float bitrate = bitRate * scale * scale + 128f;
            final float videoFileSize = duration * 0.001f * bitrate * 0.001f / 8f;
            // String.format uses the default locale, so the decimal separator follows the device
            // settings.
            mTextVideoFileSize.setText(String.format("%.1fM", videoFileSize));
            mTextVideoFileSize.setVisibility(View.VISIBLE);
        }
    }

    void setupDialog() {
        // The hint reads minSize and maxSize as they are now, so onViewCreated must set maxSize
        // before calling this method.
        mVideoSizeRangeHint.setText(String.format("%dP - %dP", this.minSize, this.maxSize));
        Dialog dialog = getDialog();
        final InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Clearing these flags lets the dialog window take focus and keyboard input.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mVideoSizeEditText.setText(String.valueOf(this.recommendedSize));
        mVideoSizeEditText.requestFocus();
        mVideoSizeEditText.selectAll();
        mVideoSizeEditText.addTextChangedListener(this);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        updateOkButton(true);
        sizeSaved = false;
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String str = mVideoSizeEditText.getText().toString();
                int target = 0;
                try {
                    target = Integer.parseInt(str, 10);
                } catch (NumberFormatException localNumberFormatException) {
                    localNumberFormatException.printStackTrace();
                }
                // sizeSaved is set before the dialog closes, so onDestroyView sees it and does not
                // reopen the quality chooser.
                AppPreferences.setCustomVideoSize(mContext, target);
                sizeSaved = true;
                onCloseDialog();
                mVideoSizeEditText.clearFocus();
                imm.hideSoftInputFromWindow(mVideoSizeEditText.getWindowToken(), 0);
                AnalyticsUtils.logEvent(mContext, "VideoEdit", "Save/ChooseCustomQuality", "Custom/" + target);

                // The scale uses the typed value directly, not the aligned one used for the
                // estimate. Example: 720 gives 1.125, so a 1280×720 base becomes 1440×810 and
                // bitrate 4000 becomes 5062.
                final float scale = toScaleFactor(target);
                currentSize = target;
                baseWidth = Math.round(scale * baseWidth);
                baseHeight = Math.round(scale * baseHeight);
                bitRate = (int) (scale * scale * bitRate);
                EventBusHelper.getInstance().post(new SaveVideoEvent(currentSize, baseWidth, baseHeight, bitRate));
                LogUtils.log("VideoCustomQualityFragment", "点击OK，自定义视频大小：" + currentSize);
            }
        });
        ScreenUtils.applyFont(mBtnCancel, mActivity);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.log("VideoCustomQualityFragment", "点击取消自定义视频大小");
                onCloseDialog();
            }
        });
        // Re-checks the initial value; if the arguments were missing, currentSize is 0, so OK is
        // disabled and the estimate is hidden.
        validateSize(currentSize);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * 640 maps to a scale of 1.0; for example, 1080 gives 1.6875 and 120 gives 0.1875.
     */
    private float toScaleFactor(float f) {
        return f / 640f;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fetched here because updateFileSizeHint and onResume both read it later.
        videoConfig = ClipManager.getInstance(mContext);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Runs in onStart, where the dialog window exists, so the dialog is sized to its
            // content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no clips loaded there is nothing to size, so the dialog closes itself.
        if (videoConfig == null || videoConfig.getClipCount() <= 0) {
            onCloseDialog();
        }
    }

    @Override
    protected int getLayoutId() {
        return com.showhp.screenrecorder.R.layout.custom_video_size_dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, every one of these fields keeps its Java default of 0.
            recommendedSize = getArguments().getInt("mRecommendedVideoSize", 720);
            bitRate = getArguments().getInt("mVideoBitRate", 0);
            baseWidth = getArguments().getInt("BaseVideoWidth", 0);
            baseHeight = getArguments().getInt("BaseVideoHeight", 0);
            currentSize = recommendedSize;
        }
        // Used only in onDestroyView, where it is marked inactive.
        presenter = PlaybackPresenter.getInstance();
        maxSize = getScreenShortSide();
        setupDialog();
    }

    private int getScreenShortSide() {
        ScreenSize screenSize = ScreenSizeHelper.getScreenSize();
        return Math.min(screenSize.getWidth(), screenSize.getHeight());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        presenter.setActive(false);

        mVideoSizeEditText.clearFocus();
        final InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mVideoSizeEditText.getWindowToken(), 0);

        if (!sizeSaved) {
            EventBusHelper.getInstance().post(new OpenFragmentEvent(VideoChooseQualityFragment.class, null, true));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    @Override
    public void onCloseDialog() {
        super.onCloseDialog();
        TesterLogger.log("TesterLog-Music", "关闭自定义视频分辨率对话框");
        Analytics.onDialogClosed("Custom_Video_Quality_Dlg");
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Empty or non-numeric text becomes 0, which is below minSize, so OK is disabled and the
        // estimate is hidden.
        String str = charSequence.toString();
        int size = 0;
        try {
            size = Integer.parseInt(str, 10);
        } catch (NumberFormatException localNumberFormatException) {
            localNumberFormatException.printStackTrace();
        }
        validateSize(size);
    }
}
