/*
 * Fills the five view fields of a RemoveAdsFragment from its layout in the constructor and sets
 * them back to null in unbind, so the fragment keeps no views after it lets go of its layout.
 */
package com.jalralin.instashot.fragment.video;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.showhp.screenrecorder.R;

import butterknife.internal.Utils;

public class RemoveAdsFragment_ViewBinding implements Unbinder {
    private RemoveAdsFragment target;

    @UiThread
    public RemoveAdsFragment_ViewBinding(RemoveAdsFragment target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class makes the lookup throw, with the quoted field
        // name in the message.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mRemoveWatermarkPrices = Utils.findRequiredViewAsType(source, R.id.removeWatermarkPrice, "field 'mRemoveWatermarkPrices'", TextView.class);
        target.mRemoveWatermarkBuy = Utils.findRequiredView(source, R.id.remove_watermark_buy, "field 'mRemoveWatermarkBuy'");
        target.mRemoveWatermarkAd = Utils.findRequiredView(source, R.id.remove_watermark_ad, "field 'mRemoveWatermarkAd'");
        target.mRemoveAdsLayout = Utils.findRequiredView(source, R.id.removeAdsLayout, "field 'mRemoveAdsLayout'");
    }

    @CallSuper
    @Override
    public void unbind() {
        RemoveAdsFragment target = this.target;
        // A second unbind throws instead of passing silently, because the first one already
        // cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressBar = null;
        target.mRemoveWatermarkPrices = null;
        target.mRemoveWatermarkBuy = null;
        target.mRemoveWatermarkAd = null;
        target.mRemoveAdsLayout = null;
    }
}
