/*
 * Draws a style preview swatch: a pill-shaped rounded rectangle with a gradient fill, an optional
 * outline ring and a texture pass, all driven by one TextProperty. The constructors seed that
 * property and the size fields through initAttributes, and setTextProperty or setOpacity later
 * change it and call invalidate. Each onDraw rebuilds the paints, reads the current view size into
 * gradientPoints, then draws the texture, the outline and the fill in that order. The shapes are
 * centred in a maxWidth by maxHeight box rather than in the measured view size.
 */
package com.jalralin.instashot.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.jalralin.baseutils.utils.DimensionUtils;
import com.showhp.screenrecorder.R;

import unnamed.TextProperty;
import unnamed.TextureRenderer;

public class TextStyleView extends RippleImageView {
    /**
     * Taken from getWidth and getHeight at the start of each onDraw; they only feed
     * gradientPoints.
     */
    private int width, height;
    private int textWidth;
    private int textHeight;
    private int maxWidth, maxHeight;
    private Paint fillPaint;
    private Paint strokePaint;
    private Paint shadowPaint;
    private int strokeWidth;
    private TextProperty textProperty;
    private LinearGradient gradient;
    /**
     * Five (x, y) pairs: the four view corners clockwise from top-left, then the centre. At 150 by
     * 100 this gives (0,0), (150,0), (150,100), (0,100), (75,50).
     */
    private float[] gradientPoints = new float[10];
    /**
     * Copied into both shadow offsets by setTextProperty, so any shadow offset from the copied
     * property is replaced.
     */
    private int shaderPadding;
    private Context context;

    public TextStyleView(Context context) {
        super(context);
        initAttributes(null, context);
    }

    public TextStyleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, context);
    }

    public TextStyleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, context);
    }

    /**
     * Every constructor calls this. Drawing, setTextProperty and
     * setOpacity all depend on the fields it sets.
     */
    private void initAttributes(AttributeSet attrs, Context context) {
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextStyleView);
        // Fallbacks are pixel sizes used when the attribute is absent. With no attributes the box
        // is 150 by 100, the pill is 50 by 40 and the ring is 5 wide.
        textWidth = a.getDimensionPixelSize(5, 50);
        textHeight = a.getDimensionPixelSize(4, 40);
        strokeWidth = a.getDimensionPixelSize(2, 5);
        maxWidth = a.getDimensionPixelSize(9, 150);
        maxHeight = a.getDimensionPixelSize(8, 100);
        shaderPadding = a.getDimensionPixelSize(6, 10);
        textProperty = new TextProperty();
        textProperty.setOpacity(255);
        // The property gets strokeWidth passed through dpToPx, while drawStroke and
        // setTextProperty use the raw strokeWidth field.
        textProperty.setStrokeWidth((float) DimensionUtils.dpToPx(context, (float) strokeWidth));
        textProperty.setShadowColor(0);
        textProperty.setBorderColor(Color.WHITE);
        // Two fully transparent entries keep the array non-empty, which drawTexture checks before
        // it draws.
        textProperty.setBackgroundColors(new int[]{Color.parseColor("#00000000"), Color.parseColor("#00000000")});
        textProperty.setShadowDx(0.0F);
        textProperty.setShadowDy(0.0F);
        textProperty.setShadowBlur(DimensionUtils.dpToPx(context, 3.0F));
        textProperty.setTextColors(new int[]{Color.WHITE, Color.WHITE});
        textProperty.setTextStyle(0);

    }

    /**
     * Must run after width and height are read, so that the TextureRenderer built in drawTexture
     * gets this frame's corners.
     */
    private void updateGradientPoints() {
        gradientPoints[0] = 0;
        gradientPoints[1] = 0;
        gradientPoints[2] = width;
        gradientPoints[3] = 0;
        gradientPoints[4] = width;
        gradientPoints[5] = height;
        gradientPoints[6] = 0;
        gradientPoints[7] = height;
        gradientPoints[8] = width / 2f;
        gradientPoints[9] = height / 2f;
    }

    /**
     * EXACTLY takes the spec size, AT_MOST caps it at maxWidth and UNSPECIFIED uses maxWidth. For
     * example, wrap_content in a 300 px parent gives AT_MOST 300, so min(150, 300) = 150.
     * measureHeight applies the same rule with maxHeight.
     */
    private int measureWidth(int widthMeasureSpec) {
        int measuredWidth = 0;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                measuredWidth = widthSize;
                break;
            case MeasureSpec.AT_MOST:
                measuredWidth = Math.min(maxWidth, widthSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                measuredWidth = maxWidth;
                break;
        }
        return measuredWidth;
    }

    private int measureHeight(int heightMeasureSpec) {
        int measuredHeight = 0;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int headSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                measuredHeight = headSize;
                break;
            case MeasureSpec.AT_MOST:
                measuredHeight = Math.min(maxHeight, headSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                measuredHeight = maxHeight;
                break;
        }
        return measuredHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = measureWidth(widthMeasureSpec);
        int measuredHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Called at the start of every onDraw, so paints never carry state from the previous frame.
     * Opacity and the fill shader are set again just before each shape is drawn.
     */
    private void initPaints() {
        fillPaint = new Paint();
        gradient = new LinearGradient(0, 0, textWidth, 0, textProperty.getTextColors(), null, Shader.TileMode.REPEAT);
        fillPaint.setShader(gradient);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        strokePaint = new Paint();
        strokePaint.setColor(textProperty.getBorderColor());
        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        shadowPaint = new Paint();
        shadowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        shadowPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initPaints();
        width = getWidth();
        height = getHeight();
        updateGradientPoints();
        // Any style other than -1 gets the texture pass before the shapes are drawn.
        if (textProperty.getTextStyle() != -1) {
            drawTexture(canvas);
        }

        // Border width is non-zero only after setTextProperty has seen style 2, 5 or 7, so only
        // those styles draw the ring.
        if (textProperty.getBorderWidth() > 0) {
            drawStroke(canvas);
        }
        // The fill is drawn last and sits strokeWidth inside the outline rectangle, so only a ring
        // of the outline stays visible around it.
        drawBackground(canvas);
    }

    // Start and end points of the gradient line for the given angle in degrees
    private PointF[] getGradientPoints(int gradientAngel) {
        PointF start = null;
        PointF end = null;
        PointF[] points = new PointF[2];
        // Angles follow screen coordinates with y pointing down, and each line crosses the pill's
        // bounding box. With the defaults, 0 runs from (50,70) to (100,70) along the bottom edge,
        // and 45 runs from (50,70) to (100,30), bottom-left to top-right. Any other angle leaves
        // both entries null.
        switch (gradientAngel) {
            case 0:
                start = new PointF((maxWidth - textWidth) / 2.0F, (maxHeight + textHeight) / 2.0F);
                end = new PointF((maxWidth + textWidth) / 2.0F, (maxHeight + textHeight) / 2.0F);
                break;
            case 45:
                start = new PointF((maxWidth - textWidth) / 2.0F, (maxHeight + textHeight) / 2.0F);
                end = new PointF((maxWidth + textWidth) / 2.0F, (maxHeight - textHeight) / 2.0F);
                break;
            case 90:
                start = new PointF((maxWidth + textWidth) / 2.0F, (maxHeight + textHeight) / 2.0F);
                end = new PointF((maxWidth + textWidth) / 2.0F, (maxHeight - textHeight) / 2.0F);
                break;
            case 135:
                start = new PointF((maxWidth + textWidth) / 2.0F, (maxHeight + textHeight) / 2.0F);
                end = new PointF((maxWidth - textWidth) / 2.0F, (maxHeight - textHeight) / 2.0F);
                break;
            case 180:
                start = new PointF((maxWidth + textWidth) / 2.0F, (maxHeight - textHeight) / 2.0F);
                end = new PointF((maxWidth - textWidth) / 2.0F, (maxHeight - textHeight) / 2.0F);
                break;
            case 225:
                start = new PointF((maxWidth + textWidth) / 2.0F, (maxHeight - textHeight) / 2.0F);
                end = new PointF((maxWidth - textWidth) / 2.0F, (maxHeight + textHeight) / 2.0F);
                break;
            case 270:
                start = new PointF((maxWidth - textWidth) / 2.0F, (maxHeight - textHeight) / 2.0F);
                end = new PointF((maxWidth - textWidth) / 2.0F, (maxHeight + textHeight) / 2.0F);
                break;
            case 315:
                start = new PointF((maxWidth - textWidth) / 2.0F, (maxHeight - textHeight) / 2.0F);
                end = new PointF((maxWidth + textWidth) / 2.0F, (maxHeight + textHeight) / 2.0F);
                break;
            default:
                break;
        }
        points[0] = start;
        points[1] = end;
        return points;
    }

    private void applyGradient(Paint paint) {
        PointF[] points = getGradientPoints(textProperty.getGradientAngle());
        PointF start = points[0];
        PointF end = points[1];
        // The shader set here replaces the one from initPaints before the fill is drawn. CLAMP
        // holds the end colours beyond the line's endpoints instead of repeating them.
        paint.setShader(new LinearGradient(start.x, start.y, end.x, end.y, textProperty.getTextColors(), null, Shader.TileMode.CLAMP));
    }

    private void drawBackground(Canvas canvas) {
        fillPaint.setAlpha(textProperty.getOpacity());
        applyGradient(fillPaint);
        // With the defaults the rectangle is (50,30) to (100,70). A corner radius of half the
        // height, 20, turns the short ends into semicircles.
        RectF rect = new RectF((maxWidth - textWidth) / 2.0F, (maxHeight - textHeight) / 2.0F, (maxWidth + textWidth) / 2.0F, (maxHeight + textHeight) / 2.0F);
        canvas.drawRoundRect(rect, textHeight / 2f, textHeight / 2f, fillPaint);
    }

    private void drawStroke(Canvas canvas) {
        strokePaint.setAlpha(textProperty.getOpacity());
        // Grows the fill rectangle by strokeWidth on every side, to (45,25) to (105,75) with the
        // defaults. The radius also grows by strokeWidth, to 25, so the ring has an even width.
        RectF rect = new RectF((maxWidth - textWidth) / 2.0F - strokeWidth,
                (maxHeight - textHeight) / 2.0F - strokeWidth,
                (maxWidth + textWidth) / 2.0F + strokeWidth,
                (maxHeight + textHeight) / 2.0F + strokeWidth);
        canvas.drawRoundRect(rect, textHeight / 2f + strokeWidth, textHeight / 2f + strokeWidth, strokePaint);
    }

    private void drawTexture(Canvas canvas) {
        if (textProperty.getTextStyle() == 1) {
            // Style 1 uses half the opacity, truncated, so 255 becomes 127.
            shadowPaint.setAlpha((int) (textProperty.getOpacity() / 2f));
        } else {
            shadowPaint.setAlpha(textProperty.getOpacity());
        }
        TextureRenderer textureRenderer = new TextureRenderer(textProperty, gradientPoints);
        // The renderer gets this frame's gradientPoints and draws only while the background colour
        // array has at least one entry.
        if (textProperty.getBackgroundColors() != null && textProperty.getBackgroundColors().length > 0) {
            textureRenderer.draw(canvas);
        }
    }

    public void setTextProperty(TextProperty copyTextProperty) {
        // The incoming values are copied into the view's own property rather than holding the
        // caller's object. The adjustments below are then applied to that copy.
        textProperty.copyFrom(copyTextProperty);
        float[] gradientPoint = {shaderPadding, shaderPadding};
        textProperty.setShadowOffsets(gradientPoint);
        // Styles 6 and 7 get a 2 dp shadow size. Other styles keep whatever shadow size was copied
        // in.
        if (copyTextProperty.getTextStyle() == 7 || copyTextProperty.getTextStyle() == 6) {
            textProperty.setShadowSize((float) DimensionUtils.dpToPx(context, 2.0F));
        }
        // Style 7 gets both the shadow size above and the border. For any style outside 2, 5 and 7
        // the width is forced to 0, which stops onDraw from drawing the ring.
        if (copyTextProperty.getTextStyle() == 5 || copyTextProperty.getTextStyle() == 2 || copyTextProperty.getTextStyle() == 7) {
            textProperty.setBorderWidth((float) strokeWidth);
        } else {
            textProperty.setBorderWidth(0.0F);
        }
        invalidate();
    }

    public int getOpacity() {
        return textProperty.getOpacity();
    }

    /**
     * The value becomes the alpha of the fill, outline and shadow paints on the next draw, so it
     * is expected in Paint's 0 to 255 range. It starts at 255.
     */
    public void setOpacity(int opacity) {
        textProperty.setOpacity(opacity);
        invalidate();
    }
}
