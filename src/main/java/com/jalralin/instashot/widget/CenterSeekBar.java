/*
 * Horizontal seek bar drawn by hand: a rounded track, a filled progress span in thumbColor, a
 * bitmap thumb whose radius animates on press, and an optional percentage bubble that fades with
 * that radius. In centred mode touches map to values of either sign around the middle; otherwise
 * from minValue to maxValue along the track. onDraw computes thumbX, which the touch hit test then
 * reads, so touches are judged against the last drawn position. Drags update progress on every
 * move but redraw and notify at most once per 50 ms, and the release sends a stop event with the
 * final value.
 */
package com.jalralin.instashot.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.ColorInt;

import com.showhp.screenrecorder.R;

public class CenterSeekBar extends View {
    private final Paint paint;//画笔

    private final int handleGap = 10;
    private final int defaultTrackColor = Color.GRAY;            // 默认滚动条顏色
    /**
     * Refreshed from getWidth on each onDraw; positionToProgress reads it too.
     */
    private float viewWidth = 800;                                 // 控件宽度
    private int minValue = 0;                                    // 最小值
    private int maxValue = 100;                                     // 最大值
    private int trackColor = Color.BLACK;                       // 滚动条顏色
    private float trackHeight = 10;                              // 滚动条宽度
    private int fillColor = Color.WHITE;
    private float fillStrokeWidth = 3;
    private int thumbColor = Color.GREEN;
    private float thumbStrokeWidth = 20;
    private int highlightColor = Color.RED;
    /**
     * In centred mode the sign tells which side of the middle the thumb is on.
     */
    private int progress = 0;                                 // 默认进度值
    /**
     * thumbRadius animates between minRadius and maxRadius; maxRadius also insets the track at
     * both ends.
     */
    private float minRadius = 14;                                 // 半径
    private float maxRadius = 24;                                 // 最大半径
    private int thumbBorderColor = Color.GRAY;                  // 滑块边框顏色

    /**
     * 显示气泡样式:1为带背景的气泡,2为直接在进度上显示文字.
     */
    private float bubbleMode = 1;
    private int hintColor = Color.WHITE;                          // 提示文本顏色
    private String hintText = "";                              // 提示文本信息
    private float labelWidth = 40;
    private boolean showHint = false;                              //是否显示提示
    private float bubbleTextSize = 40;                                //文字大小
    private @ColorInt
    int bubbleTextColor = Color.WHITE;                                  //文字顏色
    private @ColorInt
    int bubbleBackgroundColor = 0x7DD2D3D4;       //气泡背景顏色
    private boolean showBubble = true;
    private float bubbleCornerRadius = 10;// 气泡圆角
    private RectF bubbleRect;                      // 气泡的矩形
    private boolean centered = false;                               // 进度是否以中点为起点
    /**
     * Changed by the radius animator through setMThumbRadius; it also drives the bubble's alpha.
     */
    private float thumbRadius = minRadius;               // 滑块半径

    private RectF trackRect;               // 滚动条的矩形
    private RectF progressRect;             // 滚动条渲染后的矩形
    /**
     * Set in onDraw and read by the touch hit test.
     */
    private float thumbX;                  // 滑块X
    /**
     * Set by the hit test on ACTION_DOWN; MOVE and UP act only while it is true.
     */
    private boolean isDragging = false;    // 是否钳住滑块

    private int backupColor = Color.GRAY;

    private Bitmap thumbBitmap;
    private Paint bitmapPaint;
    private ObjectAnimator radiusAnimator;
    private PaintFlagsDrawFilter drawFilter;
    private Context context;
    private ProgressListener progressListener;

    private ProgressChangeListener progressChangeListener;
    private StopTrackingListener stopTrackingListener;

    /**
     * Time of the last throttled redraw during a drag.
     */
    private long lastInvalidateTime;

    public CenterSeekBar(Context context) {
        this(context, null);
    }

    public CenterSeekBar(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public CenterSeekBar(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        bitmapPaint = new Paint();
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        bitmapPaint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        TypedArray a;
        if (attr != null) {
            a = getContext().obtainStyledAttributes(attr, R.styleable.CenterSeekBar, 0, 0);
            // Attributes are read by raw index into the CenterSeekBar styleable; without attrs the
            // field defaults above stay in place.
            maxValue = a.getInteger(5, 100);
            minValue = a.getInteger(6, 0);
            centered = a.getBoolean(4, false);
            trackColor = a.getColor(0, Color.BLACK);
            trackHeight = a.getDimension(3, 10f);
            fillColor = a.getColor(1, Color.WHITE);
            fillStrokeWidth = a.getDimension(2, 3f);
            thumbColor = a.getColor(8, Color.GREEN);
            showBubble = a.getBoolean(11, true);
            // The thumb stroke defaults to the track height read just above.
            thumbStrokeWidth = a.getDimension(9, trackHeight);
            highlightColor = a.getColor(10, Color.RED);
            progress = a.getInteger(7, 0);
            minRadius = a.getDimension(20, 14f);
            maxRadius = a.getDimension(21, 24f);
            thumbBorderColor = a.getColor(19, Color.BLUE);
            showHint = a.getBoolean(12, false);
            hintText = a.getString(22);
            hintColor = a.getColor(23, Color.WHITE);
            labelWidth = a.getDimension(24, 40f);
            thumbColor = a.getColor(8, Color.BLUE);
            bubbleMode = a.getInteger(16, 1);
            bubbleTextColor = a.getColor(15, Color.WHITE);
            bubbleTextSize = a.getDimension(17, 40f);
            bubbleBackgroundColor = a.getColor(13, 0x7DD2D3D4);
            bubbleCornerRadius = a.getDimension(14, 10f);

            // The thumb image comes from the attribute's drawable, or the default drawable when
            // that attribute is unset.
            thumbBitmap = BitmapFactory.decodeResource(this.context.getResources(), a.getResourceId(18, com.jalralin.instashot.R.drawable.ic_x));
            thumbRadius = minRadius;
            backupColor = thumbBorderColor;
            a.recycle();
        } else {
            thumbBitmap = BitmapFactory.decodeResource(this.context.getResources(), com.jalralin.instashot.R.drawable.ic_x);
        }
        // An idle animator exists from the start so the first touch can cancel it before building
        // a new one.
        radiusAnimator = createRadiusAnimator(false);

        // pre-allocate objects to optimize
        bubbleRect = new RectF();
        trackRect = new RectF();
        progressRect = new RectF();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setProgressChangeListener(ProgressChangeListener progressChangeListener) {
        this.progressChangeListener = progressChangeListener;
    }

    public void setStopTrackingListener(StopTrackingListener stopTrackingListener) {
        this.stopTrackingListener = stopTrackingListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getWidth();
        int moveCenterX = getWidth() / 2;
        int moveCenterY = getHeight() / 2;
        // Zero for an even width, so the track spans the whole view less maxRadius at each end.
        float lineLeftX = moveCenterX - viewWidth / 2; //start x
        paint.setColor(trackColor);
        paint.setStrokeWidth(trackHeight);
        paint.setStyle(Paint.Style.FILL);

        // The track sits just above the vertical centre: its bottom is the centre line and its
        // height is trackHeight.
        trackRect.left = lineLeftX + maxRadius;
        trackRect.top = moveCenterY - trackHeight;
        trackRect.right = lineLeftX + viewWidth - maxRadius;
        trackRect.bottom = moveCenterY;
        canvas.drawRoundRect(trackRect, bubbleCornerRadius, bubbleCornerRadius, paint);

        paint.setColor(fillColor);
        paint.setStrokeWidth(fillStrokeWidth);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The same rect is painted again in fillColor, filled and stroked with fillStrokeWidth,
        // over the trackColor pass.
        canvas.drawRoundRect(trackRect, bubbleCornerRadius, bubbleCornerRadius, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(thumbColor);
        paint.setStrokeWidth(thumbStrokeWidth);
        paint.setColor(thumbColor);

        float progressStartX;
        if (centered) {
            // Centered: each unit of the range covers half the usable width. Example: width 848,
            // maxRadius 24, range 100, progress 50 puts the thumb 50 * 400 / 100 = 200 px right of
            // the centre. Uncentered: the same values put it 400 px from the track start.
            thumbX = (int) (progress * ((viewWidth - maxRadius * 2) / 2) / (maxValue - minValue)) + moveCenterX;// 滑块x点
            progressStartX = moveCenterX;
        } else {
            thumbX = ((progress - minValue) * (viewWidth - maxRadius * 2) / (maxValue - minValue)) + lineLeftX + maxRadius;// 滑块x点
            progressStartX = lineLeftX;
        }
        progressRect.top = moveCenterY - trackHeight;
        progressRect.bottom = moveCenterY;
        // The edges swap when progress is not positive, which in centred mode spans from the thumb
        // on the left to the middle.
        if (progress > 0) {
            progressRect.left = progressStartX;
            progressRect.right = thumbX;
        } else {
            progressRect.left = thumbX;
            progressRect.right = progressStartX;
        }
        canvas.drawRect(progressRect, paint);
        // The filter turns on anti-aliasing and bitmap filtering for the scaled thumb image.
        canvas.setDrawFilter(drawFilter);
        // The bitmap is scaled into a square of side 2 * thumbRadius, centred on thumbX and on the
        // track's middle.
        RectF dstFRectF = new RectF(thumbX - thumbRadius, moveCenterY - trackHeight / 2 - thumbRadius, thumbX + thumbRadius, moveCenterY - trackHeight / 2 + thumbRadius);
        canvas.drawBitmap(thumbBitmap, null, dstFRectF, bitmapPaint);
        // Bubble alpha follows the press animation: 0 at minRadius, 255 at maxRadius. With radii
        // 14 and 24, a radius of 19 gives 127.
        int a = (int) (((thumbRadius - minRadius) * 255) / (maxRadius - minRadius));

        if (showBubble) {
            if (bubbleMode == 1) {
                // setAlpha after setColor replaces the colour's own alpha with the animated one.
                paint.setColor(bubbleBackgroundColor);
                paint.setAlpha(a);
                // The bubble ends maxRadius + 10 px above the centre and is 2 * (textSize + 10)
                // wide and textSize + 30 tall; the text baseline is 20 px above its bottom.
                bubbleRect.bottom = moveCenterY - maxRadius - 10;
                bubbleRect.right = thumbX + bubbleTextSize + 10;
                bubbleRect.top = bubbleRect.bottom - bubbleTextSize - 30;
                bubbleRect.left = thumbX - bubbleTextSize - 10;
                canvas.drawRoundRect(bubbleRect, bubbleCornerRadius, bubbleCornerRadius, paint);

                paint.setTextSize(bubbleTextSize);
                paint.setColor(bubbleTextColor);
                paint.setAlpha(a);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(String.valueOf(progress) + "%", thumbX, bubbleRect.bottom - 20, paint);
            } else if (bubbleMode == 2) {
                // Mode 2 draws the percentage with its baseline on the track's centre line and no
                // background.
                paint.setTextSize(bubbleTextSize);
                paint.setColor(bubbleTextColor);
                paint.setAlpha(a);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(String.valueOf(progress) + "%", thumbX, moveCenterY, paint);
            }

        }


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view consumes nothing; otherwise every action returns true so the view keeps
        // receiving the gesture.
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:// reduce resolution of drag

                if (isDragging) {
                    // The touch's own x is view-local. Progress is updated on every move.
                    progress = (int) positionToProgress((int) event.getX());
                    long curTime = System.currentTimeMillis();
                    // Redraws and listener calls are throttled to one per 50 ms, so some
                    // intermediate values are never reported; the stop callback carries the latest
                    // one.
                    if (curTime - lastInvalidateTime >= 50) {
                        lastInvalidateTime = curTime;
                        invalidate();
                        // A combined ProgressListener takes priority; the separate change listener
                        // is called only when none is set.
                        if (progressListener != null) {
                            progressListener.onProgressChanged(this, progress);
                        } else if (progressChangeListener != null) {
                            progressChangeListener.onProgressChanged(this, progress);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Redraws even without a drag, so the last move that the throttle skipped still
                // shows.
                invalidate();
                if (isDragging) {
                    // Shrinks the thumb from whatever radius the press animation had reached.
                    radiusAnimator.cancel();
                    radiusAnimator = createRadiusAnimator(false);
                    radiusAnimator.start();
                    if (progressListener != null) {
                        progressListener.onStopTracking(this, progress);
                    } else if (stopTrackingListener != null) {
                        stopTrackingListener.onStopTracking(this, progress);
                    }
                    // Cleared after notifying, so a new gesture must hit the thumb again to drag.
                    isDragging = false;
                }
                break;
        }
        return true;
    }

    private void onTouchDown(final MotionEvent event) {
        // Only a press within the thumb's hit zone starts a drag and grows the thumb; otherwise
        // isDragging stays false for the rest of the gesture.
        if (!isTouchOnThumb(event)) {
            return;
        }
        radiusAnimator.cancel();
        radiusAnimator = createRadiusAnimator(true);
        radiusAnimator.start();
    }

    /**
     * 是否点击的是滑块
     */
    private boolean isTouchOnThumb(MotionEvent event) {
        // The hit zone is 40 px either side of the thumb centre, in view-local x. It also sets
        // isDragging, which gates MOVE and UP handling.
        float thumbCenterX = thumbX;
        float thumbLeftX = thumbCenterX - 40;
        float thumbRightX = thumbCenterX + 40;
        isDragging = event.getX() > thumbLeftX && event.getX() < thumbRightX;
        return isDragging;
    }

    private ObjectAnimator createRadiusAnimator(boolean press) {
        // The property name resolves to setMThumbRadius by the ObjectAnimator setter convention,
        // so that method must keep its name. The animation starts from the current radius and uses
        // the animator's default duration.
        ObjectAnimator radiusAnimator = ObjectAnimator.ofFloat(
                this,
                "mThumbRadius",
                thumbRadius,
                press ? maxRadius : minRadius
        );
        radiusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame redraws so that the new radius and bubble alpha show.
                postInvalidate();
            }
        });
        radiusAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removes this animator's own listeners once it ends; each press or release builds
                // a fresh animator.
                radiusAnimator.removeAllListeners();
            }
        });
        radiusAnimator.setInterpolator(new AccelerateInterpolator());
        return radiusAnimator;
    }

    /**
     * for animation-bound usage, don't delete it.
     */
    public void setMThumbRadius(float radius) {
        // No redraw here; the animator's update listener posts one.
        this.thumbRadius = radius;
    }

    /**
     * @param xPosition 触摸点x坐标
     * @return 进度
     */
    private float positionToProgress(int xPosition) {
        // Centered: the offset from the middle, taken over half the track, maps to ±(maxValue -
        // minValue). Example: width 848, maxRadius 24 and x 624 give 100 * 200 / 400 = 50. Touches
        // past either end clamp to ±maxValue, and the exact middle returns minValue.
        if (centered) {
            int cx = getWidth() / 2;//中点x
            float linex = cx - viewWidth / 2 + maxRadius;//进度条开始x点
            float linefx = cx + viewWidth / 2 - maxRadius;//进度条结束点
            // 触碰位置位于中点右侧
            if (xPosition > cx) {
                // 判断触碰位置是否超出进度条右端x坐标
                if (xPosition >= linefx) {
                    return maxValue;
                }
                // 未触碰到最右端，计算当前位置的进度
                return (int) ((maxValue - minValue) * (xPosition - cx) / (viewWidth / 2 - maxRadius));
                // 触碰位置位于中点左侧
            } else if (xPosition < cx) {
                // 判断触碰位置是否超出进度条左端x坐标
                if (xPosition <= linex) {
                    return -maxValue;
                }
                // 未触碰到最左端，计算当前位置的进度
                return (int) ((maxValue - minValue) * (xPosition - cx) / (viewWidth / 2 - maxRadius));
            } else {
                return minValue;
            }
        } else {
            // Uncentred mode uses the same track ends and clamps to minValue and maxValue beyond
            // them. The caller truncates the float result to int.
            int cx = getWidth() / 2;//中点x
            float linex = cx - viewWidth / 2 + maxRadius;//进度条开始x点
            float linefx = cx + viewWidth / 2 - maxRadius;//进度条结束点
            // 判断触碰位置是否超出进度条右端x坐标
            if (xPosition >= linefx) {
                return maxValue;
            }
            // 未触碰到最左端，计算当前位置的进度
            if (xPosition <= linex) {
                return minValue;
            } else {
                // Example: viewWidth 848, maxRadius 24 and x 224 give 100 * 200 / 800 = 25.
                return minValue + ((maxValue - minValue) * (xPosition - linex) / (viewWidth - maxRadius * 2));
            }
        }
    }

    public interface StopTrackingListener {
        public void onStopTracking(CenterSeekBar seekBar, int progress);
    }

    /**
     * Bundles both callbacks in one object; while it is set, the two separate listeners are not
     * called.
     */
    public interface ProgressListener extends StopTrackingListener, ProgressChangeListener {

    }

    public interface ProgressChangeListener {
        public void onProgressChanged(CenterSeekBar seekBar, int progress);
    }
}
