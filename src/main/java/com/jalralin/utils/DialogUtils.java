package com.jalralin.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.showhp.screenrecorder.R;

/**
 * The app's message dialogs.
 */
public class DialogUtils {

    /** A source file of the save is gone: the message, with OK. */
    public static void showFileNotFoundDialog(Activity activity, boolean report, String message, int errorCode) {
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    /** Shows the "save failed" dialog with the error code; clicks on its retry button go to listener. */
    public static Dialog createSaveFailedDialog(Activity activity, int errorCode, View.OnClickListener listener) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.save_failed_dialog);
        ((TextView) dialog.findViewById(R.id.save_failed_code))
                .setText(activity.getString(R.string.save_video_failed_code, errorCode));
        dialog.findViewById(R.id.btn_retry).setOnClickListener(listener);
        dialog.show();
        return dialog;
    }
}
