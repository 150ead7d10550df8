package com.jalralin.instashot.common;

import android.graphics.Bitmap;
import android.net.Uri;

import com.jalralin.instashot.videoengine.MediaClipItem;
import com.jalralin.instashot.videoengine.VideoFileInfo;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * One video clip of the project. Times are microseconds of the source file: the original range
 * and the trimmed range inside it. Thumbnails of the film strip are kept per slot index.
 */
public class MediaClip {
    private Uri uri;
    private String path;
    private int rotation;
    private long originalStartTime;
    private long originalEndTime;
    private long startTime;
    private long endTime;
    private final Map<Integer, Bitmap> thumbnails = Collections.synchronizedMap(new HashMap<Integer, Bitmap>());
    private VideoFileInfo videoFileInfo;
    /** Playback speed: 2 plays the trimmed range in half the time. */
    private float speed = 1.0f;
    private int trackIndex;
    /** Sound level: 0 is mute, 1 the file's own level. */
    private float volume = 1.0f;
    /** Shown mirrored left to right. */
    private boolean flip;

    public MediaClip() {
    }

    /** A clip of the whole file, in the file's own rotation. */
    public MediaClip(VideoFileInfo info) {
        videoFileInfo = info;
        path = info.getPath();
        uri = Uri.fromFile(new File(path));
        rotation = info.getRotation();
        originalEndTime = endTime = info.getDuration();
    }

    /** Copies the clip's settings; film-strip thumbnails are not copied. */
    protected MediaClip(MediaClip src) {
        videoFileInfo = src.videoFileInfo;
        uri = src.uri;
        path = src.path;
        rotation = src.rotation;
        originalStartTime = src.originalStartTime;
        originalEndTime = src.originalEndTime;
        startTime = src.startTime;
        endTime = src.endTime;
        speed = src.speed;
        trackIndex = src.trackIndex;
        volume = src.volume;
        flip = src.flip;
    }

    public MediaClip copy() {
        return new MediaClipItem(this);
    }

    /** Length on the timeline in microseconds: the trimmed range at the clip's speed. */
    public long getDuration() {
        return (long) ((endTime - startTime) / speed);
    }

    public long getDurationMs() {
        return getDuration() / 1000L;
    }

    public boolean isValid() {
        return videoFileInfo != null && endTime > startTime;
    }

    public VideoFileInfo getVideoFileInfo() {
        return videoFileInfo;
    }

    public int getWidth() {
        return videoFileInfo.getWidth();
    }

    public int getHeight() {
        return videoFileInfo.getHeight();
    }

    public long getFileSize() {
        return videoFileInfo.getFileSize();
    }

    /** Width over height as shown, after the clip's rotation. */
    public float getRatio() {
        return rotation % 180 == 0 ? (float) getWidth() / getHeight() : (float) getHeight() / getWidth();
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public boolean isFlip() {
        return flip;
    }

    public void setFlip(boolean flip) {
        this.flip = flip;
    }

    public void setTrackIndex(int trackIndex) {
        this.trackIndex = trackIndex;
    }

    public Uri getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    public int getRotation() {
        return rotation;
    }

    public long getOriginalStartTime() {
        return originalStartTime;
    }

    public long getOriginalEndTime() {
        return originalEndTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public Bitmap getThumbnail(int index) {
        return thumbnails.get(index);
    }

    public void setThumbnail(int index, Bitmap bitmap) {
        thumbnails.put(index, bitmap);
    }

    public int getThumbnailCount() {
        return thumbnails.size();
    }
}
