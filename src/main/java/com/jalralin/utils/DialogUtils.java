/*
 * Builds and shows the app's message dialogs on the given activity; each call makes a new dialog
 * straight away. Several of them send the error code to ScreenUtils.reportEvent under a prefix for
 * their kind, such as "VideoEditError/". Those reports go out before the user answers, except in
 * showErrorDialog, where only tapping Yes reports. Messages that carry a code show it in
 * parentheses after the text, e.g. "Cannot open (3)". Only createSaveFailedDialog returns its
 * dialog, so it is the only one a caller can dismiss later.
 */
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

    /** The answers of the error dialog that the page that opened it handles. */
    public interface ReportViewListener {
        void onNoButtonClicked();

        void onCancel();
    }

    /**
     * A page could not open its media: the message and error code. With report, Yes first sends
     * the error code to the event log; Yes and No both end in the listener's onNoButtonClicked,
     * back or a tap outside in its onCancel.
     */
    public static void showErrorDialog(Activity activity, boolean report, String message, int errorCode,
                                       ReportViewListener listener) {
        // The builder is kept in a variable so that the Yes button can be added below only when
        // report is set; without report, No is the only button.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message + " (" + errorCode + ")")
                .setOnCancelListener(dialog -> listener.onCancel())
                .setNegativeButton(R.string.no, (dialog, which) -> listener.onNoButtonClicked());
        if (report) {
            // The event is reported before the listener runs, so a listener that finishes the
            // activity cannot stop the report.
            builder.setPositiveButton(R.string.yes, (dialog, which) -> {
                ScreenUtils.reportEvent("OpenMediaFailed/" + errorCode);
                listener.onNoButtonClicked();
            });
        }
        builder.show();
    }

    /** A source file of the save is gone: the message, with OK. */
    public static void showFileNotFoundDialog(Activity activity, boolean report, String message, int errorCode) {
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    /** Shows the "save failed" dialog with the error code; clicks on its retry button go to listener. */
    public static Dialog createSaveFailedDialog(Activity activity, int errorCode, View.OnClickListener listener) {
        // requestWindowFeature has to come before setContentView, because the platform rejects
        // window features once content is set.
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.save_failed_dialog);
        ((TextView) dialog.findViewById(R.id.save_failed_code))
                .setText(activity.getString(R.string.save_video_failed_code, errorCode));
        // The listener only receives the click; the dialog stays open until the caller dismisses
        // the returned dialog.
        dialog.findViewById(R.id.btn_retry).setOnClickListener(listener);
        dialog.show();
        return dialog;
    }

    /** A photo save failed: the message and error code, with OK (report: the code goes to the event log). */
    public static void showReportErrorDialog(Activity activity, boolean report, String message, int errorCode) {
        // The report is sent before the dialog appears, whether or not the user ever taps OK.
        if (report) {
            ScreenUtils.reportEvent("SaveImageFailed/" + errorCode);
        }
        new AlertDialog.Builder(activity).setMessage(message + " (" + errorCode + ")")
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /** The outcome of a save from the editor of source: textRes, and the path when it was written. */
    public static void showSaveResultDialog(Activity activity, boolean result, String path, int textRes, String source) {
        // On failure only the text of textRes shows; on success the path follows on a new line.
        new AlertDialog.Builder(activity).setMessage(activity.getString(textRes) + (result ? "\n" + path : ""))
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /** An error of the video editor: the message and its code, with OK (report: the code goes to the event log). */
    public static void show(Activity activity, boolean report, String message, int errorCode) {
        // A null wrapper selects the plain OK-only form below.
        show(activity, report, message, errorCode, null);
    }

    /** The same; with a wrapper, OK and Cancel go to its onPositive and onNegative. */
    public static void show(Activity activity, boolean report, String message, int errorCode,
                            AbstractClickWrapper wrapper) {
        if (report) {
            ScreenUtils.reportEvent("VideoEditError/" + errorCode);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message + " (" + errorCode + ")");
        // With no wrapper, OK only closes the dialog and there is no Cancel button. Closing with
        // back calls neither wrapper method in either form.
        if (wrapper == null) {
            builder.setPositiveButton(android.R.string.ok, null);
        } else {
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> wrapper.onPositive())
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> wrapper.onNegative());
        }
        builder.show();
    }

    /** A duration (microseconds) as clock text, with OK. */
    public static void showDialog(Activity activity, long duration) {
        // formatTime expects microseconds, so a duration of 65,000,000 shows as "01:05".
        new AlertDialog.Builder(activity).setMessage(TimeFormatUtils.formatTime(duration))
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
