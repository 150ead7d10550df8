/*
 * Wraps a RangeSeekBar with begin, end and total-duration labels, and relays its events to a
 * VideoCutPositionListener. Only the two-argument constructor inflates and wires the children; the
 * setters check for missing children. Range updates store the cut bounds in milliseconds, forward
 * them and refresh the labels. Touch-down and touch-up show or hide the begin and end labels and
 * bracket the change with onCutStart and onCutEnd.
 */
package com.jalralin.instashot.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalralin.utils.ScreenUtils;
import com.showhp.screenrecorder.R;

public class VideoCutBar extends LinearLayout implements RangeSeekBar.OnRangeSeekBarChangeListener, RangeSeekBar.OnRangeSeekBarActionListener {
    /**
     * Read only by formatTime; while it is below one hour, times under an hour are shown without
     * an hour field.
     */
    private int duration = 0;
    private int cutBegin = 0;
    private int cutEnd = 0;
    private RangeSeekBar rangeBar;
    private TextView beginTime;
    private TextView totalDuration;
    private TextView endTime;
    private VideoCutPositionListener positionListener;
    private View timeInfoLayout;

    /**
     * onCutStart fires on touch-down, onCutChanged on each range change with a flag other than -1,
     * and onCutEnd on touch-up.
     */
    public interface VideoCutPositionListener {
        public void onCutStart();

        public void onCutChanged(int flag, int begin, int end);

        public void onCutEnd();
    }

    public VideoCutBar(Context context) {
        super(context);
    }

    public VideoCutBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.video_cut_bar, this);

        // In the layout editor, setup stops after inflation, so the child fields stay null and no
        // colour resources are read.
        if (isInEditMode()) {
            return;
        }
        timeInfoLayout = findViewById(R.id.time_info_layout);
        rangeBar = (RangeSeekBar) findViewById(R.id.video_range_bar);
        beginTime = (TextView) findViewById(R.id.begin_time);
        totalDuration = (TextView) findViewById(R.id.total_duration);
        endTime = (TextView) findViewById(R.id.end_time);
        rangeBar.setBackgroundColor(context.getResources()
                .getColor(com.jalralin.instashot.R.color.video_cut_bar_bg_line_color));
        // This object handles both callbacks: range moves arrive in onRangeChanged and touch
        // events in onRangeAction.
        rangeBar.setOnRangeSeekBarChangeListener(this);
        rangeBar.setOnRangeSeekBarActionListener(this);
        rangeBar.setSingleColor(context.getResources().getColor(com.jalralin.instashot.R.color.progressbar_color));
    }

    public VideoCutPositionListener getVideoCutPositionListener() {
        return positionListener;
    }

    public void setVideoCutPositionListener(VideoCutPositionListener onCutListener) {
        this.positionListener = onCutListener;
    }

    public void setDurationTextColor(int color) {
        if (totalDuration != null) {
            totalDuration.setTextColor(color);
        }
    }

    public void setDurationTextTypeface(Typeface typeface) {
        if (totalDuration != null) {
            totalDuration.setTypeface(typeface);
        }
    }

    /**
     * The argument is in dp and is converted to pixels. The cast requires time_info_layout to sit
     * in a LinearLayout.
     */
    public void setTimeInfoLayoutBottomMargin(int bottomMarginDp) {
        if (timeInfoLayout != null) {
            ((LinearLayout.LayoutParams) timeInfoLayout.getLayoutParams()).bottomMargin =
                    ScreenUtils.dpToPx(getContext(), (float) bottomMarginDp);
        }
    }

    /**
     * Returns false when no range bar was set up, as with the one-argument constructor or in edit
     * mode.
     */
    public Boolean getIsDragable() {
        if (rangeBar != null) {
            return rangeBar.getDragEnabled();
        } else {
            return false;
        }
    }

    public void setIsDragable(Boolean isDragable) {
        if (rangeBar != null) {
            rangeBar.setDragEnabled(isDragable);
        }
    }

    /**
     * Truncates to whole seconds. The hour field shows when the total duration or the time itself
     * reaches an hour: 3,725,000 ms gives "01:02:05". With check set, a zero result becomes one
     * second, so a sub-second selection shows 00:01.
     */
    private String formatTime(long time, boolean check) {
        int totalSeconds = (int) (time / 1000L);
        int hours = totalSeconds / 60 / 60;
        int minutes = totalSeconds / 60 % 60;
        int seconds = totalSeconds % 60;
        if (check && (hours == 0) && (minutes == 0) && (seconds == 0)) {
            seconds++;
        }
        if (duration < 60 * 60 * 1000 && hours == 0)
            return String.format("%02d:%02d", minutes, seconds);
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    @Override
    public void onRangeChanged(int flag, long minValue, long maxValue) {
        // The bounds are narrowed to int milliseconds and kept in cutBegin and cutEnd for the
        // labels below.
        cutBegin = (int) minValue;
        cutEnd = (int) maxValue;
        Log.e("VideoTime", "minValue:" + minValue);
        Log.e("VideoTime", "maxValue:" + maxValue);


        // A flag of -1 skips the listener, but the labels are still refreshed.
        if (positionListener != null && flag != -1) {
            positionListener.onCutChanged(flag, cutBegin, cutEnd);
        }

        beginTime.setText(formatTime(cutBegin, false));
        endTime.setText(formatTime(cutEnd, false));
        // The selection length is begin subtracted from end. For example, 2,000 to 2,400 ms gives
        // 400 ms, which is shown as 00:01 because check is true.
        totalDuration.setText(getResources().getString(com.jalralin.instashot.R.string.video_cut_bar_duration).toUpperCase() + formatTime(cutEnd - cutBegin, true));
    }

    @Override
    public void onRangeAction(MotionEvent event, int flag) {
        // With no listener set, touches neither reveal nor hide the labels.
        if (positionListener != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Flag -1 reveals nothing, 0 or 1 reveals the begin label, and any other value
                // reveals the end label.
                switch (flag) {
                    case -1:
                        break;
                    case 0:
                    case 1:
                        beginTime.setVisibility(View.VISIBLE);
                        break;
                    default:
                        endTime.setVisibility(View.VISIBLE);
                }
                positionListener.onCutStart();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                beginTime.setVisibility(View.INVISIBLE);
                endTime.setVisibility(View.INVISIBLE);
                positionListener.onCutEnd();
            }
        }
    }
}
