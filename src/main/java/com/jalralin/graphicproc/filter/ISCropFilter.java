/*
 * A crop held as fixed fractions plus a Matrix of its own, which can travel in a Parcel.
 * getCropRect scales the fractions to a picture size, and isCropped tells a real crop from the
 * whole picture. writeToParcel and CREATOR write and read the five floats, then the nine matrix
 * values, in the same order.
 */
package com.jalralin.graphicproc.filter;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A photo crop: the kept part as fractions (0..1) of the picture after its matrix (the editor's
 * rotation) is applied: x, y, width, height; cropRatio is the kept part's width over height in
 * pixels (<= 0 when none was fixed).
 */
public class ISCropFilter implements Parcelable {
    private final float cropX;
    private final float cropY;
    private final float cropWidth;
    private final float cropHeight;
    private final float cropRatio;
    /**
     * setMatrix copies values into this Matrix and getCropMatrix hands out a new one, so callers
     * never hold this instance.
     */
    private final Matrix matrix = new Matrix();

    public ISCropFilter(float x, float y, float width, float height, float cropRatio) {
        this.cropX = x;
        this.cropY = y;
        this.cropWidth = width;
        this.cropHeight = height;
        this.cropRatio = cropRatio;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
    }

    public Matrix getCropMatrix() {
        return new Matrix(matrix);
    }

    /** False when the whole picture is kept. */
    public boolean isCropped() {
        // The 1e-4 tolerance keeps float noise from counting as a crop: a width of 0.99995 still
        // counts as the whole picture.
        return cropX > 1e-4f || cropY > 1e-4f || cropWidth < 1 - 1e-4f || cropHeight < 1 - 1e-4f;
    }

    public float getCropRatio() {
        return cropRatio;
    }

    /** The kept part in a picture of width x height. */
    public RectF getCropRect(int width, int height) {
        // Example: x 0.1, y 0.2, width 0.5 and height 0.6 in a 1000x800 picture give left 100, top
        // 160, right 600 and bottom 640.
        return new RectF(cropX * width, cropY * height, (cropX + cropWidth) * width, (cropY + cropHeight) * height);
    }

    public float getCropX() {
        return cropX;
    }

    public float getCropY() {
        return cropY;
    }

    public float getCropWidth() {
        return cropWidth;
    }

    public float getCropHeight() {
        return cropHeight;
    }

    /** How much the kept part is enlarged to fill the picture's width. */
    public float getCropScale() {
        // A width of 0.5 gives 2; a width of zero or less gives 1 instead of a division by zero.
        return cropWidth > 0 ? 1 / cropWidth : 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the constructor arguments read in createFromParcel: x, y, width,
        // height, ratio.
        dest.writeFloat(cropX);
        dest.writeFloat(cropY);
        dest.writeFloat(cropWidth);
        dest.writeFloat(cropHeight);
        dest.writeFloat(cropRatio);
        float[] values = new float[9];
        matrix.getValues(values);
        // The nine matrix values go last, as a float array written with its length.
        dest.writeFloatArray(values);
    }

    public static final Creator<ISCropFilter> CREATOR = new Creator<ISCropFilter>() {
        @Override
        public ISCropFilter createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the five reads happen in the order they
            // were written.
            ISCropFilter filter = new ISCropFilter(in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat());
            // createFloatArray reads back the length-prefixed array that writeFloatArray wrote.
            filter.matrix.setValues(in.createFloatArray());
            return filter;
        }

        @Override
        public ISCropFilter[] newArray(int size) {
            return new ISCropFilter[size];
        }
    };
}
