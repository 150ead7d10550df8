package com.jalralin.graphicproc.filter;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the GPU filter renderer (GLES filters over a bitmap), which does not run here: it
 * keeps the filter last set and gives the bitmap back unfiltered.
 */
public class ImageFilterApplyer {
    private Bitmap bitmap;
    private FilterProperty property;

    public ImageFilterApplyer(Context context) {
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setFilterProperty(FilterProperty property) {
        this.property = property;
    }

    public void applyFilter(FilterProperty property) {
        setFilterProperty(property);
    }

    public FilterProperty getFilterProperty() {
        return property;
    }

    public Bitmap getFilteredBitmap() {
        return bitmap == null ? null : bitmap.copy(bitmap.getConfig(), false);
    }

    public Bitmap getResult() {
        return getFilteredBitmap();
    }
}
