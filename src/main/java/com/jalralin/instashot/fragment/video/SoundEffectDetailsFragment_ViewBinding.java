/*
 * Binds the back button, the effect list and the outer details layout of a
 * SoundEffectDetailsFragment, which that fragment uses from onViewCreated on, and sets them back
 * to null on unbind.
 */
package com.jalralin.instashot.fragment.video;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.showhp.screenrecorder.R;

import butterknife.internal.Utils;

public class SoundEffectDetailsFragment_ViewBinding implements Unbinder {
    private SoundEffectDetailsFragment target;

    @UiThread
    public SoundEffectDetailsFragment_ViewBinding(SoundEffectDetailsFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the layout lacks the id or the view has another
        // type.
        target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", AppCompatImageView.class);
        target.mEffectRecyclerView = Utils.findRequiredViewAsType(source, R.id.effect_recyclerView, "field 'mEffectRecyclerView'", RecyclerView.class);
        target.mEffectDetailsLayout = Utils.findRequiredViewAsType(source, R.id.effect_details_layout, "field 'mEffectDetailsLayout'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SoundEffectDetailsFragment target = this.target;
        // Only the first unbind succeeds; this.target is set to null before the fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnBack = null;
        target.mEffectRecyclerView = null;
        target.mEffectDetailsLayout = null;
    }
}
