/*
 * Describes one compression option for display. It stores the height, the quality label and the
 * size, and builds the resolution and size strings from them on every call.
 */
package unnamed;

import com.showhp.screenrecorder.utils.SizeFormatUtils;

/**
 * A compression choice: the output height (shorter side), the quality label and the estimated
 * size in bytes.
 */
public class CompressParams {
    private int height;
    private String qualityText;
    private long sizeValue;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getQualityText() {
        return qualityText;
    }

    public void setQualityText(String qualityText) {
        this.qualityText = qualityText;
    }

    /**
     * A height of 720 gives "720P".
     */
    public String getResolutionText() {
        return height + "P";
    }

    public long getSizeValue() {
        return sizeValue;
    }

    public void setSizeValue(long sizeValue) {
        this.sizeValue = sizeValue;
    }

    public String getSizeText() {
        // Formatting is left to SizeFormatUtils, while sizeValue keeps the raw byte count.
        return SizeFormatUtils.formatSize(sizeValue);
    }
}
