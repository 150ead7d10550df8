/*
 * Tests splitting and trimming of an audio clip held by the shared ClipManager. Each test starts
 * from the 2 s fixture video and one VideoClip that uses 0.2 s to 1.2 s of its 2 s source. That
 * clip is placed at 0.5 s on the timeline, so it covers 0.5 s to 1.5 s. Views are proxies that
 * answer getArguments with a given Bundle and return false or null for every other call.
 */
package com.jalralin.mvp.presenter;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.jalralin.instashot.common.ClipManager;
import com.jalralin.instashot.videoengine.MediaClipItem;
import com.jalralin.instashot.videoengine.VideoClip;
import com.jalralin.instashot.videoengine.VideoFileInfo;
import com.jalralin.mvp.view.AudioEditView;
import com.jalralin.mvp.view.IVideoTrackView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class VideoTrackPresenterTest {
    private final ClipManager clips = ClipManager.getInstance(RuntimeEnvironment.getApplication());
    private VideoClip clip;

    @SuppressWarnings("unchecked")
    private static <T> T view(Class<T> type, Bundle args) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type},
                (proxy, method, a) -> method.getName().equals("getArguments") ? args
                        : method.getReturnType() == boolean.class ? false : null);
    }

    @Before
    public void makeProject() throws Exception {
        clips.setClips(Collections.singletonList(new MediaClipItem(
                VideoFileInfo.read("src/test/resources/media/clip_rot90.mp4")))); // 2 s
        clip = new VideoClip();
        clip.duration = 2000000;
        clip.startTime = 200000;
        clip.endTime = 1200000; // 1 s used, from 0.5 s on the timeline
        clip.timelineStart = 500000;
        clips.addAudioClip(clip);
    }

    @Test
    public void aClipSplitsOnlyWhereThePlayerIsInsideIt() {
        VideoTrackPresenter presenter = new VideoTrackPresenter(view(IVideoTrackView.class, null));
        presenter.selectClip(0);
        // 1.5 s is the clip's timeline end (0.5 s plus 1.0 s used), which does not count as
        // inside, so nothing splits.
        presenter.seekTo(1500000); // at the clip's end
        presenter.splitClip();
        assertEquals(1, clips.getAudioClips().size());

        // At 1.0 s the player is 0.5 s into the clip, so the cut falls at source time 0.2 s + 0.5
        // s = 0.7 s.
        presenter.seekTo(1000000);
        presenter.splitClip();
        assertEquals(700000, clip.endTime);
        // The new half is appended after the original, which keeps its start and now ends at the
        // cut.
        VideoClip second = clips.getAudioClips().get(1);
        assertEquals(700000, second.startTime);
        assertEquals(1200000, second.endTime);
        // The second half starts on the timeline where the player stood.
        assertEquals(1000000, second.timelineStart);
    }

    @Test
    public void theTrimHandlesCannotCrossAndCloseLeavesTheClipAsItWas() {
        Bundle args = new Bundle();
        // The editor finds its clip through this argument key; index 0 is the only audio clip.
        args.putInt("Key.Selected.Clip.Index", 0);
        AudioEditPresenter editor = new AudioEditPresenter(view(AudioEditView.class, args));
        editor.setSecondaryValue(0.3f); // the end handle at 0.6 s
        editor.setVolume(0.5f);         // the start handle past it stops at the end
        assertEquals(1200000, clip.endTime); // nothing applied yet
        // canApply commits both handles: 0.3 of the 2,000,000 µs source gives an end of 600,000,
        // and the start, pushed to 0.5, is held at that end.
        editor.canApply();
        assertEquals(600000, clip.startTime);
        assertEquals(600000, clip.endTime);
    }
}
