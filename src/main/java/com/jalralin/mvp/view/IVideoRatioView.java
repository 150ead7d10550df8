/*
 * Callbacks the ratio panel's presenter uses to set the fit icons, mark the chosen ratio, enable
 * the ratios, report crop changes, read the panel height and close the panel.
 */
package com.jalralin.mvp.view;

/** The ratio panel as its presenter drives it. */
public interface IVideoRatioView {
    void setFitOriginalIcon(int drawable);

    void setFitFitIcon(int drawable);

    void onCropChanged(boolean cropChanged);

    void setRatioEnabled(boolean isEnabled);

    /** Marks the preset of that shape (width over height); 0 or less marks Original. */
    void setSelectedRatio(float target);

    int getPanelHeight();

    void removeFragment(Class cls);
}
