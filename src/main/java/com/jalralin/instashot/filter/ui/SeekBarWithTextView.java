/*
 * A horizontal row made of a SeekBar that takes all spare width and a TextView sized to its text.
 * The seek bar's own listener keeps the label current on every progress change and then forwards
 * all three events to the one outside listener, so callers never set a listener on the seek bar
 * directly. The label text comes from the text listener when one is set, and from the plain number
 * otherwise. The setters pass ranges, progress and the enabled state through to the seek bar.
 */
package com.jalralin.instashot.filter.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

/** A seek bar with its value shown as text beside it; the text listener words the value. */
public class SeekBarWithTextView extends LinearLayout {

    /** Words a progress for the label, e.g. 75 as "75". */
    public interface SeekBarTextListener {
        String textOfProgress(int progress);
    }

    /** The same listener, as the image-duration panel names it. */
    public interface TextListener extends SeekBarTextListener {
    }

    private final SeekBar seekBar;
    private final TextView textView;
    private SeekBarTextListener textListener;
    private SeekBar.OnSeekBarChangeListener changeListener;

    public SeekBarWithTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        seekBar = new SeekBar(context);
        textView = new TextView(context);
        // Width 0 with weight 1 lets the bar fill whatever width the label leaves.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Registered once here. setOnSeekBarChangeListener only swaps the forwarding target, so
        // the label keeps updating whatever listener a caller sets.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // The label is updated first, so the outside listener already sees the new text.
                showText();
                if (changeListener != null) {
                    changeListener.onProgressChanged(bar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (changeListener != null) {
                    changeListener.onStartTrackingTouch(bar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (changeListener != null) {
                    changeListener.onStopTrackingTouch(bar);
                }
            }
        });
        // Labels the starting progress before any change or text listener exists.
        showText();
    }

    private void showText() {
        int progress = seekBar.getProgress();
        textView.setText(textListener != null ? textListener.textOfProgress(progress) : String.valueOf(progress));
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        changeListener = listener;
    }

    public void setSeekBarTextListener(SeekBarTextListener listener) {
        textListener = listener;
        // Rewords the current value at once instead of waiting for the next change.
        showText();
    }

    public void setSeekBarMax(int max) {
        seekBar.setMax(max);
    }

    public void setRange(int min, int max) {
        seekBar.setMin(min);
        seekBar.setMax(max);
    }

    /** Whether the value text shows beside the bar; false hides it. */
    public void setAlwaysShowText(boolean alwaysShowText) {
        // INVISIBLE keeps the label's space, so the bar's width does not jump when the label
        // hides.
        textView.setVisibility(alwaysShowText ? VISIBLE : INVISIBLE);
    }

    public void setSeekBarCurrent(int progress) {
        // When the value really changes, this goes through onProgressChanged with fromUser false,
        // so the label and the outside listener follow.
        seekBar.setProgress(progress);
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    public void setEnable(boolean enabled) {
        // Only the bar is disabled; the label keeps its text.
        seekBar.setEnabled(enabled);
    }
}
