/*
 * Keeps the text, alignment, font and a TextProperty, and sizes the item to fit. Every change to
 * text or font rebuilds a StaticLayout as wide as the text's widest line, then adds padding on
 * each side. draw rebuilds the same layout and paints the label or plain background, an optional
 * outline, then the filled text with an optional shadow, all at the property's opacity. Property
 * changes do not remeasure.
 */
package com.jalralin.graphicproc.graphicsitems;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import unnamed.TextProperty;

/**
 * A text on the video or photo: its words, font, alignment and look (TextProperty: colour,
 * opacity, background and its label shape, border, shadow). Its size follows the text.
 */
public class TextItem extends BaseItem {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextProperty textProperty = new TextProperty();
    private final float padding;
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    private int fontIndex;

    public TextItem(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Padding is 8 dp and the text size 24 dp; at density 2 that is 16 px and 48 px.
        padding = 8 * density;
        paint.setTextSize(24 * density);
        textProperty.setTextColors(new int[]{Color.WHITE, Color.WHITE});
        textProperty.setOpacity(255);
        textProperty.setBorderColor(Color.WHITE);
        textProperty.setShadowColor(Color.BLACK);
        measure();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        measure();
    }

    public Layout.Alignment getAlignment() {
        return alignment;
    }

    public void setAlignment(Layout.Alignment alignment) {
        // No remeasure is needed: alignment moves shorter lines inside the same width and leaves
        // the size unchanged.
        this.alignment = alignment;
    }

    public int getFontIndex() {
        return fontIndex;
    }

    public Typeface getTypeface() {
        return paint.getTypeface();
    }

    /** The font at index of the font list, drawn with typeface. */
    public void setFont(int index, Typeface typeface) {
        fontIndex = index;
        paint.setTypeface(typeface);
        measure();
    }

    /** The look of the text; change it in place, then redraw the item view. */
    public TextProperty getTextProperty() {
        return textProperty;
    }

    private StaticLayout buildLayout() {
        // Rounding up keeps a fractional width from forcing a wrap, so lines break only where the
        // text has line breaks; the minimum of 1 covers empty text, whose desired width is 0.
        int lineWidth = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(lineWidth, 1))
                .setAlignment(alignment).build();
    }

    private void measure() {
        StaticLayout layout = buildLayout();
        // With a widest line of 100.3 px and padding 16 px, the line width is 101 and the item is
        // 133 px wide.
        width = layout.getWidth() + 2 * padding;
        height = layout.getHeight() + 2 * padding;
    }

    @Override
    public void draw(Canvas canvas) {
        StaticLayout layout = buildLayout();
        RectF bounds = getBounds();
        int opacity = textProperty.getOpacity();
        // A label shape takes over the background; otherwise -1 means no background, and any other
        // colour fills the whole padded box.
        if (textProperty.getLabelType() != 0) {
            drawLabel(canvas, bounds, layout, opacity);
        } else if (textProperty.getBackgroundColor() != -1) {
            backgroundPaint.setColor(textProperty.getBackgroundColor());
            backgroundPaint.setAlpha(opacity);
            canvas.drawRect(bounds, backgroundPaint);
        }
        canvas.save();
        canvas.translate(bounds.left + padding, bounds.top + padding);
        // The paint is reused, so the shadow set for the previous draw's fill is cleared before
        // the outline is drawn.
        paint.clearShadowLayer();
        if (textProperty.getBorderWidth() > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(textProperty.getBorderWidth());
            paint.setColor(textProperty.getBorderColor());
            // setColor also sets alpha from the colour, so the opacity has to be applied after it.
            paint.setAlpha(opacity);
            // The outline goes first, so the filled text drawn over it hides its inner half.
            layout.draw(canvas);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textProperty.getTextColors()[0]);
        paint.setAlpha(opacity);
        if (textProperty.getShadowBlur() > 0) {
            paint.setShadowLayer(textProperty.getShadowBlur(), textProperty.getShadowDx(),
                    textProperty.getShadowDy(), textProperty.getShadowColor());
        }
        layout.draw(canvas);
        canvas.restore();
    }

    /**
     * The label: the text's box grown by the label padding, with the label's corner radius, filled
     * with the background colour (black when the text has none) and outlined in the text colour
     * when the label has a border.
     */
    private void drawLabel(Canvas canvas, RectF bounds, StaticLayout layout, int opacity) {
        // Label padding is read as left, top, right, bottom; without any, the label hugs the text.
        float[] space = textProperty.getLabelPadding() != null ? textProperty.getLabelPadding() : new float[4];
        float left = bounds.left + padding;
        float top = bounds.top + padding;
        // Built around the layout, not the padded bounds: with bounds.left 100, padding 16 and
        // left label padding 10, the label starts at 106.
        RectF label = new RectF(left - space[0], top - space[1],
                left + layout.getWidth() + space[2], top + layout.getHeight() + space[3]);
        float radius = textProperty.getLabelRadius();
        int background = textProperty.getBackgroundColor();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(background != -1 ? background : Color.BLACK);
        backgroundPaint.setAlpha(opacity);
        canvas.drawRoundRect(label, radius, radius, backgroundPaint);
        if (textProperty.getLabelBorder() > 0) {
            backgroundPaint.setStyle(Paint.Style.STROKE);
            backgroundPaint.setStrokeWidth(textProperty.getLabelBorder());
            backgroundPaint.setColor(textProperty.getTextColors()[0]);
            backgroundPaint.setAlpha(opacity);
            canvas.drawRoundRect(label, radius, radius, backgroundPaint);
            // Back to fill, because the plain-background branch of draw never sets the style
            // itself.
            backgroundPaint.setStyle(Paint.Style.FILL);
        }
    }
}
