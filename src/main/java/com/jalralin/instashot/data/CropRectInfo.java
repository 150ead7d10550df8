/*
 * Plain mutable holder. A new instance means no crop: origin 0,0, full width and height, and
 * rotation 0.
 */
package com.jalralin.instashot.data;

/** A clip's crop as the crop panel hands it over: fractions of the frame (0..1). */
public class CropRectInfo {
    public float x;
    public float y;
    public float width = 1.0f;
    public float height = 1.0f;
    public int rotation;
}
