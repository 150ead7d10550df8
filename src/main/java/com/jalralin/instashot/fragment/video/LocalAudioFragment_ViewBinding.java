/*
 * Butter Knife binding that finds the required RecyclerView for LocalAudioFragment by id and
 * clears it on unbind.
 */
package com.jalralin.instashot.fragment.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.showhp.screenrecorder.R;

import butterknife.internal.Utils;

public class LocalAudioFragment_ViewBinding implements Unbinder {

    private LocalAudioFragment target;

    @UiThread
    public LocalAudioFragment_ViewBinding(LocalAudioFragment target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocalAudioFragment target = this.target;
        // unbind may run only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
