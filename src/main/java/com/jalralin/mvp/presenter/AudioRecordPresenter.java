/*
 * Records a voice-over into a WAV file in the app's files directory while the shared player plays
 * from where it stood. startRecording stores the start position and starts the recorder and the
 * player together. toggleRecord pauses the player and stops the recorder, keeping the returned
 * duration; applyRecord turns that duration into an audio clip placed at the start position.
 * Apply, redo and cancel all call toggleRecord first, so each works whether or not a take is still
 * running; redo and cancel delete the file, and apply and cancel close the panel.
 */
package com.jalralin.mvp.presenter;

import android.graphics.Color;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.videoengine.VideoClip;
import com.jalralin.mvp.view.AudioRecordView;
import com.showhp.screenrecorder.application.AppContext;

import java.io.File;
import java.io.IOException;

import unnamed.VoiceRecorder;

/**
 * Records a voice-over from the player's position while the video plays. After the countdown the
 * recording runs until toggled off; apply puts it on the audio track where it started, redo
 * throws it away for a new take, cancel and back leave without it.
 */
public class AudioRecordPresenter {
    private final AudioRecordView view;
    private final ClipManager clipManager = ClipManager.getInstance(AppContext.getInstance());
    private final PlaybackPresenter player = PlaybackPresenter.getInstance();
    private final VoiceRecorder recorder = new VoiceRecorder();
    /**
     * There is one file per presenter, named by the creation time in milliseconds. Every take of
     * this panel is recorded to this same path, which redo and cancel delete.
     */
    private final File file;
    private long startPosition;
    private long duration;
    private boolean dragging;

    public AudioRecordPresenter(AudioRecordView view) {
        this.view = view;
        file = new File(new File(AppContext.getInstance().getFilesDir(), "record"),
                "voice_" + System.currentTimeMillis() + ".wav");
        // The player starts paused so nothing plays before the countdown ends.
        player.pause();
    }

    /** The countdown ended: the video plays and the microphone records. */
    public void startRecording() {
        if (recorder.isRecording()) {
            return;
        }
        // Read before play() so the take's start matches the frame shown when the countdown ended.
        startPosition = player.getCurrentPosition();
        view.setLineStart(startPosition);
        recorder.start(file.getPath());
        player.play();
    }

    public boolean isRecording() {
        return recorder.isRecording();
    }

    /** Ends a running recording. */
    public void toggleRecord() {
        if (!recorder.isRecording()) {
            return;
        }
        player.pause();
        try {
            duration = recorder.stop();
        } catch (IOException e) {
            LogUtils.log("AudioRecordPresenter", "record failed: " + e);
            // A failed stop counts as a zero-length take, so applyRecord adds no clip for it.
            duration = 0;
        }
        view.setLineEnd(startPosition + duration);
        view.showRecordFinished();
        view.refreshTrack();
    }

    /** The voice-over goes on the audio track where it started. */
    public void applyRecord() {
        toggleRecord();
        // Zero means either no take or a failed stop; then nothing is added and the panel just
        // closes.
        if (duration > 0) {
            VideoClip clip = new VideoClip();
            clip.path = file.getPath();
            clip.duration = duration;
            // endTime equals the recorded length, so the clip runs to the end of the take.
            clip.endTime = duration;
            clip.timelineStart = startPosition;
            clip.color = Color.parseColor("#E2535C");
            clipManager.addAudioClip(clip);
        }
        close();
    }

    /** A new take: the recording is thrown away and the countdown starts again. */
    public void restoreRecord() {
        toggleRecord();
        file.delete();
        duration = 0;
        // The player goes back to where this take began, so the next startRecording reads the same
        // start position.
        player.seekTo(startPosition);
        view.resetRecord();
    }

    public void cancelRecord() {
        toggleRecord();
        file.delete();
        close();
    }

    public void handleBack() {
        cancelRecord();
    }

    private void close() {
        view.removeFragment(view.getClass());
        view.showVideoTrack(true);
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    /** The player may play while nothing is recorded and the timeline is not dragged. */
    public boolean isPlayable() {
        // Any one of the three blocks playback; for example, while the countdown shows, the player
        // must not run ahead of the take's start.
        return !recorder.isRecording() && !dragging && !view.isCountingDown();
    }

    public void onSwap() {
        player.pause();
    }
}
