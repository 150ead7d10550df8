/*
 * Routes the launcher's six buttons: onCreate points each at onClick, which checks the store
 * button first, then the two fragment pages. Every other button goes to the picker with extras for
 * the media type and compress mode. Only the view id picks the path, so a new button reaches the
 * picker unless it is handled earlier.
 */
package com.showhp.screenrecorder.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jalralin.instashot.fragment.AcknowledgeFragment;
import com.jalralin.instashot.fragment.FilterManageFragment;
import com.showhp.screenrecorder.R;
import com.showhp.videoglitch.picker.PickerActivity;

import unnamed.FragmentNavigator;

/**
 * The launcher: "Edit video" and "Edit photo" open the picker for videos (1) or photos (2);
 * "Compress video" opens it for a video to compress. "Store" opens the store page (StoreActivity);
 * "Manage filters" and "Acknowledgements" open those pages over the launcher.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_edit_video).setOnClickListener(this);
        findViewById(R.id.btn_edit_photo).setOnClickListener(this);
        findViewById(R.id.btn_compress_video).setOnClickListener(this);
        findViewById(R.id.btn_store).setOnClickListener(this);
        findViewById(R.id.btn_manage_filters).setOnClickListener(this);
        findViewById(R.id.btn_acknowledgements).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_store) {
            startActivity(new Intent(this, StoreActivity.class));
            return;
        }
        if (v.getId() == R.id.btn_manage_filters || v.getId() == R.id.btn_acknowledgements) {
            // The fragment is placed in android.R.id.content, the activity's whole content area,
            // so it covers the launcher's buttons.
            FragmentNavigator.openFragment(this, v.getId() == R.id.btn_manage_filters ? FilterManageFragment.class
                    : AcknowledgeFragment.class, 0, 0, 0, null, android.R.id.content, 0);
            return;
        }
        Intent intent = new Intent(this, PickerActivity.class);
        // The photo button gives 2; edit video and compress video both give 1, so only
        // compressMode tells those two apart.
        intent.putExtra("YilIilI", v.getId() == R.id.btn_edit_photo ? 2 : 1);
        // True only for the compress button.
        intent.putExtra("compressMode", v.getId() == R.id.btn_compress_video);
        startActivity(intent);
    }
}
