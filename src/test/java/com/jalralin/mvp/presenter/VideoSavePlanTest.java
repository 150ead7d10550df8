/*
 * Checks the save plan that VideoEditPresenter.saveVideo builds for a two-clip project. The plan
 * is stored in AppPreferences as a SaveResult, and the same plan goes to the view's
 * finishWithResult. The proxy view supplies only the intent carrying the clip path. The second
 * clip is a trimmed copy at double speed and half volume, so the plan's duration and per-clip
 * fields can be traced from those settings.
 */
package com.jalralin.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.common.MediaClip;
import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.instashot.videoengine.SaveResult;
import com.jalralin.mvp.view.VideoEditView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoSavePlanTest {
    private static final String CLIP = "src/test/resources/media/clip_rot90.mp4"; // 2 s

    @Test
    public void saveVideoPlansTheOutputAndEachClipsKeptRangeSpeedAndVolume() {
        Context app = RuntimeEnvironment.getApplication();
        ClipManager clips = ClipManager.getInstance(app);
        // Emptied first, so the project holds only the clip opened from the intent and the copy
        // added below.
        clips.setClips(new ArrayList<>());
        // One-slot array, so the proxy lambda can write the plan it receives.
        SaveResult[] handedOn = new SaveResult[1];
        Intent intent = new Intent().putExtra("9DVwJxsn", CLIP);
        VideoEditView view = (VideoEditView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{VideoEditView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("finishWithResult")) {
                        // The plan is the second argument of finishWithResult.
                        handedOn[0] = (SaveResult) args[1];
                    }
                    return method.getName().equals("getIntent") ? intent
                            : method.getReturnType() == int.class ? 0
                            : method.getReturnType() == boolean.class ? false : null;
                });
        // Building the presenter opens the intent's clip, which is why getClip(0) exists on the
        // next line.
        VideoEditPresenter presenter = new VideoEditPresenter(view);
        MediaClip second = clips.getClip(0).copy();
        second.setStartTime(400000);
        second.setEndTime(1600000);
        second.setSpeed(2f);
        second.setVolume(0.5f);
        clips.addClip(second);

        // Output 720 by 960 at 30 frames per second; the 5059 here comes back as a 5,059,000 video
        // bitrate, a factor of 1000.
        presenter.saveVideo(720, 960, 5059, 30);

        SaveResult plan = AppPreferences.getVideoTransCodeInfo(app);
        assertEquals(plan.path, handedOn[0].path);
        assertTrue(plan.path.startsWith(AppPreferences.getStorageDirectory(app) + "/"));
        assertTrue(plan.path.endsWith(".mp4") && plan.tempFilePath.endsWith(".mp4"));
        assertEquals(720, plan.videoWidth);
        assertEquals(960, plan.videoHeight);
        assertEquals(5059000, plan.videoBitrate);
        // No argument sets the audio bitrate, yet the plan carries 128,000.
        assertEquals(128000, plan.audioBitrate);
        assertEquals(30, plan.frameRate);
        // The first clip's full 2,000,000 µs, plus the cut's kept range of 1,600,000 - 400,000 =
        // 1,200,000 µs, which plays in 600,000 µs at speed 2.
        assertEquals(2000000 + 600000, plan.duration);
        assertEquals(2, plan.clips.size());
        SaveResult.Clip first = plan.clips.get(0);
        assertEquals(CLIP, first.path);
        assertEquals(0, first.startTime);
        assertEquals(2000000, first.endTime);
        SaveResult.Clip cut = plan.clips.get(1);
        assertEquals(400000, cut.startTime);
        assertEquals(1600000, cut.endTime);
        assertEquals(2f, cut.speed, 0f);
        assertEquals(0.5f, cut.volume, 0f);
        // Saving also sets the preference flag read by isSendingSaveNeeded.
        assertTrue(AppPreferences.isSendingSaveNeeded(app));
    }
}
