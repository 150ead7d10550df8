/*
 * Butter Knife binding for ImportVideoFailedFragment. The constructor finds the title, the content
 * text and the confirm button by id and assigns them to the dialog's fields. unbind drops those
 * references and can run only once.
 */
package com.jalralin.instashot.fragment.video;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.showhp.screenrecorder.R;

import butterknife.internal.Utils;

public class ImportVideoFailedFragment_ViewBinding implements Unbinder {

    private ImportVideoFailedFragment target;

    @UiThread
    public ImportVideoFailedFragment_ViewBinding(ImportVideoFailedFragment target, View source) {
        this.target = target;
        // Throws if a required view is absent or of the wrong class, using the quoted field name
        // in the message.
        target.mImportFailedTitle = Utils.findRequiredViewAsType(source, R.id.import_failed_title, "field 'mImportFailedTitle'", TextView.class);
        target.mImportFailedContent = Utils.findRequiredViewAsType(source, R.id.import_failed_content, "field 'mImportFailedContent'", TextView.class);
        target.mBtnYes = Utils.findRequiredViewAsType(source, R.id.btn_yes, "field 'mBtnYes'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImportVideoFailedFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views, so the dialog does not keep them after its view
        // is gone.
        target.mImportFailedTitle = null;
        target.mImportFailedContent = null;
        target.mBtnYes = null;
    }
}
