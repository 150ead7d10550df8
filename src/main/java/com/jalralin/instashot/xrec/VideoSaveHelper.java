/*
 * save only opens the quality dialog. createPlan builds a SaveResult from the clips ClipManager
 * holds now and persists it with AppPreferences. calculateBitrateCap scales a bit rate by frame
 * area. Calling createPlan marks a save as pending even if the caller drops its result.
 */
package com.jalralin.instashot.xrec;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.common.MediaClip;
import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.instashot.videoengine.SaveResult;

import com.jalralin.instashot.fragment.video.VideoChooseQualityFragment;

import java.util.ArrayList;

/**
 * The editor's save button: asks for the output quality. The dialog's choice comes back to the
 * editor as a SaveVideoEvent, which plans the save (createPlan).
 */
public class VideoSaveHelper {
    private final FragmentActivity activity;

    public VideoSaveHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public void save() {
        // The dialog is registered in the fragment manager under its class name.
        new VideoChooseQualityFragment().show(activity.getSupportFragmentManager(),
                VideoChooseQualityFragment.class.getName());
    }

    /**
     * The save's plan for the project's clips (ClipManager): output file and size, bit rates in
     * bit/s, frame rate, and each clip's kept range, speed and volume in timeline order. It is
     * stored for the result page, which hands it to the save service.
     */
    public static SaveResult createPlan(Context context, int width, int height, int bitrate, int frameRate) {
        String folder = AppPreferences.getStorageDirectory(context);
        // For time T the output becomes folder/video_T.mp4 and the temporary file
        // folder/.tmp/video_T.mp4, both sharing one base name.
        String name = "video_" + System.currentTimeMillis();
        SaveResult result = new SaveResult();
        result.path = folder + "/" + name + ".mp4";
        result.tempFileBase = folder + "/.tmp/" + name;
        result.tempFilePath = result.tempFileBase + ".mp4";
        // The length of the whole timeline, summed by ClipManager, not of any single clip.
        result.duration = ClipManager.getInstance(context).getTotalDuration();
        result.videoWidth = width;
        result.videoHeight = height;
        // The quality choosers count in kbit/s, with 128 kbit/s of sound on top.
        result.videoBitrate = bitrate * 1000;
        // For example, a chooser value of 3000 becomes 3,000,000 bit/s of video.
        result.audioBitrate = 128000;
        result.frameRate = frameRate;
        result.clips = new ArrayList<>();
        // Each clip's field values are taken at this moment, in the order ClipManager returns
        // them.
        for (MediaClip clip : ClipManager.getInstance(context).getClips()) {
            SaveResult.Clip item = new SaveResult.Clip();
            item.path = clip.getPath();
            item.startTime = clip.getStartTime();
            item.endTime = clip.getEndTime();
            item.speed = clip.getSpeed();
            item.volume = clip.getVolume();
            result.clips.add(item);
        }
        // Stored before returning, so the result page can read the plan back from preferences.
        AppPreferences.setVideoTransCodeInfo(context, result);
        AppPreferences.setSendingSaveNeeded(context, true);
        // A new save: the last save's result, kept for the result page, is no longer this one's.
        AppPreferences.getPreferences(context).edit().remove("saveVideoResult").apply();
        return result;
    }

    /** The video bit rate (kbit/s) for width x height: 3000 at 640x640, growing with the area. */
    public static int calculateBitrateCap(int width, int height) {
        // Scales 3000 by area over 640x640: 1280x720 gives 3000*921600/409600 = 6750. Starting
        // with a float keeps width*3000*height from overflowing int; for 1920x1080 that product
        // exceeds 6 billion. The result is truncated.
        return (int) (width * 3000f * height / 640f / 640f);
    }
}
