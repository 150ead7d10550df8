/*
 * An immutable value holder. Both bounds are final and stored as given, with no check of order or
 * range.
 */
package com.jalralin.instashot.widget;

/**
 * One span of a split clip, from start to end as fractions (0 to 1) of the clip.
 */
public class SplitSeparator {
    public final float start;
    public final float end;

    public SplitSeparator(float start, float end) {
        this.start = start;
        this.end = end;
    }
}
