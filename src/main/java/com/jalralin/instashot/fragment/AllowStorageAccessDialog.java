/*
 * Shows a dialog asking the user to grant storage access, or camera access once storage is already
 * granted, and passes the user's choice to a StorageAccessListener. The layout is inflated in
 * onCreateView, and the buttons are wired and labelled in onViewCreated. Each click dismisses the
 * dialog, logs an analytics event and then calls the listener. Cancelling the dialog is reported
 * to the listener as a close.
 */
package com.jalralin.instashot.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalralin.baseutils.utils.AnalyticsUtils;
import com.jalralin.instashot.fragment.common.BaseDialogFragment;
import com.showhp.screenrecorder.R;

import pub.devrel.easypermissions.EasyPermissions;

public class AllowStorageAccessDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView allowStorageButton;
    private ImageView closeButton;
    /**
     * Optional callback set through setListener. Every call site checks it for null, so a dialog
     * shown without one still dismisses and logs but notifies no one.
     */
    private StorageAccessListener listener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.allow_storage_access_dialog, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        allowStorageButton = (TextView) view.findViewById(R.id.btn_allow_storage_access);
        closeButton = (ImageView) view.findViewById(R.id.btn_close);

        allowStorageButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Tints the close icon with a fixed colour rather than the drawable's own.
        closeButton.setColorFilter(Color.parseColor("#e2e2e2"));

        updateButtonText();
    }

    public void setListener(StorageAccessListener listener) {
        this.listener = listener;
    }

    /**
     * Picks the button label from the current grants. With storage granted but camera not, it asks
     * for camera access. In every other case, including both granted or neither, it asks for
     * storage access.
     */
    private void updateButtonText() {
        if (EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && !EasyPermissions.hasPermissions(mContext, Manifest.permission.CAMERA)) {
            allowStorageButton.setText(com.jalralin.instashot.R.string.allow_camera_access);
        } else {
            allowStorageButton.setText(com.jalralin.instashot.R.string.allow_storage_access);
        }
    }

    @Override
    protected Builder createContentView(Builder builder) {
        return null;
    }

    @Override
    public void onClick(View view) {
        // Dismissal comes first, and any exception from it is only printed, so the analytics event
        // and listener call below still run.
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        switch (view.getId()) {
            case R.id.btn_allow_storage_access:
                AnalyticsUtils.logEvent(mContext, "AllowStorageAccessFragment", "AllowStorageAccess", "OK");
                if (listener != null) {
                    listener.onAllowClicked();
                }
                break;
            case R.id.btn_close:
                AnalyticsUtils.logEvent(mContext, "AllowStorageAccessFragment", "AllowStorageAccess", "Close");
                if (listener != null) {
                    listener.onCloseClicked();
                }
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        AnalyticsUtils.logEvent(mContext, "AllowStorageAccessFragment", "AllowStorageAccess", "Dismiss");
    }

    /**
     * Cancelling, for example with the back key, tells the listener the same thing as the close
     * button, but without logging the "Close" event.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCloseClicked();
        }
    }

    public interface StorageAccessListener {
        void onAllowClicked();

        void onCloseClicked();
    }
}
