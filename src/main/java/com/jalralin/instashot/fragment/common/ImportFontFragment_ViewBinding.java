/*
 * Butter Knife binder for ImportFontFragment. It finds the list and the apply and cancel images by
 * id in the root view and assigns them to the fragment's fields; unbind nulls them again. Bind
 * after the view is inflated and before the fragment uses those fields, and unbind only once.
 */
package com.jalralin.instashot.fragment.common;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.showhp.screenrecorder.R;

import butterknife.internal.Utils;

public class ImportFontFragment_ViewBinding implements Unbinder {
    private ImportFontFragment target;

    @UiThread
    public ImportFontFragment_ViewBinding(ImportFontFragment importFontFragment, View view) {
        this.target = importFontFragment;
        // findRequiredViewAsType throws when the id is absent or the view is another type, naming
        // the field in the message.
        importFontFragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        importFontFragment.mApplyImageView = Utils.findRequiredViewAsType(view, R.id.applyImageView, "field 'mApplyImageView'", AppCompatImageView.class);
        importFontFragment.mCancelImageView = Utils.findRequiredViewAsType(view, R.id.cancelImageView, "field 'mCancelImageView'", AppCompatImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImportFontFragment importFontFragment = this.target;
        // Unbinding twice is an error: the first call nulls target, so the second call throws
        // here.
        if (importFontFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        importFontFragment.mRecyclerView = null;
        importFontFragment.mApplyImageView = null;
        importFontFragment.mCancelImageView = null;
    }
}
