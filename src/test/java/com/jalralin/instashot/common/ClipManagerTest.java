/*
 * Checks that ClipManager keeps its clip order and timeline durations through add, insert, move
 * and remove. The manager is a process-wide instance, so setClips with an empty list clears
 * anything left from earlier tests. Three clips are made from one video: the full clip a, a copy b
 * that starts later and plays at double speed, and a copy c that ends early. The totals and start
 * offsets are then checked after each change.
 */
package com.jalralin.instashot.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.robolectric.RuntimeEnvironment;

import com.jalralin.instashot.videoengine.MediaClipItem;
import com.jalralin.instashot.videoengine.VideoFileInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ClipManagerTest {

    @Test
    public void insertRemoveMoveAndCopyKeepTheTimelineDurations() throws Exception {
        ClipManager manager = ClipManager.getInstance(RuntimeEnvironment.getApplication());
        manager.setClips(new ArrayList<>());
        MediaClip a = new MediaClipItem(VideoFileInfo.read("src/test/resources/media/clip_rot90.mp4"));
        // copy returns a separate object, as the assertNotSame below confirms. Later edits to b
        // and c therefore leave a unchanged.
        MediaClip b = a.copy();
        b.setStartTime(500000);
        b.setSpeed(2f);
        MediaClip c = a.copy();
        c.setEndTime(1000000);
        assertNotSame(a, b);

        manager.addClip(a);
        manager.addClip(b);
        manager.insertClip(1, c);
        assertEquals(Arrays.asList(a, c, b), manager.getClips());
        // The sum shows that clip a lasts 2,000,000, and c ends at 1,000,000. b covers 2,000,000 -
        // 500,000 = 1,500,000 at speed 2, which gives 750,000. With the order a, c, b, clip 2
        // starts at 2,000,000 + 1,000,000 = 3,000,000.
        assertEquals(2000000 + 1000000 + 750000, manager.getTotalDuration());
        assertEquals(3000000, manager.getClipStartTime(2));

        // Moving b from index 2 to 0 gives the order b, a, c, so a now starts right after b, at
        // 750,000.
        manager.moveClip(2, 0);
        assertEquals(Arrays.asList(b, a, c), manager.getClips());
        assertEquals(750000, manager.getClipStartTime(1));

        // Removing a leaves b and c, for a total of 750,000 + 1,000,000 = 1,750,000.
        manager.removeClip(1);
        assertEquals(Arrays.asList(b, c), manager.getClips());
        assertEquals(1750000, manager.getTotalDuration());
    }
}
