/*
 * Commands and queries the crop presenter uses: the frame as drawn, the ratio list's scroll and
 * selection, the play control icon, the crop to apply, and the panel's peek height.
 */
package com.jalralin.mvp.view;

import android.graphics.RectF;
import android.os.Bundle;

import com.jalralin.instashot.data.CropRectInfo;

/** The crop panel as its presenter drives it. */
public interface VideoCropView {
    Bundle getArguments();

    /** The frame as drawn now, in fractions of the clip's frame. */
    CropRectInfo getCropResult();

    void scrollToRatio(int index);

    void onCropRatioChanged(int widthRatio, int heightRatio);

    void selectItem(int index);

    void setControlIcon(int resId);

    /** Crops a width x height frame; rectInfo (pixels) is the starting frame, null the whole one. */
    void applyCropRect(RectF rectInfo, int cropFlag, int width, int height);

    int getPeekHeight();
}
