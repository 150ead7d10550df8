/*
 * Dialog shown when importing a video fails, with a title, a message and a single button that
 * closes it; both the display and the button press are logged.
 */
package com.jalralin.instashot.fragment.video;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.showhp.screenrecorder.R;

import unnamed.BaseDialogFragment;
import unnamed.ImportFailedLogger;

/**
 * Show import failed dialog
 */

public class ImportVideoFailedFragment extends BaseDialogFragment {

    @BindView(R.id.import_failed_title)
    TextView mImportFailedTitle;

    @BindView(R.id.import_failed_content)
    TextView mImportFailedContent;

    @BindView(R.id.btn_yes)
    Button mBtnYes;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Logs the display only on first creation, not when the dialog is rebuilt from saved
        // state, for example after a rotation.
        if (savedInstanceState == null) {
            ImportFailedLogger.logShown();
        }

        mBtnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog before recording the click.
                onCloseDialog();
                ImportFailedLogger.logClicked();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.show_import_failed_dlg;
    }

}
