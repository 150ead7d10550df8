/*
 * A plain holder of a text item's look, read and written field by field through accessors.
 * copyFrom takes every field from another instance at once, and setLabel sets the four label
 * values together. Nothing here checks values or draws anything; TextureRenderer reads the
 * background colours and opacity when it paints.
 */
package unnamed;

/**
 * The look of a text item: colours (gradient stops and angle), opacity, style, border, shadow and
 * label (the shape of its background: type, padding, border and corner radius in px; type 0: none).
 */
public class TextProperty {
    /**
     * Applied as a Paint alpha by TextureRenderer, so values from 0 to 255 are meaningful.
     */
    private int opacity;
    private int textStyle;
    /**
     * Gradient stops of the text colour, laid out along gradientAngle.
     */
    private int[] textColors;
    private int gradientAngle;
    /**
     * One colour fills the background, and two or more become a left-to-right gradient in
     * TextureRenderer, which needs at least one.
     */
    private int[] backgroundColors;
    private float strokeWidth;
    private int borderColor;
    private float borderWidth;
    private int shadowColor;
    private float shadowDx;
    private float shadowDy;
    private float shadowBlur;
    private float[] shadowOffsets;
    private float shadowSize;
    private int labelType;
    private float[] labelPadding;
    private int labelBorder;
    private int labelRadius;

    /**
     * The arrays (text and background colours, shadow offsets, label padding) are shared, not
     * cloned. Editing an element in either object after the copy changes both.
     */
    public void copyFrom(TextProperty other) {
        opacity = other.opacity;
        textStyle = other.textStyle;
        textColors = other.textColors;
        gradientAngle = other.gradientAngle;
        backgroundColors = other.backgroundColors;
        strokeWidth = other.strokeWidth;
        borderColor = other.borderColor;
        borderWidth = other.borderWidth;
        shadowColor = other.shadowColor;
        shadowDx = other.shadowDx;
        shadowDy = other.shadowDy;
        shadowBlur = other.shadowBlur;
        shadowOffsets = other.shadowOffsets;
        shadowSize = other.shadowSize;
        labelType = other.labelType;
        labelPadding = other.labelPadding;
        labelBorder = other.labelBorder;
        labelRadius = other.labelRadius;
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public int getTextStyle() {
        return textStyle;
    }

    public void setTextStyle(int textStyle) {
        this.textStyle = textStyle;
    }

    public int[] getTextColors() {
        return textColors;
    }

    public void setTextColors(int[] textColors) {
        this.textColors = textColors;
    }

    /** Direction of the text colour gradient in degrees. */
    public int getGradientAngle() {
        return gradientAngle;
    }

    public int[] getBackgroundColors() {
        return backgroundColors;
    }

    public void setBackgroundColors(int[] backgroundColors) {
        this.backgroundColors = backgroundColors;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    /** The first background colour, or -1 when the text has no background. */
    public int getBackgroundColor() {
        // -1 is also opaque white (0xFFFFFFFF), so from this value alone a white first colour
        // cannot be told apart from no background.
        return backgroundColors == null || backgroundColors.length == 0 ? -1 : backgroundColors[0];
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public float getShadowDx() {
        return shadowDx;
    }

    public float getShadowDy() {
        return shadowDy;
    }

    public float getShadowBlur() {
        return shadowBlur;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setShadowDx(float shadowDx) {
        this.shadowDx = shadowDx;
    }

    public void setShadowDy(float shadowDy) {
        this.shadowDy = shadowDy;
    }

    public void setShadowBlur(float shadowBlur) {
        this.shadowBlur = shadowBlur;
    }

    public void setShadowOffsets(float[] shadowOffsets) {
        this.shadowOffsets = shadowOffsets;
    }

    public void setShadowSize(float shadowSize) {
        this.shadowSize = shadowSize;
    }

    public int getLabelType() {
        return labelType;
    }

    /** Left, top, right and bottom space around the text, or null for none. */
    public float[] getLabelPadding() {
        return labelPadding;
    }

    public int getLabelBorder() {
        return labelBorder;
    }

    public int getLabelRadius() {
        return labelRadius;
    }

    /**
     * All four label values are replaced together, and the padding array is kept by reference.
     */
    public void setLabel(int type, float[] padding, int border, int radius) {
        labelType = type;
        labelPadding = padding;
        labelBorder = border;
        labelRadius = radius;
    }
}
