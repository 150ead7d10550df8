/*
 * Turns a file path into a content URI and an ACTION_SEND intent, used both by this screen's
 * chooser and by direct sharing to one app. The screen itself shows nothing and finishes right
 * after starting the chooser.
 */
package com.showhp.screenrecorder.share.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * "Share to other apps": hands the saved file, with its MIME type, to the system's share sheet
 * and closes.
 */
public class SceneShareActivity extends Activity {

    public static void start(Activity activity, String mimeType, String path) {
        activity.startActivity(new Intent(activity, SceneShareActivity.class)
                .putExtra("mimeType", mimeType).putExtra("path", path));
    }

    /** ACTION_SEND of the file at path (through the app's FileProvider) as mimeType. */
    public static Intent createShareIntent(Context context, String path, String mimeType) {
        // The authority must match the FileProvider declared for this package, and the file must
        // lie under its configured paths or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        // The read grant lets the receiving app open the content URI without storage permission.
        return new Intent(Intent.ACTION_SEND).setType(mimeType).putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent send = createShareIntent(this, getIntent().getStringExtra("path"), getIntent().getStringExtra("mimeType"));
        startActivity(Intent.createChooser(send, null));
        finish();
    }
}
