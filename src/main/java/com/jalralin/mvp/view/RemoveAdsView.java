/*
 * Commands the remove-ads presenter sends its page: show the price, show progress, report success,
 * and redraw the preview.
 */
package com.jalralin.mvp.view;

/** The remove-ads offer: buy, or watch an ad. */
public interface RemoveAdsView {
    /** Redraw the preview's items (the watermark goes once ads are removed). */
    void invalidateItemView();

    void onRemoveAdsSuccess();

    void showProgress(boolean isShow);

    void showPrice(String price);
}
