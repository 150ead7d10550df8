/*
 * Reads a small rotated MP4 fixture through VideoFileInfo and checks what MediaClipItem reports
 * from it. The checked values are duration in microseconds, stored width and height, rotation, and
 * aspect ratio.
 */
package com.jalralin.instashot.videoengine;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoFileInfoTest {

    @Test
    public void readsDurationSizeAndRotationFromTheMp4() throws Exception {
        // 32x24, 2 s, stored with a 90 degree rotation (made with ffmpeg)
        MediaClipItem clip = new MediaClipItem(VideoFileInfo.read("src/test/resources/media/clip_rot90.mp4"));
        // 2 s is 2,000,000 microseconds.
        assertEquals(2000000, clip.getDuration());
        assertEquals(32, clip.getWidth());
        assertEquals(24, clip.getHeight());
        assertEquals(90, clip.getRotation());
        // 0.75 equals 24 divided by 32.
        assertEquals(0.75f, clip.getRatio(), 0.001f);
    }
}
