/*
 * Binds the single effect list of a SoundEffectWallFragment when the view is created and clears it
 * on unbind; a second unbind throws.
 */
package com.jalralin.instashot.fragment.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.showhp.screenrecorder.R;

import butterknife.internal.Utils;

public class SoundEffectWallFragment_ViewBinding implements Unbinder {
    private SoundEffectWallFragment target;

    @UiThread
    public SoundEffectWallFragment_ViewBinding(SoundEffectWallFragment target, View source) {
        this.target = target;

        // Throws, naming mEffectRecyclerView, if the layout has no such id or that view is not a
        // RecyclerView.
        target.mEffectRecyclerView = Utils.findRequiredViewAsType(source, R.id.effect_recyclerView, "field 'mEffectRecyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SoundEffectWallFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEffectRecyclerView = null;
    }
}
