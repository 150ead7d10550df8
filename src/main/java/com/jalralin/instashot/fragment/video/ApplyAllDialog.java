/*
 * A plain confirm dialog: OK posts a new ClipChangeEvent on the app's event bus, and Cancel only
 * closes it.
 */
package com.jalralin.instashot.fragment.video;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jalralin.utils.EventBusHelper;
import com.showhp.screenrecorder.R;

import unnamed.ClipChangeEvent;

/** Asks whether the clip's setting should go to all clips; yes posts ClipChangeEvent. */
public class ApplyAllDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built anew on each onCreateDialog. The post goes through the shared bus instance, so
        // whichever subscriber handles ClipChangeEvent does the applying, not this dialog.
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.apply_to_all_clips)
                .setPositiveButton(R.string.ok, (dialog, which) ->
                        EventBusHelper.getInstance().post(new ClipChangeEvent()))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
