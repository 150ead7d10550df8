package com.jalralin.track.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.jalralin.track.AbstractDenseLine;

/** The span being recorded, drawn as a solid line along the timeline. */
public class SolidLine extends AbstractDenseLine {
    /** Its colour: the recording red. */
    public final int color;

    public SolidLine(Context context) {
        color = ContextCompat.getColor(context, android.R.color.holo_red_light);
    }
}
