package com.jalralin.instashot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.videoengine.MediaClipItem;
import com.jalralin.instashot.videoengine.SaveResult;
import com.jalralin.instashot.videoengine.VideoFileInfo;
import com.jalralin.instashot.xrec.CompressInfoPanel;
import com.jalralin.instashot.xrec.VideoSaveHelper;
import com.jalralin.utils.EventBusHelper;
import com.showhp.screenrecorder.R;
import com.showhp.screenrecorder.utils.FileCheckUtils;
import com.showhp.screenrecorder.utils.ToastHelper;

import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;
import java.util.Collections;

import unnamed.SaveVideoEvent;

/**
 * Compresses one video: shows its size and resolution, lets the user choose the output resolution
 * and quality with the estimated size (CompressInfoPanel), and saves it through the result page and
 * the save service ("compressMode"). The video is the project's only clip; a start with
 * "Key.File.Path" makes it so, and the result page comes back here while the clip is kept.
 */
public class VideoCompressActivity extends BaseActivity implements View.OnClickListener {
    private CompressInfoPanel infoPanel;

    /** An empty or missing file is refused with a toast, as VideoEditActivity.start refuses it. */
    public static void start(Context context, String path) {
        if (!FileCheckUtils.isValidFile(path, false)) {
            ToastHelper.show(R.string.open_video_failed_hint);
            return;
        }
        context.startActivity(new Intent(context, VideoCompressActivity.class).putExtra("Key.File.Path", path));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("Key.File.Path");
        if (path != null) {
            try {
                ClipManager.getInstance(this).setClips(Collections.singletonList(new MediaClipItem(VideoFileInfo.read(path))));
            } catch (IOException e) {
                ToastHelper.show(R.string.open_video_failed_hint);
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_video_compress);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_compress).setOnClickListener(this);
        infoPanel = new CompressInfoPanel(this);
        infoPanel.setClipInfo(ClipManager.getInstance(this).getClip(0));
        EventBusHelper.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_compress) {
            infoPanel.submitCompression();
        } else {
            finish();
        }
    }

    /** The chosen output: the result page runs the save and shows it. */
    @Subscribe
    public void onEvent(SaveVideoEvent event) {
        SaveResult plan = VideoSaveHelper.createPlan(this, event.width, event.height, event.bitrate, event.frameRate);
        startActivity(new Intent(this, VideoResultActivity.class).putExtra("Key.Save.File.Path", plan.path)
                .putExtra("Key.Media.Mime.Type", "video/mp4").putExtra("compressMode", true));
        finish();
    }

    /** This page has no player, so there is no playback position to keep. */
    public Pair<Long, String> getSavedPosition() {
        return null;
    }
}
