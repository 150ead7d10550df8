/*
 * Lets the text style presenter build its pager of style pages.
 */
package com.jalralin.mvp.view;

/** The text style panel: a pager of style pages (colour, border, background, shadow). */
public interface TextStyleView2 {
    void setupViewPager();
}
