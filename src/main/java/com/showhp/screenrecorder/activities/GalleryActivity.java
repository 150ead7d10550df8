/*
 * Opens a full-screen image viewer. start packs the path and two flags into the intent, and
 * onCreate reads back only the path. It decodes the file to screen size and shows it letterboxed
 * on black until tapped.
 */
package com.showhp.screenrecorder.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.jalralin.baseutils.utils.BitmapUtils;
import com.jalralin.utils.ScreenUtils;

/**
 * Shows a saved photo (or a video's picture) full screen; a tap closes it.
 */
public class GalleryActivity extends Activity {

    /** Opens the media at path (isVideo: a video) for requestCode; fromResult: opened by a result page. */
    public static void start(Activity activity, String path, boolean isVideo, int requestCode, boolean fromResult) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("Key.Media.Path", path);
        intent.putExtra("Key.Media.Is.Video", isVideo);
        intent.putExtra("Key.From.Result.Page", fromResult);
        // The viewer never sets a result, so the caller's onActivityResult sees RESULT_CANCELED
        // for requestCode when it closes.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Opaque black fills the bars FIT_CENTER leaves around a picture of a different aspect
        // ratio.
        imageView.setBackgroundColor(0xFF000000);
        String path = getIntent().getStringExtra("Key.Media.Path");
        // With no path extra the bitmap stays null and the screen shows only black; otherwise the
        // decode is asked for the screen's width and height.
        Bitmap bitmap = path == null ? null : BitmapUtils.decodeBitmap(this, ScreenUtils.getScreenWidth(this),
                ScreenUtils.getScreenHeight(this), Uri.fromFile(new java.io.File(path)));
        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(v -> finish());
        setContentView(imageView);
    }
}
