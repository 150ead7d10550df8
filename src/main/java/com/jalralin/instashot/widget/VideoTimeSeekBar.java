/*
 * Draws a horizontal strip of video thumbnails for one MediaClip and lets the user drag handles
 * over it in three modes: 0 trims, 1 marks a middle range for speed change, and 2 picks split
 * points. Touches are hit-tested into a target code, turned into a progress value clamped to 0..1,
 * and reported to OnSeekBarChangeListener, while the preview frame is also pushed to the player.
 * Thumbnails come from two sources: a background task that fills each grid cell, and frames
 * reported by ExtractMpegFrames through onFrameExtracted, which are posted to the main thread
 * before caching. Modes 0 and 1 keep thumbnails on the clip and span its original start..end,
 * while mode 2 keeps its own bitmap map and spans the current start..end, so switching into or out
 * of mode 2 restarts extraction.
 */
package com.jalralin.instashot.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.jalralin.baseutils.utils.BitmapUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.extractVideo.ExtractMpegFrames;
import com.jalralin.extractVideo.ExtractVideoHelper;
import com.jalralin.graphicproc.graphicsitems.BaseAsyncTask;
import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.common.MediaClip;
import com.jalralin.instashot.videoengine.FfmpegThumbnailUtil;
import com.jalralin.mvp.presenter.PlaybackPresenter;
import com.jalralin.utils.ScreenUtils;
import com.jalralin.utils.TouchGuardUtils;
import com.showhp.screenrecorder.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * 时间轴预览View
 */
@TargetApi(10)
public class VideoTimeSeekBar  extends View implements ExtractMpegFrames.FrameListener {

    private static final String TAG = "VideoTimeSeekBar";
    //边框左右填充的宽度
    private float sidePadding;

    //边框上下填充的宽度
    private float trackPadding;

    //缩略图高度
    private int thumbnailHeight;

    //缩略图宽度
    private int thumbnailWidth = 0;

    // 进度条左（选择开始）进度
    private float startProgress = 0.f;

    //进度条右（选择结束）进度
    private float endProgress = 1.f;

    //当前分割进度
    private float splitProgress = 0.5f;

    //当前指示进度(用来标识当前正在编辑的片段页面所显示的位置)
    private float indicatorProgress = 0.f;

    //0-剪辑模式，1-变速模式，2-分割模式
    private int operationType = 0;

    //片段代理
    private MediaClip mediaClip;

    //封面线条宽度
    private float splitLineWidth;

    //封面线条靠近边缘的缩进高度
    private float splitLineInset;

    //进度条滑动的线条高度
    private float indicatorInset;

    //进度条滑动的线条宽度
    private float indicatorWidth;

    // 分割封面线条
    private List<Float> splits = new ArrayList<>();

    //任务监听器
    private OnSeekBarChangeListener seekBarListener;

    // 缩略图任务
    private BaseAsyncTask<Void, Integer, Boolean> thumbnailTask;
    /**
     * Per operation type, a TreeMap from grid cell index to the last frame time reported for it;
     * the outer TreeMap keeps types in ascending order, and each inner map lists cell indices in
     * ascending order, which updateFrameCache relies on.
     */
    private Map<Integer, Map<Integer, Long>> pendingFrameTimes = Collections.synchronizedMap(new TreeMap<Integer, Map<Integer, Long>>());
    /**
     * Split-mode thumbnails by grid cell index; the background task and clearFrames both lock on
     * this map while they change it.
     */
    private Map<Integer, Bitmap> frameBitmaps = Collections.synchronizedMap(new HashMap<Integer, Bitmap>());
    private Paint splitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<MediaClip> pendingClips = new ArrayList<>();
    private FfmpegThumbnailUtil thumbnailUtil;
    private ThumbnailExtractCallback thumbnailCallback;
    private ExtractVideoHelper extractHelper;

    /**
     * Arrow bitmap drawn on the handles; the end-side handle draws it rotated 180 degrees through
     * rotateMatrix.
     */
    private Bitmap handleBitmap;
    private float thumbRadius;
    /**
     * X of the previous touch event, updated after every move.
     */
    private float touchDownX;
    /**
     * X where the current gesture began; hitTest uses its sign against the current x to resolve
     * handles that overlap.
     */
    private float touchStartX;
    //点击触发的目标
    private int touchTarget;
    /**
     * Reused on each draw so the rotated handle needs no new Matrix per frame.
     */
    private Matrix rotateMatrix;
    //控制条的尺寸
    private int handleInset, handleWidth, handleInsetDouble, handleRadius;
    /**
     * Shares the stroke colour and draws the handles, the bars between them and the arrow bitmaps.
     */
    private Paint handlePaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    //分割点升序排序
    private Comparator<Float> floatComparator = new Comparator<Float>() {
        // Orders splits ascending, giving the same order as Float's natural ordering, so
        // getSplitSeparator yields segments from left to right.
        @Override
        public int compare(Float first, Float second) {
            if (first > second) {
                return 1;
            }
            if (first < second) {
                return -1;
            }
            return 0;
        }
    };

    public VideoTimeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);//初始化属性，线条宽度，高度啊等
    }

    public VideoTimeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Styleable attributes are read by index, and each one falls back to the default given; dp
     * defaults are converted to pixels with the screen density. The TypedArray is recycled before
     * any paint is set up, because every value is copied out first.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VideoTimeSeekBar);
        int defaultColor = context.getResources().getColor(com.jalralin.instashot.R.color.colorAccent);
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        int splitColor = typedArray.getColor(9, defaultColor);
        int progressColor = typedArray.getColor(12, defaultColor);
        int strokeColor = typedArray.getColor(1, defaultColor);
        int indicatorColor = typedArray.getColor(5, Color.WHITE);
        int maskColor = typedArray.getColor(0, 0x80000000);
        //缩略图宽度高度和左右间隔和封面选择线宽度等一系列初始化
        thumbnailWidth = typedArray.getDimensionPixelSize(4, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, display));
        thumbnailHeight = typedArray.getDimensionPixelSize(3, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, display));
        sidePadding = typedArray.getDimensionPixelSize(8, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, display));
        thumbRadius = typedArray.getDimensionPixelSize(13, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, display));
        trackPadding = typedArray.getDimensionPixelSize(2, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, display));
        splitLineWidth = typedArray.getDimensionPixelSize(11, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, display));
        splitLineInset = typedArray.getDimensionPixelSize(10, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, display));
        indicatorWidth = typedArray.getDimensionPixelSize(7, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, display));
        indicatorInset = typedArray.getDimensionPixelSize(6, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, display));
        typedArray.recycle();
        //设置各种画笔颜色
        splitPaint.setColor(splitColor);
        indicatorPaint.setColor(indicatorColor);
        strokePaint.setColor(strokeColor);
        // The track padding is also the stroke width, so the stroke fills exactly the padding band
        // around the thumbnails.
        strokePaint.setStrokeWidth(trackPadding);
        strokePaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(progressColor);
        maskPaint.setColor(maskColor);

        // The shared helper decides later whether a clip can be served by ExtractMpegFrames; with
        // no helper, both updatePreviewFrame and extractFrame return nothing from that source.
        extractHelper = ExtractVideoHelper.getInstance();
        if (extractHelper != null) {
            extractHelper.init(getContext());
        }

        //控制条的画笔颜色设定
        handlePaint.setColor(strokeColor);
        handleInset = ScreenUtils.dpToPx(getContext(), 2.0f);
        // handleInsetDouble is twice the inset and handleWidth twice the radius; the shifts double
        // these int pixel sizes.
        handleInsetDouble = handleInset << 1;
        handleRadius = ScreenUtils.dpToPx(getContext(), 8.0f);
        handleWidth = handleRadius << 1;
        handleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_backward);
        rotateMatrix = new Matrix();
    }

    /**
     * Registration is posted, so it runs after attachment finishes; release removes the listener
     * again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(this::registerExtractListener);
    }

    private void registerExtractListener() {
        ExtractMpegFrames.getInstance().addFrameListener(this);
    }

    /**
     * Treats index -1 as progress 0 and any index past the end as progress 1, so the first and
     * last segments get the bar ends as their outer bounds.
     */
    private float getSplitAt(List<Float> splits, int index) {
        if (index < 0)
            return 0.f;
        else if (index >= splits.size())
            return 1.f;

        return splits.get(index);
    }

    //获取分割点集合，获取各个分割段的起点和终点
    public List<SplitSeparator> getSplitSeparator() {
        List<SplitSeparator> separators = new ArrayList<>();
        for (int i = 0; i < splits.size() + 1; i++) {
            float startSpan = getSplitAt(splits, i - 1);
            float endSpan = getSplitAt(splits, i);
            SplitSeparator separator = new SplitSeparator(startSpan, endSpan);
            separators.add(separator);
        }
        return separators;
    }

    /**
     * Returns a copy, so callers cannot change the view's list.
     */
    public List<Float> getSplits() {
        return new ArrayList<>(splits);
    }

    /**
     * Copies the list, so later changes by the caller do not reach the view.
     */
    public void setSplits(List<Float> splits) {
        this.splits = new ArrayList<>(splits);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    // Split at the current progress, the current progress must be far away from the split points
    public boolean splitAtProgress() {
        if (operationType != 2) {
            LogUtils.warn(TAG, "Not split mode");
            return false;
        }
        //分割的边界,最小为1秒
        if (!isSeparatedByOneSecond(splitProgress, 0.f) || !isSeparatedByOneSecond(splitProgress, 1.f)) {
            splitProgress = 0;
            ViewCompat.postInvalidateOnAnimation(this);
            LogUtils.warn(TAG, "Cannot be split, the current split is approaching 0 or 1, mSplitProgress " + splitProgress);
            return false;
        }

        //分割的起点不能为已经使用过的分割点
        for (int i = 0; i < splits.size(); i++) {
            float splitSeparator = splits.get(i);
            if (!isSeparatedByOneSecond(splitProgress, splitSeparator)) {
                splitProgress = 0;
                ViewCompat.postInvalidateOnAnimation(this);
                LogUtils.warn(TAG, "Cannot be split, current split is illegal, mSplitProgress " + splitProgress + ", splitSeparator " + splitSeparator);
                return false;
            }
        }

        // The new split is appended and then sorted, which keeps getSplitSeparator's segments in
        // order.
        splits.add(splitProgress);
        splitProgress = 0;
        //更新分割点，对其进行排序
        Collections.sort(splits, floatComparator);
        ViewCompat.postInvalidateOnAnimation(this);
        return true;
    }

    //清除分割点
    public void clearSplits() {
        splits.clear();
        splitProgress = indicatorProgress = 0.5f;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    //获取当前的非滑块中间的进度位置
    public float getIndicatorProgress() {
        return indicatorProgress;
    }

    //设置非滑块中间的进度位置
    public void setIndicatorProgress(float indicatorProgress) {
        this.indicatorProgress = indicatorProgress;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    //获取当前拖动滑块中间位置
    public float getSplitProgress() {
        return splitProgress;
    }

    //设置当前拖动进度滑块中间的位置
    public void setSplitProgress(float splitProgress) {
        this.splitProgress = splitProgress;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    //获取进度条左（选择开始）进度
    public float getStartProgress() {
        return startProgress;
    }

    //设置进度条左（选择开始）进度
    public void setStartProgress(float startProgress) {
        this.startProgress = startProgress;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    //设置进度条右（选择结束）进度
    public void setEndProgress(float endProgress) {
        this.endProgress = endProgress;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public float getEndProgress() {
        return endProgress;
    }

    /**
     * Compares the two progress values after converting each to milliseconds of the mode's
     * duration, so the same progress gap can pass on a long clip and fail on a short one.
     */
    private boolean isSeparatedByOneSecond(float firstProgress, float secondProgress) {
        return Math.abs(progressToMillis(firstProgress) - progressToMillis(secondProgress)) >= TimeUnit.SECONDS.toMillis(1);
    }

    /**
     * A touch counts as on a thumb within two thumb radii on either side of its centre; with the
     * 10 dp default that is 20 dp each way.
     */
    private float getTriggeringThreshold() {
        return thumbRadius * 2;
    }

    private boolean isWithinThreshold(float thumbCx, float xValue) {
        return xValue >= thumbCx - getTriggeringThreshold() && xValue <= thumbCx + getTriggeringThreshold();
    }

    //金片度转换在0,1的范围内
    private float clampProgress(float progress) {
        return Math.max(0f, Math.min(progress, 1f));
    }

    //进度换算成时间点
    private long progressToMillis(float progress) {
        return (long) (progress * getVideoDurationMillis());
    }

    /**
     * Maps 0..1 onto the padded track. With width 1080 and side padding 48, progress 0.5 lands at
     * 984 * 0.5 + 48 = 540.
     */
    private float progressToX(float progress) {
        return (getWidth() - 2f * sidePadding) * progress + sidePadding;
    }

    /**
     * The inverse of progressToX, clamped to 0..1, so touches in the side padding pin to an end of
     * the track.
     */
    private float xToProgress(float x) {
        return clampProgress((x - sidePadding) / (getWidth() - sidePadding * 2f));
    }

    /**
     * Turns a touch x into the new progress for the given target, and for handle targets it also
     * writes startProgress, endProgress or splitProgress. Each handle is kept at least
     * getMinProgressDifference (one second) away from its limit.
     */
    private float adjustProgress(int sliderTarget, float x) {
        float offsetX = x - touchDownX;
        float sumX = x - touchStartX;
        float dirOffsetX = Math.signum(offsetX);
        float dirSumX = Math.signum(sumX);

        float x_p = xToProgress(x);
        float minDiff = getMinProgressDifference();
        //处于中间
        if (sliderTarget == 4) {
            if (operationType == 0) {   //在最左侧和最右侧的时候不做操作
                if (x_p < startProgress) {
                    return startProgress;
                } else if (x_p > endProgress) {
                    return endProgress;
                }
            }

            //在提度条的中间部分时候不做环绕操作
            if (operationType == 1) {
                if (x_p > startProgress && x_p < endProgress) {
                    if (indicatorProgress <= startProgress || indicatorProgress >= endProgress) {
                        return indicatorProgress;
                    } else {
                        return startProgress;
                    }
                }
            }
            return x_p;
        }

        //处于左（选择开始）进度条
        if (sliderTarget == 0) {
            // In mode 0 the start stays one second before the end: with end 0.8 and minDiff 0.1, a
            // drag to 0.9 gives min(0.8, 0.7) = 0.7. In mode 1 it cannot go below one second from
            // the clip start.
            float aimProgress = Math.min(endProgress, x_p);
            //剪切操作，时间在1秒以内
            if (operationType == 0) {
                //最小剪切一秒，比较和endProgress和minDiff
                return startProgress = Math.min(aimProgress, endProgress - minDiff);
            } else if (operationType == 1) {
                //检测比例变速,比较aimProgress和minDiff(1s为一格),获取较大的值
                return startProgress = Math.max(aimProgress, minDiff);
            }
        }

        //处于右（选择结束）进度条
        if (sliderTarget == 2) {
            // Mirror of the start handle: in mode 0 the end stays one second after the start, and
            // in mode 1 it stays at least one second before the clip end.
            float momentProgress = Math.max(startProgress, x_p);
            //剪切操作，时间在1秒以内
            if (operationType == 0) {
                return endProgress = Math.max(momentProgress, startProgress + minDiff);
            } else if (operationType == 1) {
                //控制为1秒为最小比例的变速
                return endProgress = Math.min(momentProgress, 1.0f - minDiff);
            }
        }

        // The split thumb follows the finger with no limit here; the one-second checks happen only
        // in splitAtProgress.
        if (sliderTarget == 3) {
            return splitProgress = x_p;
        }
        return x_p;
    }

    //点击事件的控制
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here declines the gesture, so the view does not track later events of
        // it.
        if ((seekBarListener == null) || (mediaClip == null)) {
            return false;
        }

        float x = event.getX();
        float y = event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Both anchors are reset to the down point, so the first hitTest sees zero drag
                // and leaves overlapping handles unresolved.
                touchDownX = x;
                touchStartX = x;
                onTouchDown(x);
                break;
            case MotionEvent.ACTION_MOVE:
                // While no target has been chosen, each move repeats the hit test; by then the
                // drag from touchStartX has a direction that can pick one of two overlapping
                // handles.
                if (touchTarget == -1) {
                    onTouchDown(x);
                } else {
                    onTouchMove(x);
                }
                touchDownX = x;

                // Preview frames are fetched only on moves that TouchGuardUtils does not throttle.
                if (!TouchGuardUtils.isThrottled()) {
                    // 更新预览帧
                    updatePreviewFrame();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                onTouchUp(x);
                break;
        }
        return true;
    }

    /**
     * Maps the indicator onto the mode's source range, fetches that frame, converts the time to a
     * position on the whole timeline, seeks the player and hands the frame to the helper. For
     * example, with range 2,000,000..12,000,000 and indicator 0.25, the time is 4,500,000; if the
     * clip starts at 30,000,000 on the timeline, the seek goes to 32,500,000.
     */
    private void updatePreviewFrame() {
        if (mediaClip == null) return;
        long minScrollUs = 0, maxScrollUs = 0;
        //改变片段的开始和结束获取当前帧
        if (operationType != 2) {
            minScrollUs = mediaClip.getOriginalStartTime();
            maxScrollUs = mediaClip.getOriginalEndTime();
        } else {
            //人在滑动的时候重新获取帧
            minScrollUs = mediaClip.getStartTime();
            maxScrollUs = mediaClip.getEndTime();
        }
        long currTimestamp = (long) (indicatorProgress * (maxScrollUs - minScrollUs) + minScrollUs);
        String path = mediaClip.getUri().getPath();
        if (extractHelper != null && extractHelper.isSupported(mediaClip)) {
            Bitmap bitmap = ExtractMpegFrames.getInstance().getFrame(path, currTimestamp, minScrollUs, maxScrollUs);
            // Without a frame, neither the player seek nor the preview update happens.
            if (bitmap == null) return;
            int clipIndex = ClipManager.getInstance(getContext()).indexOf(mediaClip);
            currTimestamp += ClipManager.getInstance(getContext()).getClipStartTime(clipIndex) - minScrollUs;
            //改变播放器的预览时间

            PlaybackPresenter.getInstance().seekTo(currTimestamp);
            extractHelper.setPreviewFrame(mediaClip, currTimestamp, bitmap);
        }
    }

    /**
     * Target -1 (the touch is on both handles with no direction yet) starts no tracking, so the
     * first callback waits for a later move to resolve the target.
     */
    private void onTouchDown(float x) {
        touchTarget = hitTest(x);
        //-1为无效区域
        if(touchTarget!=-1){
            seekBarListener.onStartTrackingTouch(this,touchTarget);
            onTouchMove(x);
        }
    }

    private void onTouchMove(float x) {
        //拖动时更新进度
        if(seekBarListener!=null){
            // The indicator takes whatever adjustProgress returns for the target, so dragging a
            // handle also moves the indicator along with it.
            indicatorProgress=adjustProgress(touchTarget,x);
            seekBarListener.onProgressChanged(this,touchTarget,indicatorProgress);
            ViewCompat.postInvalidateOnAnimation(this);
        }

    }

    private void onTouchUp(float x) {
        if (seekBarListener != null) {
            // Runs for both UP and CANCEL, so the listener always receives the final, adjusted
            // progress.
            indicatorProgress = adjustProgress(touchTarget, x);
            seekBarListener.onStopTrackingTouch(this,touchTarget,indicatorProgress);
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    //设置标识hit,-1为不可点击,0选择开始进度线,4中间进度,2选择结束进度线,3拖动线
    private int hitTest(float x) {
        // Only the total drag direction dirSumX takes part in the decision below.
        float offsetX = x - touchDownX;
        float sumX = x - touchStartX;
        float dirOffsetX = Math.signum(offsetX);
        float dirSumX = Math.signum(sumX);

        // In split mode only the split thumb can be grabbed; any other touch counts as target 4.
        if (operationType == 2) {
            float thumbCx = progressToX(splitProgress);
            if (isWithinThreshold(thumbCx, x)) {
                return 3;
            }
            return 4;
        } else {
            float startThumbCx = progressToX(startProgress);
            float endThumbCx = progressToX(endProgress);
            boolean withinStartThumb = isWithinThreshold(startThumbCx, x);
            boolean withinEndThumb = isWithinThreshold(endThumbCx, x);

            // When the thumbs are close enough that both hit areas contain x, a leftward total
            // drag picks the start handle, a rightward one picks the end handle, and no movement
            // yet gives -1.
            if (withinStartThumb && withinEndThumb) {
                if (dirSumX < 0f) {
                    return 0;
                } else if (dirSumX > 0f) {
                    return 2;
                }
                return -1;
            } else if (withinStartThumb) {
                return 0;
            } else if (withinEndThumb) {
                return 2;
            }
            return 4;
        }
    }

    // 设置视频片段
    public void setMediaClip(MediaClip clip) {
        // The extractor is released only when the clip changes; setting the same clip again keeps
        // it, and createThumbnailUtil then returns early.
        if (clip != mediaClip) {
            releaseThumbnailUtil();
        }
        mediaClip = clip;
        createThumbnailUtil();
        ViewCompat.postInvalidateOnAnimation(this);
    }

    //重新加载数据，或者说是提取所有帧信息，因为seekbar包括三种操作方式
    private void reloadFrames() {
        if (mediaClip == null) return;
        pendingClips.clear();
        long minScrollUs = 0, maxScrollUs = 0;

        //改变片段的开始和结束
        if (operationType != 2) {
            minScrollUs = mediaClip.getOriginalStartTime();
            maxScrollUs = mediaClip.getOriginalEndTime();
        } else {
            minScrollUs = mediaClip.getStartTime();
            maxScrollUs = mediaClip.getEndTime();
        }
        if (extractHelper != null && extractHelper.isSupported(mediaClip)) {
            ExtractMpegFrames.getInstance().cancelExtract();
            ExtractMpegFrames.getInstance().startExtract(mediaClip, minScrollUs, maxScrollUs, minScrollUs, maxScrollUs);
        }
    }

    //获取视频旋转角度
    private int getVideoRotation() {
        return mediaClip != null ? mediaClip.getRotation() : 0;
    }

    //获取视频片段的长度
    private long getVideoDurationMillis() {
        if (mediaClip == null) {
            LogUtils.warn(TAG, "videoDurationMillis -1, mMediaClip is null");
            return -1;
        }
        if (operationType != 2) {
            return (mediaClip.getOriginalEndTime() - mediaClip.getOriginalStartTime()) / 1000L;
        } else {
            return (mediaClip.getEndTime() - mediaClip.getStartTime()) / 1000L;
        }
    }

    //1秒对应的进度
    private float getMinProgressDifference() {
        return 1000f / getVideoDurationMillis();
    }

    //这个也是改变视频片段的开始和结束，返回每帧的开始哪一段
    private long frameTimeMillis(int opType, int frameIndex) {
        if (opType != 2) {
            return mediaClip.getOriginalStartTime() + getFrameOffset() * frameIndex * 1000L;
        }
        return mediaClip.getStartTime() + getFrameOffset() * frameIndex * 1000L;
    }

    // 设置视频的编辑模式，比如是剪切(0)或者时变速(1)或者是分割模式
    public int getOperationType() {
        return operationType;
    }

    /**
     * Both thumbnail sources change when the mode enters or leaves split mode, so the running task
     * is cancelled and dropped; onDraw then starts a fresh one. Switching between 0 and 1 keeps
     * the task, because both modes use the clip's own thumbnails.
     */
    public void setOperationType(int operationType) {
        if (this.operationType != 2 && operationType == 2
                || this.operationType == 2 && operationType != 2) {
            if (thumbnailTask != null) {
                thumbnailTask.cancel(true);
                thumbnailTask = null;
            }
        }

        this.operationType = operationType;
        ViewCompat.postInvalidateOnAnimation(this);
        reloadFrames();
    }

    //设置时间监听事件
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
        seekBarListener = onSeekBarChangeListener;
    }

    //设置视频帧监听事件
    public void setOnExtractThumbnailCallback(ThumbnailExtractCallback callback) {
        thumbnailCallback = callback;
    }

    //开始异步提取线程
    private void startExtractTask() {
        thumbnailTask = new BaseAsyncTask<Void, Integer, Boolean>() {
            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
                if (thumbnailCallback != null) {
                    thumbnailCallback.onThumbnailExtracted(values != null && values.length > 0 ? values[0] : -1);
                }
                ViewCompat.postInvalidateOnAnimation(VideoTimeSeekBar.this);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (thumbnailCallback != null) {
                    thumbnailCallback.onExtractStart();
                }
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                if (!isCancelled()) {
                    //创建提取任务
                    if (!createThumbnailUtil()) {
                        LogUtils.warn(TAG, "create ijkGrab failed");
                        return false;
                    }

                    for (int i = 0; i < getTotalFrameCount() && !isCancelled(); i++) {
                        Bitmap bitmap = getFrame(i);
                        if (bitmap == null) {
                            long thumbnailTs = frameTimeMillis(operationType, i);
                            bitmap = extractFrame(operationType, mediaClip, thumbnailTs);
                            if (bitmap == null) {
                                // Locks the view itself, the same monitor that the synchronized
                                // createThumbnailUtil and releaseThumbnailUtil use, so the
                                // extractor cannot be released in the middle of a call.
                                synchronized (VideoTimeSeekBar.this) {
                                    if (thumbnailUtil != null) {
                                        bitmap = thumbnailUtil.getFrameAtTime(thumbnailTs, true);
                                    }
                                }
                            }
                            if (bitmap == null) continue;
                            // Cancellation is checked again under the frames lock; a bitmap
                            // extracted after cancel is recycled instead of stored, and the loop
                            // stops.
                            synchronized (frameBitmaps) {
                                if (isCancelled()) {
                                    BitmapUtils.recycle(bitmap);
                                    break;
                                }
                                setFrame(i, bitmap);
                            }
                        }
                        publishProgress(i);
                    }
                } else {
                    LogUtils.warn(TAG, "extractThumbnailTask cancelled");
                    return false;
                }
                return true;
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
                if (thumbnailCallback != null) {
                    thumbnailCallback.onExtractCancelled();
                }
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                if (thumbnailCallback != null) {
                    thumbnailCallback.onExtractFinished();
                }
            }
        };
        thumbnailTask.execute();
    }


    //创建视频缩略图的数据提取器
    private synchronized boolean createThumbnailUtil() {
        if (mediaClip == null) return false;
        if (thumbnailUtil != null) return true;
        try {
            thumbnailUtil = new FfmpegThumbnailUtil();

            if (thumbnailUtil.init(ScreenUtils.uriToPath(mediaClip.getUri()), ScreenUtils.alignSize((double) thumbnailWidth), ScreenUtils.alignSize((double) thumbnailHeight), true) < 0) {
                thumbnailUtil.release();
                thumbnailUtil = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(TAG, "create FfmpegThumbnailUtil failed, occur exception", e);
            releaseThumbnailUtil();
        }
        return thumbnailUtil != null;
    }

    //释放视频缩略图的数据介质
    private synchronized void releaseThumbnailUtil() {
        try {
            if (thumbnailUtil != null) {
                thumbnailUtil.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(TAG, "release mThumbnailUtil occur exception", e);
        }
        thumbnailUtil = null;
    }

    //释放所有资源
    public void release() {
        ExtractMpegFrames.getInstance().removeFrameListener(this);
        if (mediaClip!=null){
            ExtractMpegFrames.getInstance().releaseFrames(mediaClip.getPath());
        }

        if (thumbnailTask != null) {
            thumbnailTask.cancel(true);

            if (!(thumbnailTask.getStatus() == BaseAsyncTask.TaskStatus.PENDING) || thumbnailTask.isCancelled()) {
                releaseThumbnailUtil();
            }
        }
        releaseThumbnailUtil();
        clearFrames();
    }


    /**
     * Unlike release, this keeps the listener and the extractor; dropping the task lets the next
     * onDraw start a fresh one.
     */
    public void reset(){
        if (thumbnailTask != null) {
            thumbnailTask.cancel(true);
            thumbnailTask=null;
        }
        clearFrames();
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Recycles and removes each split-mode bitmap and forgets the pending frame times; the trim
     * and speed thumbnails held by the clip are not touched.
     */
    private void clearFrames() {
        synchronized (frameBitmaps) {
            for (Iterator<Map.Entry<Integer, Bitmap>> it = frameBitmaps.entrySet().iterator(); it.hasNext(); ) {
                Bitmap bitmap = it.next().getValue();
                BitmapUtils.recycle(bitmap);
                it.remove();
            }
            pendingFrameTimes.clear();
            frameBitmaps.clear();
        }
    }

    /**
     * The thumbnail area inside the side and track padding; drawFrames clips to it.
     */
    private RectF getClipRect() {
        //计算画布裁剪的区域
       return new RectF(sidePadding, trackPadding,
               getWidth() - sidePadding, getHeight() - trackPadding);
    }

    /**
     * Thumbnails needed to cover the track, rounded down plus one: (int) applies before the
     * integer division. With width 1080, padding 48 and thumbnail width 132: 984 / 132 = 7, + 1 =
     * 8.
     */
    private int getTotalFrameCount() {
        return (int) (getWidth() - sidePadding * 2f) / thumbnailWidth + 1;
    }

    /**
     * Time per cell in milliseconds, found by dividing the duration by the fractional cell count.
     * With 984 px of track and 132 px thumbnails, 10,000 ms / 7.4545 = 1,341 ms.
     */
    private long getFrameOffset() {
        float mFrameCount = (getWidth() - sidePadding * 2f) / thumbnailWidth;
        return (long) (getVideoDurationMillis() / mFrameCount);
    }

    //获取当前帧的数量
    private int getCurrentFrameCount() {
        if (operationType!=2){
            //裁剪或者是变速
            return mediaClip.getThumbnailCount();
        }else{
            //分割模式
            return frameBitmaps.size();
        }
    }

    //根据帧数获取当前的帧图片
    private Bitmap getFrame(int i) {
        if(operationType!=2){
            //裁剪或者变速模式
            return mediaClip.getThumbnail(i);
        }else{
            return frameBitmaps.get(i);
        }
    }

    /**
     * Stores into the cache for the current mode; cacheFrame below does the same for a mode passed
     * in.
     */
    private void setFrame(int i,Bitmap bitmap){
        if(operationType!=2){
            mediaClip.setThumbnail(i,bitmap);
        }else{
            frameBitmaps.put(i,bitmap);
        }
    }

    /**
     * Used for frames reported by the extractor, which can belong to a mode other than the current
     * one.
     */
    private void cacheFrame(int opType,int i,Bitmap bitmap){
        if(opType!=2){
            mediaClip.setThumbnail(i,bitmap);
        }else{
            frameBitmaps.put(i,bitmap);
        }
    }

    //绘制缩略图、遮罩、控制条和指示线
    @Override
    protected void onDraw(Canvas canvas) {
        // Starts extraction when cells are missing and no task exists. If a thumbnail callback is
        // set and no frame exists yet, nothing at all is drawn, handles included.
        if(mediaClip==null){
            return;
        }
        //当前帧不完整，启动缩略图提取程序
        if(getCurrentFrameCount()<getTotalFrameCount() &&thumbnailTask==null){
            startExtractTask();
        }

        if(thumbnailCallback!=null&&getCurrentFrameCount()<=0){
            return;
        }
        drawFrames(canvas);//图片画出
        //当前模式为裁剪和变速，则两端或中间出现阴影
         float sx=progressToX(startProgress);
         float ex=progressToX(endProgress);

         // Mode 0 dims the parts outside start..end and draws the handles just outside the
         // selection, joined by bars along the top and bottom.
         if(operationType==0){
             //左半部的控制条
             canvas.drawRect(sidePadding,trackPadding,sx,getHeight()-trackPadding,maskPaint);
             canvas.drawRect(ex,trackPadding,getWidth()-sidePadding,getHeight()-trackPadding,maskPaint);

             //行高，宽度
             float rowHeight=2f*trackPadding+thumbnailHeight;
             float rowWidth=trackPadding/2f;

             float bottom=rowHeight-rowWidth;

             float linell = sx - handleWidth;
             float linerr = sx;
             drawRoundRectCompat(canvas, linell, rowWidth, linerr, bottom, handleInset, handleInset, this.handlePaint);
             float linelr = ex + (float) this.handleWidth;
             float linerr2 = ex + (float) 0;
             drawRoundRectCompat(canvas, linerr2, rowWidth, linelr, bottom, handleInset, handleInset, this.handlePaint);
             canvas.drawRect(sx - (float) this.handleInsetDouble, rowWidth, ex + (float) this.handleInsetDouble, rowWidth + rowWidth, this.handlePaint);
             canvas.drawRect(sx - (float) this.handleInsetDouble, bottom - rowWidth, ex + (float) this.handleInsetDouble, bottom, this.handlePaint);
             float bmpY = rowWidth + (rowHeight - this.trackPadding - (float) this.handleWidth) / 2.0F;
             canvas.drawBitmap(this.handleBitmap, sx - (float) this.handleWidth, bmpY, (Paint) null);
             this.rotateMatrix.reset();
             // Rotates the arrow 180 degrees about (handleRadius, handleRadius) and then moves it
             // to the end handle, so the two arrows point in opposite directions.
             this.rotateMatrix.postRotate(180.0F, (float) this.handleRadius, (float) this.handleRadius);
             this.rotateMatrix.postTranslate(ex, bmpY);
             canvas.drawBitmap(this.handleBitmap, this.rotateMatrix, (Paint) null);

         }

         // Mode 1 dims the marked range itself, draws the handles just inside it, and runs the
         // bars from the outer edges of the bar to each handle.
         if(operationType==1){
             //中间部分的遮罩
             canvas.drawRect(sx,trackPadding,ex,getHeight()-trackPadding,maskPaint);
             float rowHeight = 2.0F * this.trackPadding + (float) this.thumbnailHeight;
             float rowWidth = this.trackPadding / 2.0F;
             float bottom = rowHeight - rowWidth;
             float linerl = (float) this.getWidth() - this.sidePadding;
             canvas.drawRect(this.sidePadding - rowWidth, rowWidth, this.sidePadding, bottom, this.handlePaint);

             float linell = sx;
             float linelr = sx + (float) this.handleWidth;
             drawRoundRectCompat(canvas, linell, rowWidth, linelr, bottom, handleInset, handleInset, this.handlePaint);
             canvas.drawRect(sidePadding-rowWidth,rowWidth,sx+(float)this.handleInsetDouble,rowWidth +rowWidth,this.handlePaint);
             canvas.drawRect(sidePadding-rowWidth,bottom-rowWidth,sx+(float)this.handleInsetDouble,bottom,this.handlePaint);

             float linell2 = ex - (float) this.handleWidth;
             float linelr2 = ex;
             drawRoundRectCompat(canvas, linell2, rowWidth, linelr2, bottom, handleInset, handleInset, this.handlePaint);
             Paint paint = this.handlePaint;
             float outerRight = linerl + rowWidth;
             canvas.drawRect(linerl, rowWidth,outerRight, bottom, paint);
             canvas.drawRect(ex-(float)this.handleInsetDouble,rowWidth,linerl+rowWidth,rowWidth+rowWidth,this.handlePaint);
             canvas.drawRect(ex-(float)this.handleInsetDouble,bottom-rowWidth,linerl+rowWidth,bottom,this.handlePaint);

             float bmpY = rowWidth + (rowHeight - this.trackPadding - (float) this.handleWidth) / 2.0F;
             canvas.drawBitmap(this.handleBitmap, ex - (float) this.handleWidth, bmpY, (Paint) null);
             this.rotateMatrix.reset();
             this.rotateMatrix.postRotate(180.0F, (float) this.handleRadius, (float) this.handleRadius);
             this.rotateMatrix.postTranslate(sx, bmpY);
             canvas.drawBitmap(this.handleBitmap, this.rotateMatrix, (Paint) null);
         }

        //当前模式为分割模式，则显示分割线和拖动滑块
        if(operationType==2){
            for(int i=0;i<splits.size();i++){
                float spanProgress=splits.get(i);
                float x=progressToX(spanProgress);

                canvas.drawRect(x-splitLineWidth/2f,splitLineInset,x+splitLineWidth/2f,getHeight()-splitLineInset,splitPaint);

            }

            float thumbCx = progressToX(splitProgress);
            canvas.drawRect(thumbCx - trackPadding / 2f, 0f, thumbCx + trackPadding / 2f, getHeight(),progressPaint);
            canvas.drawCircle(thumbCx, getHeight() / 2f,thumbRadius,progressPaint);
        }

        //draw indicator
        drawIndicator(canvas);


    }

    /**
     * The float-coordinate drawRoundRect exists from API 21 on; older systems draw square corners.
     */
    private static void drawRoundRectCompat(Canvas canvas, float left, float top, float right, float bottom, float rx, float ry, Paint paint) {
        if (Build.VERSION.SDK_INT >= 21) {
            canvas.drawRoundRect(left, top, right, bottom, rx, ry, paint);
        } else {
            canvas.drawRect(left, top, right, bottom, paint);
        }

    }

    //画进度条
    private void drawIndicator(Canvas canvas){
        float cx=progressToX(clampProgress(indicatorProgress));
        canvas.drawRect(cx-indicatorWidth/2f,indicatorInset,cx+indicatorWidth/2f,getHeight()-indicatorInset,indicatorPaint);
    }

    /**
     * Draws each cell at sidePadding + thumbnailWidth * i; the clip rect cuts off the last cell.
     * For example, 8 cells of 132 px span 1056 px on a 984 px track.
     */
    private void drawFrames(Canvas canvas) {
        canvas.save();
        canvas.clipRect(getClipRect());
        for (int i = 0; i < getTotalFrameCount(); i++) {
            Bitmap bitmap = getFrame(i);
            if (bitmap != null && !bitmap.isRecycled()) {
                canvas.drawBitmap(bitmap, sidePadding + thumbnailWidth * i, trackPadding, null);
            }
        }
        canvas.restore();

    }

    //片段类型，片段对象
    private void updateFrameCache(int type, MediaClip clip, long time, int state, boolean seekFlag) {
        if (clip == null || clip != mediaClip || state != 1) return;

        //获取具体要分割开来的时间线在哪个位置
        int frameIndex = -1;

        int totalFrameCount = getTotalFrameCount();
        // A cell i matches when frameTimeMillis(i) <= time <= frameTimeMillis(i + 1); at a
        // boundary the lower cell wins, because the loop stops at the first match.
        for (int i = 0; i < totalFrameCount; i++) {
            //获取i下时间轴位置
            long left = frameTimeMillis(type, i);
            //获取下一个条目的时间轴位置
            long right = frameTimeMillis(type, i + 1);
            long msLeft = time - left;
            long msRight = right - time;
            if (msLeft >= 0 && msRight >= 0) {
                frameIndex = i;
                break;
            }
        }

        //未截取到时间分割点
        if (frameIndex < 0) {
            frameIndex = 0;
            if (time > frameTimeMillis(type, frameIndex)) {
                frameIndex = -1;
            }
            if (frameIndex < 0) {
                frameIndex = totalFrameCount - 1;
                if (time > frameTimeMillis(type, frameIndex)) {
                    //最后一个
                    frameIndex = -1;
                }
            }
        } else if (seekFlag) { //已截取到时间分割点
            frameIndex++;
        }
        Map<Integer, Long> frameSpan = pendingFrameTimes.get(type);
        if (frameSpan == null)
            frameSpan = new TreeMap<>();
        pendingFrameTimes.put(type, frameSpan);
        int prevSize = frameSpan.size();
        frameSpan.put(frameIndex, time);
        int curSize = frameSpan.size();
        List<Integer> frameIndices = new ArrayList<>(frameSpan.keySet());
        // A repeated cell index does not grow the map, so it triggers no new extraction.
        int lastIndex = curSize > prevSize
                && frameIndices.size() >= 2
                ? frameIndices.get(frameIndices.size() - 2)
                : -1;
        if (lastIndex >= 0) {
            long ts = frameTimeMillis(type, lastIndex);
            Bitmap bitmap = extractFrame(type, clip, ts);
            if (bitmap != null) {

                final int prevIndex = lastIndex;
                final int newIndex = frameIndex;
                // Caching and the follow-up message run on the main looper, so thumbnails are
                // stored on the UI thread.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cacheFrame(type, prevIndex, bitmap);
                        Message msg = new Message();
                        msg.what = newIndex + 1000;
                        msg.arg1 = type;
                        msg.arg2 = newIndex;
                        msg.obj = time;
                        uiHandler.sendMessage(msg);
                    }
                });
            }
        }
    }

    @Override
    public void onFrameExtracted(MediaClip clip, long time, int state,boolean seekFlag) {
        if (clip == null || clip != mediaClip || state != 1) {
            return;
        }

        if(!ExtractMpegFrames.getInstance().hasFrameListener(this)){
            return;
        }

        updateFrameCache(0, clip, time, state, seekFlag);
        updateFrameCache(2, clip, time, state, seekFlag);
    }

    /**
     * Redraws only when the message's type matches the current mode: type 0 for modes 0 and 1,
     * type 2 for split mode.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int opType = msg.arg1;
            if (opType == 0 && operationType != 2) {
                ViewCompat.postInvalidateOnAnimation(VideoTimeSeekBar.this);
            } else if (opType == 2 && operationType == 2) {
                ViewCompat.postInvalidateOnAnimation(VideoTimeSeekBar.this);
            }
        }
    };

    /**
     * Fetches a frame at the given time from ExtractMpegFrames over the type's range, scales it
     * with the FFmpeg extractor if that reports it needs scaling, and returns a separate immutable
     * ARGB_8888 copy. Returns null when the clip is null, the helper does not support it, or no
     * frame comes back.
     */
    private Bitmap extractFrame(int type, MediaClip clip, long time) {
        if (clip == null) return null;
        long minScrollUs;
        long maxScrollUs;
        if (type != 2) {
            minScrollUs = clip.getOriginalStartTime();
            maxScrollUs = clip.getOriginalEndTime();
        } else {
            minScrollUs = clip.getStartTime();
            maxScrollUs = clip.getEndTime();
        }
        Bitmap bitmap = null;
        if (extractHelper != null && extractHelper.isSupported(clip)) {
            String path = clip.getPath();
            bitmap = ExtractMpegFrames.getInstance().getFrame(path, time, minScrollUs, maxScrollUs);
        }

        if (bitmap != null && thumbnailUtil != null && thumbnailUtil.needsScale(bitmap)) {
            bitmap = thumbnailUtil.scale(bitmap);
        }

        return bitmap != null ? bitmap.copy(Bitmap.Config.ARGB_8888, false) : null;
    }

    /**
     * 视频滑动时间条监听
     */
    public interface OnSeekBarChangeListener {

        /**
         * sliderTarget uses the codes from hitTest: 0 start handle, 2 end handle, 3 split thumb, 4
         * elsewhere.
         */
        void onStartTrackingTouch(VideoTimeSeekBar seekBar,int sliderTarget);

        /**
         * Sent on every move with the adjusted progress, which is also stored as the indicator.
         */
        void onProgressChanged(VideoTimeSeekBar seekBar, int sliderTarget, float progress);

        /**
         * Sent on both ACTION_UP and ACTION_CANCEL.
         */
        void onStopTrackingTouch(VideoTimeSeekBar seekBar, int sliderTarget,float progress);
    }

    /**
     * 视频提取帧事件
     */
    public interface ThumbnailExtractCallback {

        void onExtractStart();

        /**
         * Receives the grid index the task just handled, or -1 when no index was published.
         */
        void onThumbnailExtracted(int pos);

        void onExtractFinished();

        void onExtractCancelled();
    }
}
