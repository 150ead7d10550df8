/*
 * Sets up the style pages on the first call to onVisibleToUser only; the flag makes every later
 * call do nothing.
 */
package com.jalralin.mvp.presenter;

import com.jalralin.mvp.view.TextStyleView2;

/**
 * Builds the style pages the first time the style panel is shown.
 */
public class TextStylePresenter {
    private final TextStyleView2 view;
    private boolean pagesSetUp;

    public TextStylePresenter(TextStyleView2 view) {
        this.view = view;
    }

    public void onVisibleToUser() {
        if (!pagesSetUp) {
            pagesSetUp = true;
            view.setupViewPager();
        }
    }
}
