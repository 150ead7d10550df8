package com.showhp.screenrecorder.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.showhp.screenrecorder.R;
import com.showhp.videoglitch.picker.PickerActivity;

/**
 * The launcher: "Edit video" and "Edit photo" open the picker for videos (1) or photos (2);
 * "Compress video" opens it for a video to compress.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_edit_video).setOnClickListener(this);
        findViewById(R.id.btn_edit_photo).setOnClickListener(this);
        findViewById(R.id.btn_compress_video).setOnClickListener(this);
        findViewById(R.id.btn_store).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_store) {
            startActivity(new Intent(this, StoreActivity.class));
            return;
        }
        Intent intent = new Intent(this, PickerActivity.class);
        intent.putExtra("YilIilI", v.getId() == R.id.btn_edit_photo ? 2 : 1);
        intent.putExtra("compressMode", v.getId() == R.id.btn_compress_video);
        startActivity(intent);
    }
}
