/*
 * Commands and queries the background presenter uses on its panel: colour and blur choices, the
 * custom image tile and picker, apply-to-all, alignment lines, the panel's height limit, and
 * closing.
 */
package com.jalralin.mvp.view;

import android.os.Bundle;

import com.jalralin.instashot.store.element.ColorStoreItem;
import com.jalralin.utils.BlurInfo;

import java.util.List;

import unnamed.BlurBackgroundItem;

/** The background panel as its presenter drives it. */
public interface VideoBackgroundView {
    Bundle getArguments();

    void setColorElements(List<ColorStoreItem> itemList);

    void setBlurItem(BlurInfo blurInfo);

    /**
     * blurLevel picks which blur item shows as selected.
     */
    void setBlurSelection(int blurLevel);

    void openImagePicker();

    void setBlurItems(List<BlurBackgroundItem> backgroundItems);

    void setApplyAllVisible(boolean visible);

    /** True while a custom image is set: its tile shows it and offers to delete it. */
    void setBlurEnabled(boolean enabled);

    void setAlignLineHorizontalVisible(boolean visible);

    void setAlignLineVerticalVisible(boolean visible);

    int getMaxPanelHeight();

    void removeFragment(Class cls);
}
