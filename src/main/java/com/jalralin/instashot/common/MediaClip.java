/*
 * Holds one clip's source file, its trim range, and how it is shown: rotation, speed, volume,
 * mirroring, crop, fit mode, zoom and background. Timeline length comes from the trimmed range
 * divided by speed. Shape comes from the file's size turned by rotation and narrowed by the crop.
 * getFrameRect combines shape, fit mode and zoom into the rectangle the clip takes in a frame.
 * copy and the copy constructor are how a MediaClipItem is made from a clip.
 */
package com.jalralin.instashot.common;

import android.graphics.Bitmap;
import android.graphics.RectF;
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
    /**
     * Each get and put holds the map's lock; iterating over it would need its own synchronized
     * block.
     */
    private final Map<Integer, Bitmap> thumbnails = Collections.synchronizedMap(new HashMap<Integer, Bitmap>());
    private VideoFileInfo videoFileInfo;
    /** Playback speed: 2 plays the trimmed range in half the time. */
    private float speed = 1.0f;
    private int trackIndex;
    /** Sound level: 0 is mute, 1 the file's own level. */
    private float volume = 1.0f;
    /** Shown mirrored left to right. */
    private boolean flip;
    /** Part of the frame kept, as fractions of the frame (0..1); null keeps the whole frame. */
    private RectF cropRect;
    /** How the clip sits in the project's frame: 1 fit, 2 fill, 3 left, 4 top, 5 right, 6 bottom, 7 original. */
    private int fitMode = 1;
    /** Scale on top of the fit mode: 1 is none. */
    private float zoom = 1.0f;
    /** Background: -1 off (a colour), 0..4 the clip blurred at that level, -2 a custom image blurred. */
    private int blurLevel = -1;
    /** Background colour, or the stops of a gradient. */
    private int[] backgroundColors = {0xFF000000};
    private Uri backgroundImage;

    public MediaClip() {
    }

    /** A clip of the whole file, in the file's own rotation. */
    public MediaClip(VideoFileInfo info) {
        videoFileInfo = info;
        path = info.getPath();
        uri = Uri.fromFile(new File(path));
        rotation = info.getRotation();
        // Both the original range and the trimmed range start at 0 and end at the file's duration.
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
        // The crop rectangle is copied, so the two clips can change it separately. The background
        // colour array and image are shared with the source.
        cropRect = src.cropRect == null ? null : new RectF(src.cropRect);
        fitMode = src.fitMode;
        zoom = src.zoom;
        blurLevel = src.blurLevel;
        backgroundColors = src.backgroundColors;
        backgroundImage = src.backgroundImage;
    }

    public MediaClip copy() {
        // Returns a MediaClipItem, so ClipManager stores the copy without wrapping it.
        return new MediaClipItem(this);
    }

    /** Length on the timeline in microseconds: the trimmed range at the clip's speed. */
    public long getDuration() {
        // For example, a range of 10 000 000 µs at speed 2 gives 5 000 000; the cast drops any
        // fraction.
        return (long) ((endTime - startTime) / speed);
    }

    public long getDurationMs() {
        // Truncates to whole milliseconds.
        return getDuration() / 1000L;
    }

    /** True for a photo clip: the editor's cut button then offers Duration instead of Trim. */
    public boolean isValid() {
        return videoFileInfo != null && videoFileInfo.isImage();
    }

    public VideoFileInfo getVideoFileInfo() {
        return videoFileInfo;
    }

    public int getWidth() {
        // Reads videoFileInfo, so on a clip made with the empty constructor this throws
        // NullPointerException.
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
        // A 1920x1080 file gives 1.78 at 0 or 180 degrees and 0.56 at 90 or 270. In Java, -90 %
        // 180 is -90, so -90 also counts as turned.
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
        // Replaces any bitmap already at that slot. getThumbnailCount counts filled slots, not the
        // length of the strip.
        thumbnails.put(index, bitmap);
    }

    public int getThumbnailCount() {
        return thumbnails.size();
    }

    /** Width over height as shown after rotation and crop. */
    public float getCroppedRatio() {
        // The crop's fractions scale the shape. For example, a 16:9 clip cropped to 0.5 wide and 1
        // high gives 16/9 × 0.5 ≈ 0.89.
        return cropRect == null ? getRatio() : getRatio() * cropRect.width() / cropRect.height();
    }

    /**
     * Where the clip is drawn in a frame of frameWidth x frameHeight: fitted whole (1, and 7 at its
     * own scale with no zoom), filling the frame (2), or fitted against the left/top (3, 4) or the
     * right/bottom (5, 6) edge; zoom then scales it about its centre.
     */
    public RectF getFrameRect(float frameWidth, float frameHeight) {
        float ratio = getCroppedRatio();
        // Fill takes the larger of the frame width and the width the frame height allows; the
        // other modes take the smaller. For example, ratio 2 in a 1000x1000 frame gives 1000x500
        // at top 250 for fit, and 2000x1000 at left -500 for fill.
        float width = fitMode == 2 ? Math.max(frameWidth, frameHeight * ratio) : Math.min(frameWidth, frameHeight * ratio);
        float height = width / ratio;
        float left = (frameWidth - width) / 2;
        float top = (frameHeight - height) / 2;
        // Only the pinned edge moves: mode 3 pins left and 4 pins top, and the other axis stays
        // centred.
        if (fitMode == 3 || fitMode == 4) {
            left = fitMode == 3 ? 0 : left;
            top = fitMode == 4 ? 0 : top;
        } else if (fitMode == 5 || fitMode == 6) {
            left = fitMode == 5 ? frameWidth - width : left;
            top = fitMode == 6 ? frameHeight - height : top;
        }
        RectF rect = new RectF(left, top, left + width, top + height);
        float scale = fitMode == 7 ? 1.0f : zoom;
        // Zoom grows the rectangle outward by half the extra on each side. For example, 1.5 on a
        // 1000x500 rectangle adds 250 on the left and right and 125 above and below.
        float dx = rect.width() * (scale - 1) / 2;
        float dy = rect.height() * (scale - 1) / 2;
        rect.inset(-dx, -dy);
        return rect;
    }

    public RectF getCropRect() {
        return cropRect;
    }

    public void setCropRect(RectF cropRect) {
        // The rectangle is kept as given, not copied, so later changes to the caller's RectF
        // change this clip.
        this.cropRect = cropRect;
    }

    public int getFitMode() {
        return fitMode;
    }

    public void setFitMode(int fitMode) {
        this.fitMode = fitMode;
    }

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public int getBlurLevel() {
        return blurLevel;
    }

    public void setBlurLevel(int blurLevel) {
        this.blurLevel = blurLevel;
    }

    public int[] getBackgroundColors() {
        return backgroundColors;
    }

    public void setBackgroundColors(int[] backgroundColors) {
        // The array is kept as given, so copies made from this clip share it.
        this.backgroundColors = backgroundColors;
    }

    public Uri getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(Uri backgroundImage) {
        this.backgroundImage = backgroundImage;
    }
}
