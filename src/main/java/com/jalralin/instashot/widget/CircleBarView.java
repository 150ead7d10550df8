/*
 * Shows a countdown as a ring that fills while a number counts down. startCountDown runs two
 * animations side by side over durationMs. CountDownAnimation grows the progress arc from zero to
 * currentNum / maxNum of sweepAngle, and a ValueAnimator counts from countFrom to 0, reporting
 * start, tick text and finish to the listener. durationMs stays 0 until setCurrentNumAndDuration
 * sets it, and both animations read it. The view measures itself square and insets the arc by half
 * the stroke so the round-capped ring stays inside.
 */
package com.jalralin.instashot.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.jalralin.baseutils.utils.DipConverter;
import com.showhp.screenrecorder.R;

import unnamed.AnimationStartListener;

/**
 * 倒计时
 */
public class CircleBarView extends View {

    // 圆环颜色
    private int progressColor;
    // 圆环背景颜色
    private int backgroundColor;
    // 起始角度
    private float startAngle;
    // 圆心角度
    private float sweepAngle;
    // 圆环的宽度
    private float strokeWidth;

    // 当前进度
    private float currentNum;
    // 最大进度
    private float maxNum;
    // View的大小 （宽和高）
    private int size;
    // 当前进度对应的扇形的角度
    private float progressSweep;
    /**
     * Length of both countdown animations, set by setCurrentNumAndDuration.
     */
    private long durationMs;
    // 圆环的外接正方形
    private RectF arcRect;
    private Paint progressPaint;
    private Paint backgroundPaint;
    private CountDownAnimation countDownAnimation;
    /**
     * First number shown; the animator counts down from it.
     */
    private int countFrom = 3;
    private CountDownListener countDownListener;

    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.CircleBarView);
        progressColor = attr.getColor(2, Color.GREEN);
        backgroundColor = attr.getColor(1, Color.GRAY);
        startAngle = attr.getFloat(3, 0);
        sweepAngle = attr.getFloat(4, 360);
        // The stroke defaults to 10 dp; the 100 dp size below is used when the parent leaves the
        // size unspecified.
        strokeWidth = attr.getDimension(0, DipConverter.dp2px(context, 10.0F));
        attr.recycle();

        currentNum = 0;
        maxNum = 100;
        size = DipConverter.dp2px(context, 100.0F);
        arcRect = new RectF();
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);

        countDownAnimation = new CountDownAnimation();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth, measuredHeight; //最终的宽和高


        int width = measureSize(size, widthMeasureSpec);
        int height = measureSize(size, heightMeasureSpec);

        //以最小的值为准
        int min = Math.min(width, height);
        measuredHeight = min;
        measuredWidth = min;
        setMeasuredDimension(measuredWidth, measuredHeight);
        // The inset keeps the stroke inside the view: a 300 px side with a 30 px stroke gives an
        // arc box from 15 to 285. A side narrower than two strokes keeps the previous box, which
        // starts empty.
        if (measuredWidth >= (2 * strokeWidth)) {
            float halfDiff = (strokeWidth / 2f);
            arcRect.set(halfDiff, halfDiff, measuredWidth - halfDiff, measuredHeight - halfDiff);
        }

    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The background ring always spans sweepAngle; the progress arc spans progressSweep, which
        // is zero until the ring animation runs.
        super.onDraw(canvas);

        // 背景圆环
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, backgroundPaint);
        // 进度对应的圆弧
        canvas.drawArc(arcRect, startAngle, progressSweep, false, progressPaint);
    }

    public class CountDownAnimation extends Animation {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // An inner class, so it writes the view's progressSweep directly. Example: sweepAngle
            // 360, currentNum 50 and maxNum 100 give 180 degrees at the end.
            progressSweep = interpolatedTime * sweepAngle * currentNum / maxNum;
            postInvalidate();
        }
    }

    private void runCountDownAnimation() {
        // The value is countFrom * (1 - fraction), rounded up below: with countFrom 3 it is 3 for
        // the first third, 2 and 1 for the next thirds, and 0 only on the final frame.
        ValueAnimator countDownAnimator = ValueAnimator.ofFloat(countFrom, 0);

        countDownAnimator.setDuration(durationMs);
        countDownAnimator.setInterpolator(new LinearInterpolator());
        // The start callback fires when the animator starts, before the first tick.
        countDownAnimator.addListener(new AnimationStartListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (countDownListener != null) {
                    countDownListener.onCountDownStart();
                }
            }
        });
        countDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animator itself is passed so that the update can cancel it.
                onCountDownUpdate(countDownAnimator, animation);
            }
        });
        countDownAnimator.start();
    }

    private void onCountDownUpdate(ValueAnimator countDownAnimator, ValueAnimator animator) {
        // With no listener the countdown is cancelled, so clearCountDownListener stops further
        // ticks; the ring animation keeps running.
        if (countDownListener == null) {
            countDownAnimator.cancel();
            return;
        }
        // Example: a value of 2.4 rounds up to 3. A tick fires on every frame, so the listener
        // gets the same text many times before it changes.
        int step = (int) Math.ceil((Float) animator.getAnimatedValue());
        // Only the final frame has value 0, so onCountDownFinish fires once, at the end.
        if (step == 0) {
            countDownListener.onCountDownFinish();
            return;
        }
        // Any negative step is reported as 1.
        String countText = String.valueOf(step <= 0 ? 1 : step);
        countDownListener.onCountDownTick(countText);
    }

    // 根据测量模式计算尺寸，未指定时使用默认尺寸
    private int measureSize(int defaultSize, int measureSpec) {
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
            default:
                result = defaultSize;
                break;
            case MeasureSpec.AT_MOST:
                // AT_MOST caps the default: a 250 px limit with a 300 px default gives 250.
                result = Math.min(defaultSize, specSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    public void setMaxNum(float maxNum) {
        this.maxNum = maxNum;
    }

    public void setCurrentNumAndDuration(float num, int durationMs) {
        this.currentNum = num;
        this.durationMs = durationMs;
        // The ring animation gets the same duration as the number animator.
        countDownAnimation.setDuration(this.durationMs);
    }

    public void startCountDown() {
        if (countDownAnimation != null) {

            // Both animations start together; the field is set in the constructor, so the check
            // passes.
            runCountDownAnimation();
            startAnimation(countDownAnimation);
        }
    }

    public void clearCountDownListener() {
        // A running countdown cancels on its next frame, with no finish callback.
        countDownListener = null;
    }

    public interface CountDownListener {
        void onCountDownStart();

        void onCountDownTick(String count);

        void onCountDownFinish();
    }

    public void setOnCountDownListener(CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }
}
