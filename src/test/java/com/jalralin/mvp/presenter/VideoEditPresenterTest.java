/*
 * Runs VideoEditPresenter against a reflective proxy of VideoEditView. The proxy answers
 * getIntent, getVideoView and getPreviewContainer, and records the arguments of every call by
 * method name. The intent carries the fixture path under the extra key 9DVwJxsn, so the presenter
 * opens a one-clip project. Playback is driven by clicking the VideoView and advancing the main
 * looper in virtual time.
 */
package com.jalralin.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.FrameLayout;

import com.jalralin.VideoEditorInitHelper;
import com.jalralin.instashot.common.ClipManager;
import com.jalralin.mvp.view.VideoEditView;
import com.jalralin.mvp.view.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;
import java.util.HashMap;
import java.util.Map;

import unnamed.ResetEvent;

@RunWith(RobolectricTestRunner.class)
public class VideoEditPresenterTest {
    private static final String CLIP = "src/test/resources/media/clip_rot90.mp4"; // 2 s, rotated 90
    /**
     * Last arguments passed to each view method, keyed by method name, so a later call overwrites
     * an earlier one.
     */
    private final Map<String, Object[]> shown = new HashMap<>();
    private VideoView videoView;
    private VideoEditPresenter presenter;

    @Before
    public void openEditor() {
        videoView = new VideoView(RuntimeEnvironment.getApplication());
        // Constructed for its effect before the presenter; the instance is not kept.
        new VideoEditorInitHelper(RuntimeEnvironment.getApplication());
        Intent intent = new Intent().putExtra("9DVwJxsn", CLIP);
        VideoEditView view = (VideoEditView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{VideoEditView.class}, (proxy, method, args) -> {
                    shown.put(method.getName(), args);
                    switch (method.getName()) {
                        case "getIntent": return intent;
                        case "getVideoView": return videoView;
                        case "getPreviewContainer": return new FrameLayout(RuntimeEnvironment.getApplication());
                        // Other methods return 0, false or null, because a proxy returning null
                        // for an int or boolean method would fail on unboxing.
                        default: return method.getReturnType() == int.class ? 0
                                : method.getReturnType() == boolean.class ? false : null;
                    }
                });
        presenter = new VideoEditPresenter(view);
    }

    @Test
    public void playPauseSeekAndGoToBeginMoveThroughTheClipsRealDuration() {
        assertEquals(1, presenter.getClipCount());
        videoView.performClick();
        // One second of looper time plays about one second of clip; the 50,000 µs delta allows for
        // some drift.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(1000000, presenter.getCurrentPosition(), 50000);
        // The second argument of the last updateCurrentPosition call is the position formatted as
        // mm:ss.
        assertEquals("00:01", shown.get("updateCurrentPosition")[1]);
        videoView.performClick();
        long paused = presenter.getCurrentPosition();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // The second click pauses, so the position holds while time passes.
        assertEquals(paused, presenter.getCurrentPosition());

        videoView.performClick();
        // Five seconds is well past the 2 s clip, so playback ends exactly at 2,000,000 µs and
        // stops.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(2000000, presenter.getCurrentPosition());
        assertFalse(PlaybackPresenter.getInstance().isPlaying());

        // Seeking while stopped sets the position exactly to 500,000 µs, and goToBegin puts it
        // back to 0.
        presenter.seek(0, 500000);
        assertEquals(500000, presenter.getCurrentPosition());
        presenter.goToBegin();
        assertEquals(0, presenter.getCurrentPosition());
    }

    @Test
    public void rotateTurnsTheClip() {
        // The fixture is stored at 90 degrees, and after this reset event the first clip reads
        // 180, a quarter turn further.
        presenter.onReset(new ResetEvent(14));
        assertEquals(180, ClipManager.getInstance(null).getClip(0).getRotation());
    }
}
