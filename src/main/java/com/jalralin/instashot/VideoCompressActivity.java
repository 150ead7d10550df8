/*
 * When started with a path, loads that file as the shared ClipManager's clip, then sets up the
 * player controls and the compress panel, and leaves the save itself to the result page. Control
 * leaves through the event bus: a SaveVideoEvent received here becomes a save plan, whose path
 * starts the result page before this activity closes. The shared PlaybackPresenter reports
 * positions back through PositionListener to drive the control bar, and it is paused when the page
 * is destroyed.
 */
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
import com.jalralin.instashot.xrec.PlayerControlBase;
import com.jalralin.instashot.xrec.VideoSaveHelper;
import com.jalralin.mvp.presenter.PlaybackPresenter;
import com.jalralin.mvp.view.PlaybackView;
import com.jalralin.utils.EventBusHelper;
import com.showhp.screenrecorder.R;
import com.showhp.screenrecorder.utils.FileCheckUtils;
import com.showhp.screenrecorder.utils.TimeFormatUtils;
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
 * The preview plays it on the editor's player: a tap on the video plays or pauses, the bar seeks.
 */
public class VideoCompressActivity extends BaseActivity implements View.OnClickListener, PlaybackView,
        PlaybackPresenter.PositionListener {
    /**
     * Created in onCreate after playerControl; the compress button uses it.
     */
    private CompressInfoPanel infoPanel;
    private PlayerControlBase playerControl;

    /** An empty or missing file is refused with a toast, as VideoEditActivity.start refuses it. */
    public static void start(Context context, String path) {
        // Checked before launching, so the activity never opens on an empty or missing file.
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
        // A null path means the page came back from the result page, so the clip already in
        // ClipManager is reused.
        if (path != null) {
            try {
                // Replaces all clips with this one file; if reading its info throws IOException,
                // the activity ends before any view is set.
                ClipManager.getInstance(this).setClips(Collections.singletonList(new MediaClipItem(VideoFileInfo.read(path))));
            } catch (IOException e) {
                ToastHelper.show(R.string.open_video_failed_hint);
                finish();
                return;
            }
        }
        // Inflated only after the clip is in place, because the panel below reads it.
        setContentView(R.layout.activity_video_compress);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_compress).setOnClickListener(this);
        // Before the info panel, which keeps the player's position with each choice.
        playerControl = new PlayerControlBase(findViewById(R.id.video_ctrl_layout));
        infoPanel = new CompressInfoPanel(this);
        // Index 0 assumes a clip exists; this holds after setClips or after a return from the
        // result page.
        infoPanel.setClipInfo(ClipManager.getInstance(this).getClip(0));
        PlaybackPresenter player = PlaybackPresenter.getInstance();
        // This activity receives position updates and passes them on to the control bar.
        player.setPositionListener(this);
        // A new video starts at its beginning; back from the result page, where the player stands.
        player.seekToClip(-1, path != null ? 0 : player.getCurrentPosition(), true);
        // Registered last, so a SaveVideoEvent can only arrive once the panel and player are
        // ready.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses the shared player so it stops once the page closes; unregistering then stops
        // further save events.
        PlaybackPresenter.getInstance().pause();
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onPositionChanged(long position, boolean playing) {
        // Integer division drops the remainder before formatting, so positions 5000 and 5999 both
        // format from 5.
        playerControl.setPlaybackPosition(position, TimeFormatUtils.formatTime(position / 1000, true));
    }

    @Override
    public void onClick(View v) {
        // Any other clicked view, that is btn_back, closes the page.
        if (v.getId() == R.id.btn_compress) {
            // The save does not start here; it starts only in onEvent, when a SaveVideoEvent
            // arrives.
            infoPanel.submitCompression();
        } else {
            finish();
        }
    }

    /** The chosen output: the result page runs the save and shows it. */
    @Subscribe
    public void onEvent(SaveVideoEvent event) {
        // The plan turns the chosen size, bitrate and frame rate into an output; its path is where
        // the result page saves.
        SaveResult plan = VideoSaveHelper.createPlan(this, event.width, event.height, event.bitrate, event.frameRate);
        // The extras carry the target path, the mp4 type and the compress flag that the result
        // page reads.
        startActivity(new Intent(this, VideoResultActivity.class).putExtra("Key.Save.File.Path", plan.path)
                .putExtra("Key.Media.Mime.Type", "video/mp4").putExtra("compressMode", true));
        // Closing here means a return from the result page starts this activity without
        // Key.File.Path, so onCreate takes the no-path branch.
        finish();
    }

    /** The player's position and its label, kept for the way back from the result page. */
    public Pair<Long, String> getSavedPosition() {
        return playerControl.getTimeInfo();
    }
}
