/*
 * Adds a shadow offset bar to the mode-3 blur editor of ColorAdjustFragment and uses its own
 * shadow layout. The offset bar uses 25 as zero offset, and its listener sends progress minus 25
 * to the presenter. updateData rebuilds the bar from the item's shadow dx and dy.
 */
package com.jalralin.instashot.fragment.video;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.showhp.screenrecorder.R;

import unnamed.TextProperty;

public class ShadowAdjustFragment extends ColorAdjustFragment {

    // the offset bar is centred at 25, which stands for no offset
    private int offset = 25;
    private SeekBar offsetSeekBar;
    private TextView offsetText;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        offsetSeekBar = view.findViewById(R.id.offset_seekBar);
        offsetText = view.findViewById(R.id.offset_percentText);
        offsetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // As with the blur bar, only a changed value is pushed to the presenter.
                if (offset != progress) {
                    offset = progress;
                    mPresenter.setShadowOffset(progress - 25);
                }
                offsetText.setText(String.valueOf(progress - 25));
                // A nonzero offset while blur is 0 raises blur to a quarter of its max, which is
                // 10 / 4 = 2 with integer division.
                if (progress != 25 && ShadowAdjustFragment.this.seekBar.getProgress() == 0) {
                    ShadowAdjustFragment.this.seekBar.setProgress(ShadowAdjustFragment.this.seekBar.getMax() / 4);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        offsetSeekBar.setProgress(offset);
    }

    @Override
    public void updateData(final TextProperty item) {
        super.updateData(item);
        // The larger of dx and dy sets the bar, so dx 3 and dy -1 give round(3) + 25 = 28, an
        // offset of 3.
        offset = Math.round(Math.max(item.getShadowDx(), item.getShadowDy())) + 25;
        if (offsetSeekBar != null) {
            offsetSeekBar.setProgress(offset);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_text_color_list_shadow;
    }

    @Override
    protected byte getMode() {
        return 3;
    }

}
