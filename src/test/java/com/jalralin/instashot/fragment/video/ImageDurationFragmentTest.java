package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Bitmap;

import com.jalralin.instashot.videoengine.MediaClipItem;
import com.jalralin.instashot.videoengine.VideoFileInfo;
import com.jalralin.mvp.presenter.PlaybackPresenter;
import com.jalralin.mvp.presenter.VideoEditPresenter;
import com.jalralin.mvp.view.VideoEditView;
import com.jalralin.utils.EventBusHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;

import unnamed.ResetEvent;

/** A 2 s video followed by two 3 s photos; the panel is opened on the first photo (clip 1). */
@RunWith(RobolectricTestRunner.class)
public class ImageDurationFragmentTest extends ClipPanelTestBase {
    private ImageDurationFragment panel;

    @Before
    public void openPanelOnFirstPhoto() throws Exception {
        makeProject(1);
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        clips.addClip(new MediaClipItem(VideoFileInfo.read(photo.getPath())));
        clips.addClip(new MediaClipItem(VideoFileInfo.read(photo.getPath())));
        panel = show(new ImageDurationFragment(), 1);
    }

    @Test
    public void cutToolOnAPhotoOpensTheDurationPanel() {
        VideoEditView view = (VideoEditView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{VideoEditView.class}, (proxy, method, args) -> method.getName().equals("getIntent")
                        ? new Intent() : method.getReturnType() == int.class ? 0
                        : method.getReturnType() == boolean.class ? false : null);
        VideoEditPresenter presenter = new VideoEditPresenter(view);
        CanvasToolsMenuTest.Catcher catcher = new CanvasToolsMenuTest.Catcher();
        EventBusHelper.getInstance().register(catcher);
        PlaybackPresenter.getInstance().seekTo(2_500_000);
        presenter.onReset(new ResetEvent(10));
        assertEquals(ImageDurationFragment.class, catcher.event.fragmentClass);
        assertEquals(1, catcher.event.bundle.getInt("Key.Selected.Clip.Index", -1));

        catcher.event = null;
        PlaybackPresenter.getInstance().seekTo(0);
        presenter.onReset(new ResetEvent(10));
        assertNull(catcher.event);
        EventBusHelper.getInstance().unregister(catcher);
    }

    @Test
    public void draggingSetsThePhotosDurationAndApplyKeepsIt() {
        assertEquals(30, panel.mDurationSeekBar.getProgress());
        panel.onProgressChanged(null, 50, true);
        assertEquals(5_000_000, clips.getClip(1).getDuration());
        assertEquals(10_000_000, clips.getTotalDuration());

        panel.mBtnApply.performClick();
        idle();
        assertEquals(10_000_000, clips.getTotalDuration());
        assertFalse(panel.isAdded());
    }

    @Test
    public void applyToAllGivesEveryPhotoButNotTheVideoTheDuration() {
        panel.onProgressChanged(null, 12, true);
        panel.applyAll.setChecked(true);
        panel.mBtnApply.performClick();
        assertEquals(2_000_000, clips.getClip(0).getDuration());
        assertEquals(1_200_000, clips.getClip(2).getDuration());
        assertEquals(4_400_000, clips.getTotalDuration());
    }

    @Test
    public void backGivesThePhotoItsFormerDuration() {
        panel.onProgressChanged(null, 80, true);
        panel.onBackPressed();
        assertEquals(3_000_000, clips.getClip(1).getDuration());
        assertEquals("0.1s", panel.textOfProgress(0));
    }
}
