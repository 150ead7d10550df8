/*
 * show builds one CompressParams per row, labels each with its resolution or quality text and
 * estimated size, checks the row that matches the current choice, and opens a single-choice
 * AlertDialog. A tap dismisses the dialog and reports the picked params, the current choice's
 * params, the kind and the row index. setSizeMb must be called before show, since every estimate
 * multiplies by the stored length; left at 0, every size is 0.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.showhp.screenrecorder.R;
import com.showhp.screenrecorder.widget.ResolutionTable;

import java.util.ArrayList;
import java.util.List;

/**
 * The compress page's picker: kind 0 lists the output heights up to the source's, kind 1 the
 * qualities (high, medium, low); each with its estimated size. A pick is told to the listener
 * with the choice before and after it.
 */
public class OptionPickerDialog {

    public interface OnOptionChangeListener {
        void onOptionChanged(CompressParams newConfig, CompressParams oldConfig, int changeKind, int optionIndex);
    }

    private static final int[] QUALITY_LABELS = {R.string.high, R.string.medium, R.string.low};

    private final Activity activity;
    private final int maxResolution;
    /**
     * Indexed like QUALITY_LABELS: 0 is high, 1 medium and 2 low.
     */
    private final int[] bitrateTable;
    private float seconds;
    private OnOptionChangeListener listener;

    /** table: the video bit rates (kbit/s) of high, medium and low at maxResolution. */
    public OptionPickerDialog(Activity activity, int kind, int maxResolution, int resolution, int bitrate,
                              int[] table, long originalSize) {
        this.activity = activity;
        this.maxResolution = maxResolution;
        this.bitrateTable = table;
    }

    /** The length of the video in seconds (the panel's sizeMb). */
    public void setSizeMb(float seconds) {
        this.seconds = seconds;
    }

    public void setOnOptionChangeListener(OnOptionChangeListener listener) {
        this.listener = listener;
    }

    /** Shows the options of kind, resolution and bitrate being the current choice. */
    public void show(final int kind, final int resolution, final int bitrate) {
        final List<Integer> heights = new ArrayList<>();
        // Only heights at or below maxResolution are offered, so no row is taller than the source.
        for (int h : ResolutionTable.heights) {
            if (h <= maxResolution) {
                heights.add(h);
            }
        }
        int count = kind == 0 ? heights.size() : QUALITY_LABELS.length;
        final CompressParams[] options = new CompressParams[count];
        String[] labels = new String[count];
        // Stays -1 when no row matches, and the dialog then shows nothing checked.
        int checked = -1;
        // The quality label of the current bitrate; a bitrate not in the table falls back to index
        // 0, high.
        final String quality = activity.getString(QUALITY_LABELS[indexOf(bitrate)]);
        for (int i = 0; i < count; i++) {
            // Kind 0 varies the height at the current bitrate and quality; kind 1 varies the
            // quality and bitrate at the current height.
            options[i] = kind == 0 ? params(heights.get(i), quality, bitrate)
                    : params(resolution, activity.getString(QUALITY_LABELS[i]), bitrateTable[i]);
            labels[i] = (kind == 0 ? options[i].getResolutionText() : options[i].getQualityText())
                    + "  " + options[i].getSizeText();
            // For example, kind 1 with table {4000, 2000, 1000} and bitrate 2000 checks row 1.
            if (kind == 0 ? heights.get(i) == resolution : bitrateTable[i] == bitrate) {
                checked = i;
            }
        }
        // The current choice is rebuilt so the listener can compare the choice before and after.
        final CompressParams current = params(resolution, quality, bitrate);
        new AlertDialog.Builder(activity).setSingleChoiceItems(labels, checked, (dialog, which) -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onOptionChanged(options[which], current, kind, which);
            }
        }).show();
    }

    /**
     * Linear search of bitrateTable: the first match wins, and no match gives 0.
     */
    private int indexOf(int bitrate) {
        for (int i = 0; i < bitrateTable.length; i++) {
            if (bitrateTable[i] == bitrate) {
                return i;
            }
        }
        return 0;
    }

    /** As the panel estimates: seconds × (bit rate scaled by the area, plus 128 of sound) / 8. */
    private CompressParams params(int height, String quality, int bitrate) {
        // The squared ratio scales the bit rate by area, e.g. 720 out of a max of 1080 gives
        // 0.667² ≈ 0.444.
        float ratio = (float) height / maxResolution;
        CompressParams params = new CompressParams();
        params.setHeight(height);
        params.setQualityText(quality);
        // Worked example: 10 s at bitrate 4000 with ratio 1 gives 10 × 1000 × 4128 / 8 = 5,160,000
        // bytes.
        params.setSizeValue((long) (seconds * 1000 * (bitrate * ratio * ratio + 128) / 8.0f));
        return params;
    }
}
