/*
 * Shows a dialog of export sizes built from the clips in ClipManager. onViewCreated computes a
 * base size from the first clip's ratio, the largest clip side and a bit rate, then sets up the
 * recommended, 1080, 720, 640 and custom options in that order. addedQualities keeps the custom
 * option from repeating a size already shown. Choosing an option scales size and bit rate and
 * posts SaveVideoEvent, the customize button opens VideoCustomQualityFragment through events, and
 * onResume closes the dialog when there are no clips.
 */
package com.jalralin.instashot.fragment.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalralin.baseutils.utils.AnalyticsUtils;
import com.jalralin.baseutils.utils.FeatureUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.common.MediaClip;
import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.utils.EventBusHelper;
import com.jalralin.utils.ScreenUtils;
import com.jalralin.utils.ScreenUtils2;
import com.jalralin.utils.TesterLogger;
import com.showhp.screenrecorder.R;

import java.util.HashSet;
import java.util.Set;

import unnamed.Analytics;
import unnamed.BaseDialogFragment;
import unnamed.MediaCodecUtils;
import unnamed.OpenFragmentEvent;
import unnamed.SaveVideoEvent;
import unnamed.SetVisibilityEvent;

/**
 * 选择视频大小的对话框
 */

public class VideoChooseQualityFragment extends BaseDialogFragment {

    @BindView(R.id.btn_vq_1080p)
    LinearLayout mBtnVq1080p;
    @BindView(R.id.btn_vq_custom)
    LinearLayout mBtnVqCustom;
    @BindView(R.id.btn_vq_high)
    LinearLayout mBtnVqHigh;
    @BindView(R.id.btn_vq_normal)
    LinearLayout mBtnVqNormal;
    @BindView(R.id.btn_vq_recommended)
    LinearLayout mBtnVqRecommended;

    /**
     * Filled by setupQualityOptions; bindQualityOption's click handler later rescales baseWidth,
     * baseHeight and bitRate in place before posting them.
     */
    private int recommendedSize;
    private int baseWidth;
    private int baseHeight;
    private int bitRate;
    private int selectedSize;
    private int maxClipHeight;
    private ClipManager clipManager;

    /**
     * Sizes already given a button, checked only by setupCustomOption.
     */
    private Set<Integer> addedQualities = new HashSet<>();

    private void setupQualityOptions(View root) {
        // With no clips nothing is computed and the options stay as the layout left them; onResume
        // then closes the dialog.
        if (clipManager == null || clipManager.getClipCount() <= 0) {
            return;
        }

        // Order matters: the bit rate reads the base size, and the recommended size reads
        // maxClipHeight.
        computeBaseSize();
        findMaxClipHeight();
        computeBitRate();

        recommendedSize = getRecommendedSize();

        setupRecommendedOption(root);
        setup1080pOption(root);
        setupHighOption(root);
        setupNormalOption(root);
        setupCustomOption(root);
    }

    private void setupCustomOption(View root) {
        int customQuality = getCustomQuality();

        // Hidden when no custom size is stored (or it was over 1080) or when it equals a size
        // already shown; for example, a custom 720 is hidden because 720 is always added.
        if (customQuality == 0 || addedQualities.contains(customQuality)) {
            mBtnVqCustom.setVisibility(View.GONE);
        } else {
            mBtnVqCustom.setVisibility(View.VISIBLE);

            ((TextView) root.findViewById(R.id.video_quality_custom_title))
                    .setText(String.format("%dP", customQuality));

            bindQualityOption(root, customQuality, R.id.btn_vq_custom, R.id.size_custom, R.id.video_quality_custom_title, 3);

            addedQualities.add(customQuality);
        }
    }

    private void setupNormalOption(View root) {
        bindQualityOption(root, 640, R.id.btn_vq_normal, R.id.size_normal, R.id.video_quality_normal, 1);
        addedQualities.add(640);
    }

    private void setupHighOption(View root) {
        bindQualityOption(root, 720, R.id.btn_vq_high, R.id.size_high, R.id.video_quality_high, 0);
        addedQualities.add(720);
    }

    private void setup1080pOption(View root) {
        // Shown only when the recommended limit is at least 640 and an AVC encoder accepts the
        // scaled base size.
        if (getRecommendedLimit(mContext) >= 640 && isAvcSupported(baseWidth, baseHeight)) {
            mBtnVq1080p.setVisibility(View.VISIBLE);

            bindQualityOption(root, 1080, R.id.btn_vq_1080p, R.id.size_1080p, R.id.video_quality_1080p, 5);
            addedQualities.add(1080);
        } else {
            mBtnVq1080p.setVisibility(View.GONE);
        }
    }

    private void setupRecommendedOption(View root) {
        // recommendedSize is at most 720, so this option appears only for sizes under 640, which
        // never collide with the fixed 640 and 720 options.
        if (recommendedSize >= 640) {
            mBtnVqRecommended.setVisibility(View.GONE);
        } else {
            bindQualityOption(root, recommendedSize, R.id.btn_vq_recommended, R.id.size_recommended, R.id.video_quality_recommended, 4);

            mBtnVqRecommended.setVisibility(View.VISIBLE);
            ((TextView) root.findViewById(R.id.video_quality_recommended))
                    .setText(String.format("%dP", recommendedSize));

            addedQualities.add(recommendedSize);
        }
    }

    private int getRecommendedSize() {
        // Example: a limit of 720 and a largest clip side of 480 give min(720, 480) = 480, shown
        // as "480P".
        int min1 = Math.min(720, getRecommendedLimit(mContext));
        return Math.min(min1, maxClipHeight);
    }

    private void computeBaseSize() {
        // The short side is fixed at 640 and the long side follows the first clip's ratio: ratio
        // 1.778 gives 1138x640, and ratio 0.5625 gives 640x1138.
        double aspect = getAspectRatio();
        if (aspect > 1.0) {
            baseWidth = (int) Math.round(640 * aspect);
            baseHeight = 640;
        } else {
            baseWidth = 640;
            baseHeight = (int) Math.round(640 / aspect);
        }
    }

    private double getAspectRatio() {
        MediaClip clip = clipManager.getClip(0);
        return clip.getRatio();
    }

    private int getCustomQuality() {
        int value = AppPreferences.getCustomVideoSize(mContext);
        // A stored size above 1080 is treated as 0, which hides the custom option.
        if (value > 1080) {
            value = 0;
        }
        return value;
    }

    public static int getRecommendedLimit(Context context) {
        // Stays 720 unless the display's smaller side, the largest opened video size and the
        // screen size are all under 640; the screen size is then used.
        int res = 720;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int min = Math.min(dm.widthPixels, dm.heightPixels);
        if (min < 640 && AppPreferences.getMaxOpenedVideoSize(context) < 640) {
            int screenSize = ScreenUtils2.getScreenSize(context);
            if (screenSize < 640) {
                res = screenSize;
            }
        }

        return res;
    }

    private static boolean isAvcSupported(int width, int height) {
        // Returns false below Lollipop and whenever the codec query throws.
        if (!FeatureUtils.isLollipopOrAbove()) {
            return false;
        }

        try {
            // Each side is scaled by 1.6875 before alignment; a 640 side, for example, becomes
            // 1080.
            boolean hw = MediaCodecUtils.isSizeSupported("video/avc", false,
                    ScreenUtils.alignSize(width * 1.6875f), ScreenUtils.alignSize(height * 1.6875f));

            return hw;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void bindQualityOption(View root, final int quality, int buttonId, int sizeId, int titleId, int qualityType) {
        TextView title = (TextView) root.findViewById(titleId);
        TextView content = (TextView) root.findViewById(sizeId);

        // Sizes are relative to 640. Example: 720 gives scale 1.125, and with bitRate 5334 the
        // estimate uses 5334 × 1.265625 + 128 ≈ 6879. A total duration of 60,000,000 becomes 60
        // after the division and the 0.001 factor, so 60 × 6879 × 0.001 / 8 is shown as "51.6M".
        final float scale = quality / 640f;
        title.setText(String.format("%dP", quality));
        content.setText(String.format("%.1fM",
                clipManager.getTotalDuration() / 1000L * 0.001f * (bitRate * scale * scale + 128f) * 0.001f / 8f));

        root.findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtils.trackEvent(mContext, "VideoEdit", "Save/ChooseQuality", buildQualityTag(quality, qualityType));

                selectedSize = quality;
                // For 720 from a 1138x640 base this gives 1280x720, and the bit rate 5334 ×
                // 1.265625 becomes 6750.
                baseWidth = Math.round(baseWidth * scale);
                baseHeight = Math.round(baseHeight * scale);

                LogUtils.log("VideoChooseQualityFragment", "选取保存的视频大小：" + selectedSize);
                bitRate = (int) (bitRate * (scale * scale));

                // The dialog is closed before the event is posted, so listeners receive the scaled
                // size after the dialog is dismissed.
                onCloseDialog();
                EventBusHelper.getInstance().post(new SaveVideoEvent(selectedSize, baseWidth, baseHeight, bitRate));
            }
        });
    }

    private String buildQualityTag(int quality, int qualityType) {
        String qualityTag;
        // Types 0, 1, 3, 4 and 5 come from the setup methods; any other value produces a tag like
        // "480P".
        switch (qualityType) {
            case 0:
                qualityTag = "High";
                break;
            case 1:
                qualityTag = "Normal";
                break;
            case 3:
                qualityTag = "Custom/" + quality;
                break;
            case 4:
                qualityTag = "Recommended/" + quality;
                break;
            case 5:
                qualityTag = "1080P";
                break;
            default:
                qualityTag = quality + "P";
                break;
        }
        return qualityTag;
    }

    private int computeBitRate() {
        // Scales 3000 by the base area relative to 640x640; a 1138x640 base gives 1138 × 3000 /
        // 640 = 5334 after truncation.
        bitRate = (int) (baseWidth * 3000f * baseHeight / 640f / 640f);
        return bitRate;
    }

    private void findMaxClipHeight() {
        maxClipHeight = 0;

        for (MediaClip clip : clipManager.getClips()) {
            // Uses the larger side of each clip, so a portrait 1080x1920 clip counts as 1920.
            maxClipHeight = Math.max(maxClipHeight, Math.max(clip.getVideoFileInfo().getWidth(), clip.getVideoFileInfo().getHeight()));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        clipManager = ClipManager.getInstance(mContext);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.choose_video_quality_dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupQualityOptions(view);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Closes the dialog when there are no clips, which also covers setupQualityOptions having
        // returned early.
        if (clipManager == null || clipManager.getClipCount() <= 0) {
            onCloseDialog();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCloseDialog() {
        super.onCloseDialog();

        TesterLogger.log("TesterLog-Music", "关闭视频质量选择对话框");
        Analytics.trackDialogClose("Video_Quality_Dlg");
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_vq_customize:
                TesterLogger.log("TesterLog-Save", "点击自定义视频大小按钮");
                onCloseDialog();
                Bundle args = new Bundle();
                // The customize screen receives the unscaled recommended size, bit rate and base
                // dimensions computed when the dialog was set up.
                args.putInt("mRecommendedVideoSize", recommendedSize);
                args.putInt("mVideoBitRate", bitRate);
                args.putInt("BaseVideoWidth", baseWidth);
                args.putInt("BaseVideoHeight", baseHeight);

                // The visibility event with false is posted before the open-fragment event for
                // VideoCustomQualityFragment.
                EventBusHelper.getInstance().post(new SetVisibilityEvent(false));
                EventBusHelper.getInstance().post(new OpenFragmentEvent(VideoCustomQualityFragment.class, args, true));

                break;
        }
    }
}
