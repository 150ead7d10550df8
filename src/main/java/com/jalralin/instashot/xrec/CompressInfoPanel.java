/*
 * Fills the video-compression screen with the source's size and resolution and an estimated output
 * size, and lets the user pick a target height and a quality level. setClipInfo derives a base
 * bitrate from the source's byte count and length and builds a three-entry bitrate table from it.
 * It keeps dividing the base by 1, 2, 3 and so on until the estimated size is no larger than the
 * source. The chosen height and quality label are kept in the shared CompressSession, and a visit
 * that comes back from the result page restores them from there. submitCompression posts a
 * SaveVideoEvent with the output width, height and the chosen level's bitrate. The two option
 * dialogs report changes through onOptionChanged, which animates the size label.
 */
package com.jalralin.instashot.xrec;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.jalralin.instashot.VideoCompressActivity;
import com.jalralin.instashot.common.MediaClip;
import com.jalralin.utils.EventBusHelper;
import com.showhp.screenrecorder.R;
import com.showhp.screenrecorder.utils.SizeFormatUtils;
import com.showhp.screenrecorder.widget.ResolutionTable;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import unnamed.CodecCapability;
import unnamed.CompressParams;
import unnamed.OptionPickerDialog;
import unnamed.SaveVideoEvent;

public class CompressInfoPanel implements View.OnClickListener, OptionPickerDialog.OnOptionChangeListener {

    private Activity activity;

    private View selectResolutionRow;
    private TextView originalSizeText;
    private TextView targetSizeText;
    private TextView originalResolutionText;
    private TextView selectResolutionText;
    private TextView selectQualityText;
    private TextView targetSizeUnitText;
    private View selectQualityRow;

    /**
     * Counts animator frames so that only every other frame rewrites the size label; it is reset
     * to 0 when an animation ends or is cancelled.
     */
    private int animationTicks;
    private ValueAnimator sizeAnimator;
    // bitrates for quality index 0 (high), 1 (medium) and 2 (low)
    private int[] bitrateTable = new int[3];

    /**
     * Source width divided by height. Above 1 means landscape, where the chosen resolution is the
     * output height; otherwise it is the output width.
     */
    private float scaleRatio;
    /**
     * The source's shorter side, capped at the largest size the encoder reports. Every level ratio
     * in this class is measured against this value.
     */
    private int maxResolution;
    private float sizeMb;
    private long durationMs;
    /**
     * Bitrate in kbit/s after the cap and the loop's divisor have been applied; updateBitrateTable
     * derives the table entries from it.
     */
    private int bitrateBase;
    private byte selectedQualityIndex; // 0:高清 1:标清 2:流畅
    /**
     * The chosen size of the output's shorter side, e.g. 720 for 720P.
     */
    private int selectedResolution;

    private CompressParams compressParams = new CompressParams();
    private OptionPickerDialog resolutionDialog;
    private OptionPickerDialog qualityDialog;

    public CompressInfoPanel(Activity activity) {
        this.activity = activity;
        bindViews(activity);
    }

    private void bindViews(Activity activity) {
        originalSizeText = activity.findViewById(R.id.original_size_tv);
        targetSizeText = activity.findViewById(R.id.target_size_tv);
        originalResolutionText = activity.findViewById(R.id.original_resolution_tv);
        selectResolutionText = activity.findViewById(R.id.select_resolution_tv);
        selectQualityText = activity.findViewById(R.id.select_quality_tv);
        targetSizeUnitText = activity.findViewById(R.id.target_size_unit_tv);

        selectResolutionRow = activity.findViewById(R.id.select_resolution_rl);
        selectQualityRow = activity.findViewById(R.id.select_quality_rl);

        selectResolutionRow.setOnClickListener(this);
        selectQualityRow.setOnClickListener(this);
    }

    /**
     * Does nothing for a null clip. It must run before the dialogs are opened or submitCompression
     * is called, because they rely on the ratio, cap and table set here.
     */
    public void setClipInfo(MediaClip info) {
        if (info == null) {
            return;
        }

        scaleRatio = (float) info.getWidth() / info.getHeight();
        // Used below as the length in seconds (the estimates multiply it by kbit/s / 8).
        sizeMb = info.getDuration() / 1000.0f / 1000.0f;

        // k is the source's shorter side, shown as its resolution, e.g. 1080 for a 1920x1080
        // source.
        int k = Math.min(info.getWidth(), info.getHeight());
        durationMs = info.getFileSize(); // used below as the source's size in bytes

        int n = CodecCapability.getMaxEncodeSize();
        // Pass i uses divisor i + 1, so the base bitrate drops to 1/1, 1/2, 1/3 and so on of its
        // capped value. The loop stops once the estimate at the chosen height fits in the source's
        // byte count, or once the high-quality bitrate has fallen to 1. Each pass redoes the
        // height choice, the restore and the table.
        for (int i = 0; ; ++i) {
            maxResolution = Math.min(k, n);
            computeBitrate(durationMs, i + 1);

            selectedQualityIndex = 0;

            boolean res = false;
            // Takes the first height, in table order, that is below the capped size. An equal
            // height also counts, but only when the encoder limit rather than the source set the
            // cap. If no height qualifies, 240 is used.
            for (int h : ResolutionTable.heights) {
                if (maxResolution > h || (maxResolution == h && k > h)) {
                    selectedResolution = h;
                    res = true;
                    break;
                }
            }

            if (!res) {
                selectedResolution = 240;
            }

            // Passing the field itself makes the level ratio 1, so the table scales only with the
            // base bitrate.
            updateBitrateTable(maxResolution);
            restoreSelection();
            // A height restored from the session can be larger than the current cap, so it is
            // clamped here.
            selectedResolution = Math.min(maxResolution, selectedResolution);

            long size;
            // estimateSizeForResolution also stores the height and writes the estimate to the
            // label. If the loop stops only because the bitrate reached 1 and the estimate still
            // exceeds the source, the label shows the source size instead.
            if ((size = estimateSizeForResolution(selectedResolution)) <= durationMs || bitrateTable[0] <= 1) {
                if (size > durationMs) {
                    targetSizeText.setText(SizeFormatUtils.formatSize(durationMs));
                }
                break;
            }
        }

        originalSizeText.setText(SizeFormatUtils.formatSize(durationMs));
        originalResolutionText.setText(k + "P");
        selectResolutionText.setText(selectedResolution + "P");
        if (selectedQualityIndex == 0) {
            selectQualityText.setText(R.string.high);
        } else if (selectedQualityIndex == 1) {
            selectQualityText.setText(R.string.medium);
        } else {
            selectQualityText.setText(R.string.low);
        }

        // Must come after the quality label is set, because saveSelection reads the quality from
        // the label's text.
        saveSelection();
    }

    /**
     * Applies the previous choice only when the activity is still running, was opened with
     * Key.From.Result.Page set to true, and the session holds params. The quality is matched by
     * its label text; any text that is neither the high nor the medium label gives index 2 (low).
     */
    private void restoreSelection() {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }

        if (!intent.getBooleanExtra("Key.From.Result.Page", false)) {
            return;
        }

        CompressSession session = CompressSession.getInstance();
        if (session == null) {
            return;
        }

        CompressParams params = session.getParams();
        if (params == null) {
            return;
        }

        selectedResolution = params.getHeight();

        String qualityStr = params.getQualityText();
        if (activity.getString(R.string.high).equals(qualityStr)) {
            selectedQualityIndex = 0;
        }
        else if (activity.getString(R.string.medium).equals(qualityStr)) {
            selectedQualityIndex = 1;
        }
        else {
            selectedQualityIndex = 2;
        }
    }

    /**
     * Writes the height and the quality label into the single reused CompressParams and hands it
     * to the session. While the host is running, the playback position it reports is stored as
     * well. The host must be a VideoCompressActivity.
     */
    private void saveSelection() {
        compressParams.setHeight(selectedResolution);
        compressParams.setQualityText(selectQualityText.getText().toString());
        CompressSession session = CompressSession.getInstance();
        if (session == null) {
            return;
        }

        session.setParams(compressParams);
        if (activity != null && !activity.isFinishing()) {
            VideoCompressActivity vActivity = (VideoCompressActivity) activity;
            Pair<Long, String> time;
            if ((time = vActivity.getSavedPosition()) != null) {
                session.setPlaybackTime(time.first);
                session.setPlaybackTimeString(time.second);
            }
        }
    }

    /**
     * Example: a 1920x1080 source (ratio about 1.778) at 720 gives 1280x720, and a 1080x1920
     * portrait source at 720 gives 720x1280. A ratio of exactly 1 takes the portrait branch, which
     * gives equal sides.
     */
    public void submitCompression() {
        saveSelection();

        int height;
        int width;

        if (scaleRatio > 1) {
            height = selectedResolution;
            width = Math.round(height * scaleRatio);
        } else {
            width = selectedResolution;
            height = Math.round(width / scaleRatio);
        }

        EventBusHelper.getInstance().post(
                new SaveVideoEvent(selectedResolution, width, height,
                        bitrateTable[selectedQualityIndex]));
    }

    /**
     * Has two side effects: it stores height as the selection and writes the estimate to the
     * target label.
     */
    private long estimateSizeForResolution(int height) {
        selectedResolution = height;
        long targetSize = estimateTargetSize();
        targetSizeText.setText(SizeFormatUtils.formatSize(targetSize));
        return targetSize;
    }

    /**
     * Converts the source's bytes per second to kbit/s and subtracts 128, the same constant that
     * estimateTargetSize adds back. Example: 30,000,000 bytes over 60 s is 500,000 B/s, which
     * gives 4000 kbit/s and 3872 after the subtraction. For lengths under 1 s, the length
     * multiplies the byte count instead. A negative result becomes 128, anything above twice
     * calculateBitrateCap for the capped frame is cut to that limit, and the result is then
     * divided by the divisor.
     */
    private void computeBitrate(long durationMs, int bitrateCapDivisor) {
        int width;
        int height;
        if (scaleRatio > 1) {
            height = maxResolution;
            width = Math.round(maxResolution * scaleRatio);
        } else {
            width = maxResolution;
            height = Math.round(width / scaleRatio);
        }

        int bitrateFitted = VideoSaveHelper.calculateBitrateCap(width, height);
        int desiredBitrate;
        if (sizeMb < 1.0f) {
            desiredBitrate = (int) (sizeMb * durationMs / 1000.0f * 8 - 128);
        } else {
            desiredBitrate = (int) (durationMs / sizeMb / 1000.0f * 8 - 128);
        }

        if (desiredBitrate < 0) {
            desiredBitrate = 128;
        }

        int bitrateUpperLimit = bitrateFitted * 2;
        if (desiredBitrate > bitrateUpperLimit) {
            desiredBitrate = bitrateUpperLimit;
        }

        bitrateBase = desiredBitrate / bitrateCapDivisor;
    }

    /**
     * High is 4/5 of the base times the squared ratio, low is a third of high, and medium is low
     * plus half of low, all with integer truncation. Example: base 3872 at ratio 1 gives high
     * 3097, medium 1548 and low 1032. Each entry is then raised to at least 1.
     */
    private void updateBitrateTable(int maxResolution) {
        float levelRatio = (float) maxResolution / this.maxResolution;
        bitrateTable[0] = (int) (bitrateBase * (levelRatio * levelRatio) * 4 / 5.0f);
        bitrateTable[2] = bitrateTable[0] / 3;
        bitrateTable[1] = bitrateTable[2] + bitrateTable[2] / 2;

        if (bitrateTable[0] < 1) {
            bitrateTable[0] = 1;
        }
        if (bitrateTable[2] < 1) {
            bitrateTable[2] = 1;
        }
        if (bitrateTable[1] < 1) {
            bitrateTable[1] = 1;
        }
    }

    /**
     * Bytes = seconds * 1000 * (level kbit/s * (height / cap)^2 + 128) / 8. Example: 60 s at level
     * 3097 with height 720 of cap 1080 gives 3097 * 0.444 + 128, about 1504, and 1504 * 60,000 / 8
     * is about 11.3 million bytes.
     */
    private long estimateTargetSize() {
        float levelRatio = (float) selectedResolution / this.maxResolution;
        return (long) (sizeMb * 1000 * (bitrateTable[selectedQualityIndex] * (levelRatio * levelRatio) + 128) / 8.0f);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.select_resolution_rl) {
            showResolutionDialog();
        } else if (id == R.id.select_quality_rl) {
            showQualityDialog();
        }
    }

    /**
     * Each dialog is built once, with the cap, table and byte count as they were when it was first
     * opened; later openings only pass the current height and bitrate to show.
     */
    private void showResolutionDialog() {
        if (resolutionDialog == null) {
            resolutionDialog = new OptionPickerDialog(activity, 0, maxResolution, selectedResolution,
                    bitrateTable[selectedQualityIndex], bitrateTable, durationMs);
            resolutionDialog.setSizeMb(sizeMb);
            resolutionDialog.setOnOptionChangeListener(this);
        }

        resolutionDialog.show(0, selectedResolution, bitrateTable[selectedQualityIndex]);
    }

    private void showQualityDialog() {
        if (qualityDialog == null) {
            qualityDialog = new OptionPickerDialog(activity, 1, maxResolution, selectedResolution, bitrateTable[selectedQualityIndex],
                    bitrateTable, durationMs);
            qualityDialog.setSizeMb(sizeMb);
            qualityDialog.setOnOptionChangeListener(this);
        }

        qualityDialog.show(1, selectedResolution, bitrateTable[selectedQualityIndex]);
    }

    @Override
    public void onOptionChanged(CompressParams newConfig, CompressParams oldConfig, int changekind, int optionIndex) {
        // changekind 0 updates the height; any other value takes the quality index from
        // optionIndex.
        if (changekind == 0) {
            selectResolutionText.setText(newConfig.getResolutionText());
            selectedResolution = newConfig.getHeight();
        }
        else {
            selectQualityText.setText(newConfig.getQualityText());
            selectedQualityIndex = (byte) optionIndex;
        }

        androidx.core.util.Pair<String, String> oldPair = SizeFormatUtils.parseSize(oldConfig.getSizeValue());
        androidx.core.util.Pair<String, String> newPair = SizeFormatUtils.parseSize(newConfig.getSizeValue());

        // The label animates only when both sizes split into a number and a unit. Otherwise, or
        // when a number fails to parse, the new size text is set directly.
        if (TextUtils.isEmpty(oldPair.first) || TextUtils.isEmpty(newPair.first)) {
            targetSizeText.setText(newConfig.getSizeText());
            return;
        }

        try {
            float lastValue = Float.parseFloat(oldPair.first);
            float currentValue = Float.parseFloat(newPair.first);

            animateSizeText(lastValue, currentValue, newPair.second);
        } catch (Exception e) {
            e.printStackTrace();
            targetSizeText.setText(newConfig.getSizeText());
        }
    }

    /**
     * Cancelling a running animation fires its cancel listener, which writes that animation's own
     * end value and resets the tick counter before the new 500 ms animation starts.
     */
    private void animateSizeText(float lastValue, final float currentValue, final String newSizeUnit) {
        if (sizeAnimator != null && sizeAnimator.isRunning()) {
            sizeAnimator.cancel();
        }

        sizeAnimator = null;
        sizeAnimator = ValueAnimator.ofFloat(lastValue, currentValue);
        sizeAnimator.setDuration(500);
        sizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                animationTicks++;
                // On every other frame the value is formatted with at most one decimal and a '.'
                // separator in any locale, so 12.34 becomes 12.3 and 12.0 becomes 12.
                if (animationTicks % 2 == 0) {
                    String value = animation.getAnimatedValue().toString();
                    DecimalFormat decimalFormat = new DecimalFormat("###0.#");
                    DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
                    symbols.setDecimalSeparator('.');
                    decimalFormat.setDecimalFormatSymbols(symbols);
                    value = decimalFormat.format(Float.parseFloat(value));

                    if (targetSizeText != null) {
                        targetSizeText.setText(value);
                        // The unit label is written only on a frame whose animated fraction is
                        // exactly 0.
                        if (animation.getAnimatedFraction() == 0) {
                            targetSizeUnitText.setText(newSizeUnit);
                        }
                    }
                }

                animation.getAnimatedFraction();
            }
        });

        sizeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                if (targetSizeText != null) {
                    // The end value is written as a raw float, so 12.0 appears here as 12.0 rather
                    // than the formatted 12.
                    targetSizeText.setText("" + currentValue);
                }
                animationTicks = 0;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                if (targetSizeText != null) {
                    targetSizeText.setText("" + currentValue);
                }
                animationTicks = 0;
            }
        });
        sizeAnimator.start();
    }
}
