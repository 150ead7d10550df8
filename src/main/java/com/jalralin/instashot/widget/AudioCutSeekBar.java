/*
 * Draws an audio clip's waveform inside a range seek bar, with a translucent mask and a white
 * playback line over it. drawContent asks AudioWaveformRepository for the clip's waveform on each
 * pass. It shows a loading label until data arrives, then scales the samples and draws one
 * vertical bar per pixel column from the sample window that getWaveformRange picks from the scroll
 * offset. setAudioClipInfo must run before any drawing or detaching, since both read the clip's
 * path and times. setProgress moves the playback line, which onDraw places on top of the base
 * drawing.
 */
package com.jalralin.instashot.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.jalralin.instashot.R;
import com.jalralin.instashot.data.AudioWaveformRepository;
import com.jalralin.instashot.videoengine.AudioClipInfo;
import com.showhp.screenrecorder.utils.DensityUtils;

public class AudioCutSeekBar extends MyRangeSeekBar {
    private Paint wavePaint;
    /**
     * Unsigned bytes centred on 128, fetched again from the repository on every drawContent call.
     */
    private byte[] waveformData;
    /**
     * Playback position as a fraction of the usable width between the side paddings; it starts
     * half way.
     */
    private float progress = 0.5F;
    private int barWidth;
    /**
     * Zero until the first waveform draw computes it, and kept from then on.
     */
    private float waveScale;
    private AudioClipInfo audioClipInfo;
    private String loadingText;
    private float loadingTextWidth;
    private TextPaint loadingPaint;

    public AudioCutSeekBar(Context context) {
        super(context);
    }

    public AudioCutSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioCutSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initialize(Context context) {
        super.initialize(context);
        barWidth = DensityUtils.dp2px(context, 2.0F);
        wavePaint = new Paint();
        wavePaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the waveform under the same path, start and end that drawContent requests.
        AudioWaveformRepository.INSTANCE.releaseWaveform(audioClipInfo.path, audioClipInfo.startTime, audioClipInfo.endTime);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // Queried on every pass, so the loading label gives way to bars as soon as the repository
        // returns data.
        waveformData = AudioWaveformRepository.INSTANCE.getWaveform(audioClipInfo.path, audioClipInfo.startTime, audioClipInfo.endTime, audioClipInfo.duration);
        if (waveformData == null || waveformData.length <= 0) {
            // The paint and the label are built once and reused on later loading frames.
            if (loadingPaint == null) {
                loadingPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                loadingPaint.setColor(Color.WHITE);
                loadingPaint.setTextSize(DensityUtils.dp2px(getContext(), 13));
            }
            if (loadingText == null) {
                loadingText = getResources().getString(R.string.loading);
                loadingTextWidth = measureTextWidth(loadingPaint, loadingText);
            }
            // Centred horizontally, less sidePadding, with the baseline at half the height plus
            // highlightWidth.
            canvas.drawText(loadingText,
                    (getMeasuredWidth() - loadingTextWidth) / 2.0F - sidePadding,
                    (getMeasuredHeight() >> 1) + highlightWidth, loadingPaint);

        } else {
            // Scale so the loudest sample fills 45% of 256: a peak byte of 200 gives 256 * 0.45 /
            // 200 = 0.576. An all-zero waveform falls back to 1.
            if (waveScale <= 0) {
                int max = 0;
                for (byte b : waveformData) {
                    int abs = (b) & 0xFF;
                    if (abs > max) {
                        max = abs;
                    }
                }
                if (max > 0) {
                    waveScale = 256 * 0.45F / max;
                } else {
                    waveScale = 1.0f;
                }
            }

            drawWaveform(canvas);

        }
    }

    private float measureTextWidth(TextPaint paint, String text) {
        return text != null ? paint.measureText(text) : 0;
    }

    public void setAudioClipInfo(AudioClipInfo audioClipInfo) {
        this.audioClipInfo = audioClipInfo;
        // Example: a span of 23,000,000 gives 23 / 2.3 + 1.5 = 11.5 for zoomScale, and 100,000 /
        // 23,000,000 ≈ 0.0043 for minGap, the share of the span that 100,000 time units take.
        this.zoomScale = (this.audioClipInfo.endTime - this.audioClipInfo.startTime) / 1000_000L / 2.3F + 1.5F;
        this.minGap = 100_000F / (this.audioClipInfo.endTime - this.audioClipInfo.startTime);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: controlWidth 1000, sidePadding 50, progress 0.5 and scrollOffset 100 give 900 *
        // 0.5 + 50 - 100 = 400.
        int audioProgressPosition = (int) ((controlWidth - sidePadding * 2) * progress) + sidePadding - scrollOffset;
        // The mask goes first so that the progress line is drawn on top of it.
        drawPlayedMask(canvas, audioProgressPosition);
        drawProgressLine(canvas, audioProgressPosition);
    }

    private void drawWaveform(Canvas canvas) {
        // save and restore bracket the bar drawing, so the canvas state is back as it was
        // afterwards.
        canvas.save();
        Rect rect = getBackgroundClipRect();
        Point range = getWaveformRange(rect.width());
        int from = range.x;
        int to = range.y;
        drawWaveformBars(canvas, rect.width(), from, to);

        canvas.restore();
    }

    private void drawWaveformBars(Canvas canvas, int width, int from, int to) {
        // Example: from 0, to 999 and width 500 give dx 2 and index 1, so column 10 looks at
        // samples 19 to 21.
        float dx = (float) (to - from + 1) / width;//每次跳动的间距
        int index = (int) (dx / 2);//平均值左右范围 下标
        if (index <= 0) index = 1;
        for (int i = 0; i < width; i++) {
            int centerIndex = (int) (from + dx * i);//平均值中心 坐标点
            int barHeight = 0;
            // Takes the largest distance from the 128 midpoint within the window, which is clamped
            // to 0 and to.
            for (int j = Math.max(0, centerIndex - index); j <= Math.min(to, centerIndex + index); j++) {
                if (barHeight < Math.abs((waveformData[j] & 0xFF) - 128)) {
                    barHeight = Math.abs((waveformData[j] & 0xFF) - 128);
                }
            }
            // The peak is doubled, then multiplied by the height inside verticalPadding and by
            // waveScale, divided by 128 and rounded up. Example: peak 64, inner height 200 and
            // scale 0.576 give ceil(128 * 200 * 0.576 / 128) = 116. A floor of 2 px keeps silent
            // stretches visible.
            barHeight = ((int) Math.ceil(((barHeight * 2) & 0xFF) * (getMeasuredHeight() - verticalPadding * 2) * waveScale / 128.0F));
            if (barHeight < 2) {
                barHeight = 2;
            }
            // Each bar is centred vertically at column i.
            canvas.drawLine(i, getMeasuredHeight() / 2 - barHeight / 2f, i, getMeasuredHeight() / 2 + barHeight / 2f, wavePaint);
        }
    }

    public void setColor(int color) {

    }

    private Point getWaveformRange(int w) {
        // Maps the scroll offset, less sidePadding, from pixels to sample indices across the
        // usable width, and the end lies w pixels further on; both ends clamp to the last sample.
        // Example: 1000 samples, usable width 2000, scrollOffset 450, sidePadding 50 and w 500
        // give from 200 and to 450.
        int realWidth = controlWidth - sidePadding * 2;
        int from;
        int to;
        float left = Math.max(scrollOffset - sidePadding, 0);
        from = (int) ((left * waveformData.length) / realWidth);
        if (from >= waveformData.length) {
            from = waveformData.length - 1;
        }
        to = (int) (from + (float) waveformData.length * w / (float) realWidth);
        if (to >= waveformData.length) {
            to = waveformData.length - 1;
        }
        return new Point(from, to);
    }

    private void drawPlayedMask(Canvas canvas, int progress) {
        // There is nothing to cover when the line is at or right of the right thumb; otherwise the
        // inherited paint is recoloured for the span from the line to that thumb.
        if (rightThumbPosition - progress <= 0) return;
        paint.setColor(0x40FE7222);
        canvas.drawRect(progress, verticalPadding,
                rightThumbPosition, getMeasuredHeight() - verticalPadding, paint);
    }

    private void drawProgressLine(Canvas canvas, int progress) {
        // Skips the bar, barWidth wide and centred on the position, when it lies wholly outside
        // the view.
        if (progress - barWidth / 2 > getMeasuredWidth()
                || progress + barWidth / 2 < 0) return;
        paint.setColor(Color.WHITE);
        canvas.drawRect(progress - barWidth / 2, verticalPadding, progress + barWidth / 2, getMeasuredHeight() - verticalPadding, paint);
    }

    @Override
    protected boolean isTouchOnThumb(float x) {
        // Only the strip strictly between the two thumbs' inner edges counts, so touches on the
        // thumbs themselves return false.
        return x > leftThumbPosition + thumbWidth && x < rightThumbPosition - thumbWidth;
    }

    public void setProgress(float progress) {
        // Schedules the redraw for the next animation frame instead of invalidating at once.
        this.progress = progress;
        ViewCompat.postInvalidateOnAnimation(this);
    }
}
