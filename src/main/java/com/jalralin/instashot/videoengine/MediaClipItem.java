/*
 * Both questions are answered from the wrapped file: isPlaceholder by the file name alone, so a
 * blank_16_9.png in any folder counts, and isImage by the VideoFileInfo.
 */
package com.jalralin.instashot.videoengine;

import com.jalralin.instashot.common.MediaClip;

import java.io.File;

/**
 * A clip as the clip list holds it. The blank clip is the picture "blank_16_9.png"; it shows a
 * placeholder instead of a thumbnail.
 */
public class MediaClipItem extends MediaClip {

    public MediaClipItem(VideoFileInfo info) {
        super(info);
    }

    public MediaClipItem(MediaClip src) {
        super(src);
    }

    public boolean isPlaceholder() {
        // A null path is never a placeholder.
        return getPath() != null && new File(getPath()).getName().equals("blank_16_9.png");
    }

    public boolean isImage() {
        return getVideoFileInfo() != null && getVideoFileInfo().isImage();
    }
}
