/*
 * Holds a filter id, an intensity that starts at 1.0, and an adjustable flag and value.
 * getStrength returns the same intensity field.
 */
package com.jalralin.graphicproc.filter;

/**
 * A filter as chosen: which one (id) and how strongly (0..1; the video list calls it strength).
 * An adjustable filter also has a value, shown as a number.
 */
public class FilterProperty {
    private int id;
    private float intensity = 1.0f;
    private boolean adjustable;
    private float value;

    public FilterProperty(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public float getIntensity() {
        return intensity;
    }

    public float getStrength() {
        return intensity;
    }

    /**
     * No clamping: values outside 0 to 1 are stored as given.
     */
    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public boolean isAdjustable() {
        return adjustable;
    }

    public float getValue() {
        return value;
    }
}
