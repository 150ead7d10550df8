/*
 * Connects VideoPressFragment's seeking-animation image and texture view to the inflated layout,
 * and clears both on unbind. Both ids are required with the given classes. unbind runs only once
 * and throws if called again.
 */
package com.jalralin.instashot.fragment.video;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.jalralin.mvp.view.TextureView;
import com.showhp.screenrecorder.R;

import butterknife.internal.Utils;

public class VideoPressFragment_ViewBinding implements Unbinder {

    private VideoPressFragment target;

    @UiThread
    public VideoPressFragment_ViewBinding(VideoPressFragment target, View source) {
        this.target = target;

        target.mSeekingView = Utils.findRequiredViewAsType(source, R.id.seeking_anim, "field 'mSeekingView'", ImageView.class);
        target.mTextureView = Utils.findRequiredViewAsType(source, R.id.textureView, "field 'mTextureView'", TextureView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before the fields so that a second unbind is detected.
        VideoPressFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSeekingView = null;
        target.mTextureView = null;
    }
}
