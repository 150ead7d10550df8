/*
 * Connects VideoPositionFragment's annotated view fields to the inflated panel layout and clears
 * them again. The constructor resolves twenty ids from source and assigns them to target, and
 * unbind nulls the same twenty fields once. The fragment's onViewCreated uses these fields, so
 * they must be bound before it runs.
 */
package com.jalralin.instashot.fragment.video;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.jalralin.instashot.filter.ui.SeekBarWithTextView;
import com.showhp.screenrecorder.R;

import butterknife.internal.Utils;

public class VideoPositionFragment_ViewBinding implements Unbinder {

    /**
     * Null after unbind; this also serves as the flag that makes a second unbind throw.
     */
    private VideoPositionFragment target;

    @UiThread
    public VideoPositionFragment_ViewBinding(VideoPositionFragment target, View source) {
        this.target = target;

        // Each id must exist in source with the stated class, otherwise the lookup throws an
        // exception naming the field. btn_background is not bound here; the fragment looks it up
        // separately.
        target.mBtnApply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'mBtnApply'", ImageButton.class);
        target.mBtnApplyAll = Utils.findRequiredViewAsType(source, R.id.btn_apply_all, "field 'mBtnApplyAll'", ImageButton.class);
        target.mZoomInSeekbar = Utils.findRequiredViewAsType(source, R.id.zoomin_seekbar, "field 'mZoomInSeekbar'", SeekBarWithTextView.class);
        // Each fit option binds an icon, a label and a clickable container separately, because
        // updateFitButtons tints the icon and text while onClick listens on the container.
        target.mIconFitoriginal = Utils.findRequiredViewAsType(source, R.id.icon_fitoriginal, "field 'mIconFitoriginal'", ImageView.class);
        target.mTextFitoriginal = Utils.findRequiredViewAsType(source, R.id.text_fitoriginal, "field 'mTextFitoriginal'", TextView.class);
        target.mBtnFitoriginal = Utils.findRequiredViewAsType(source, R.id.btn_fitoriginal, "field 'mBtnFitoriginal'", RelativeLayout.class);
        target.mIconFitfull = Utils.findRequiredViewAsType(source, R.id.icon_fitfull, "field 'mIconFitfull'", ImageView.class);
        target.mTextFitfull = Utils.findRequiredViewAsType(source, R.id.text_fitfull, "field 'mTextFitfull'", TextView.class);
        target.mBtnFitfull = Utils.findRequiredViewAsType(source, R.id.btn_fitfull, "field 'mBtnFitfull'", RelativeLayout.class);
        target.mIconFitfit = Utils.findRequiredViewAsType(source, R.id.icon_fitfit, "field 'mIconFitfit'", ImageView.class);
        target.mTextFitfit = Utils.findRequiredViewAsType(source, R.id.text_fitfit, "field 'mTextFitfit'", TextView.class);
        target.mBtnFitfit = Utils.findRequiredViewAsType(source, R.id.btn_fitfit, "field 'mBtnFitfit'", RelativeLayout.class);
        target.mIconFitleft = Utils.findRequiredViewAsType(source, R.id.icon_fitleft, "field 'mIconFitleft'", ImageView.class);
        target.mTextFitleft = Utils.findRequiredViewAsType(source, R.id.text_fitleft, "field 'mTextFitleft'", TextView.class);
        target.mBtnFitleft = Utils.findRequiredViewAsType(source, R.id.btn_fitleft, "field 'mBtnFitleft'", RelativeLayout.class);
        target.mIconFitright = Utils.findRequiredViewAsType(source, R.id.icon_fitright, "field 'mIconFitright'", ImageView.class);
        target.mTextFitright = Utils.findRequiredViewAsType(source, R.id.text_fitright, "field 'mTextFitright'", TextView.class);
        target.mBtnFitright = Utils.findRequiredViewAsType(source, R.id.btn_fitright, "field 'mBtnFitright'", RelativeLayout.class);
        target.mTextRatio = Utils.findRequiredViewAsType(source, R.id.text_ratio, "field 'mTextRatio'", TextView.class);
        // mRatioInfoLayout is a plain View, so it uses findRequiredView with no type check; only
        // its presence is required.
        target.mRatioInfoLayout = Utils.findRequiredView(source, R.id.ratio_info_layout, "field 'mRatioInfoLayout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target before the fields means a repeated unbind throws at once instead of
        // nulling an already released fragment again.
        VideoPositionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment must not touch its bound views; methods such as updateFitButtons
        // would throw NullPointerException on the null fields.
        target.mBtnApply = null;
        target.mBtnApplyAll = null;
        target.mZoomInSeekbar = null;
        target.mIconFitoriginal = null;
        target.mTextFitoriginal = null;
        target.mBtnFitoriginal = null;
        target.mIconFitfull = null;
        target.mTextFitfull = null;
        target.mBtnFitfull = null;
        target.mIconFitfit = null;
        target.mTextFitfit = null;
        target.mBtnFitfit = null;
        target.mIconFitleft = null;
        target.mTextFitleft = null;
        target.mBtnFitleft = null;
        target.mIconFitright = null;
        target.mTextFitright = null;
        target.mBtnFitright = null;
        target.mTextRatio = null;
        target.mRatioInfoLayout = null;
    }
}
