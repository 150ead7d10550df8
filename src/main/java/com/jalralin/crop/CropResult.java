/*
 * A plain holder filled by CropImageView.getCropResult, where x equals left and y equals top.
 * rotation is not set there and stays 0.
 */
package com.jalralin.crop;

/**
 * The kept part of the image as fractions of it (0..1): x, y, width, height, or the same as its
 * edges left, top, right, bottom; cropRatio is its width over height in pixels.
 */
public class CropResult {
    public float x;
    public float y;
    public float width;
    public float height;
    public int rotation;
    public float left;
    public float top;
    public float right;
    public float bottom;
    public float cropRatio;
}
