/*
 * Runs VideoProcessService's save under Robolectric. A plan of source ranges is stored in
 * ProcessPrefs, and a client Messenger registers with the bound service and starts it. Replies are
 * collected until the one the test treats as the result arrives. The tests then check message
 * codes and arguments, the written file's duration, and which files are left on disk.
 */
package com.jalralin.instashot.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.jalralin.instashot.data.ProcessPrefs;
import com.jalralin.instashot.videoengine.SaveResult;
import com.jalralin.instashot.videoengine.VideoFileInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoProcessServiceTest {
    private static final String CLIP = "src/test/resources/media/clip_rot90.mp4"; // 2 s, 5 frames/s
    private final Context app = RuntimeEnvironment.getApplication();
    private final List<Message> replies = new ArrayList<>();

    /**
     * Builds one kept range of a source, in microseconds, at speed 1 and full volume.
     */
    private static SaveResult.Clip clip(String path, long start, long end) {
        SaveResult.Clip clip = new SaveResult.Clip();
        clip.path = path;
        clip.startTime = start;
        clip.endTime = end;
        clip.speed = clip.volume = 1f;
        return clip;
    }

    /** Registers as a fresh client, starts the plan and waits for the result message. */
    private Message save(SaveResult plan) throws Exception {
        // The start message below carries no plan, so the plan is stored before the service is
        // created.
        ProcessPrefs.setSaveInfo(app, plan);
        // Every call builds and creates its own service instance and binds with an empty Intent.
        Messenger service = new Messenger(Robolectric.buildService(VideoProcessService.class).create().get().onBind(new Intent()));
        Messenger client = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) keeps a copy, because the Looper recycles the original once
                // handleMessage returns.
                replies.add(Message.obtain(msg));
            }
        });
        // The register message carries arg1 1 and the client in replyTo, so replies have a
        // destination. It is sent before the start message, 8193.
        Message register = Message.obtain(null, 8195, 1, 0);
        register.replyTo = client;
        service.send(register);
        service.send(Message.obtain(null, 8193));
        // The loop makes up to 500 rounds of idle plus a 20 ms sleep, about 10 s. Idling delivers
        // the replies queued on the main looper, and the loop stops early once the last reply is
        // 12291. If no reply ever arrives, replies.get(0) below throws.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!replies.isEmpty() && replies.get(replies.size() - 1).what == 12291) {
                break;
            }
            Thread.sleep(20);
        }
        // The first reply must be 12289 with arg1 0 before the last reply is returned.
        assertEquals(12289, replies.get(0).what);
        assertEquals(0, replies.get(0).arg1);
        return replies.get(replies.size() - 1);
    }

    @Test
    public void writesTheKeptRangesInOrderReportingProgressThenTheResult() throws Exception {
        File dir = new File(app.getCacheDir(), "save");
        SaveResult plan = new SaveResult();
        plan.path = new File(dir, "out.mp4").getPath();
        plan.tempFilePath = new File(dir, ".tmp/out.mp4").getPath();
        plan.clips = Arrays.asList(clip(CLIP, 400000, 1600000), clip(CLIP, 0, 2000000));

        Message result = save(plan);

        assertEquals(12291, result.what);
        assertEquals(1, result.arg1);
        // The reply just before the result must be 12290 with arg2 100.
        Message progress = replies.get(replies.size() - 2);
        assertEquals(12290, progress.what);
        assertEquals(100, progress.arg2);
        // The kept ranges 0.4–1.6 s and 0–2 s give 1,200,000 + 2,000,000 = 3,200,000 µs.
        assertEquals(1200000 + 2000000, VideoFileInfo.read(plan.path).getDuration());
        // The temporary path no longer exists once the result has arrived.
        assertFalse(new File(plan.tempFilePath).exists());
    }

    @Test
    public void aMissingSourceVideoFailsWithItsCodeAndWritesNothing() throws Exception {
        SaveResult plan = new SaveResult();
        plan.path = new File(app.getCacheDir(), "none.mp4").getPath();
        plan.tempFilePath = plan.path + ".tmp";
        plan.clips = Arrays.asList(clip(CLIP, 0, 2000000), clip("/gone/clip.mp4", 0, 1000000));

        // The second clip's source does not exist. The result carries -6400 in arg1, and nothing
        // appears at the output path.
        assertEquals(-6400, save(plan).arg1);
        assertTrue(!new File(plan.path).exists());
    }
}
