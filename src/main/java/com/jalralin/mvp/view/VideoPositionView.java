/*
 * Commands and queries the position presenter uses on its panel: the zoom bar's range and value,
 * the fit-mode buttons and their orientation, the ratio text, alignment lines, apply-to-all, panel
 * height, the selected clip, and closing.
 */
package com.jalralin.mvp.view;

/** The position panel as its presenter drives it. */
public interface VideoPositionView {
    void setZoomMax(int max);

    void setZoomProgress(int progress);

    void setZoomProgressAndEnable(int progress);

    /** Highlights the button of fit mode focusMode. */
    void updateFitButtons(int focusMode);

    /** True turns the left/right buttons into top/bottom. */
    void setSwapped(boolean swapped);

    void setRatioText(String ratio);

    void setAlignLineHorizontalVisible(boolean visible);

    void setAlignLineVerticalVisible(boolean visible);

    void setApplyAllVisible(boolean visible);

    int getPanelHeight();

    int getSelectedClipIndex();

    void removeFragment(Class cls);
}
