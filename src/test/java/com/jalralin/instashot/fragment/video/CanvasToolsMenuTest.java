package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.jalralin.mvp.presenter.VideoEditPresenter;
import com.jalralin.mvp.view.VideoEditView;
import com.jalralin.utils.EventBusHelper;
import com.showhp.screenrecorder.R;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

import unnamed.OpenFragmentEvent;
import unnamed.ResetEvent;

/** The editor's tools: canvas (16) opens the position panel, crop (9) the crop panel, on the current clip. */
@RunWith(RobolectricTestRunner.class)
public class CanvasToolsMenuTest extends ClipPanelTestBase {
    public static class Catcher {
        OpenFragmentEvent event;

        @Subscribe
        public void onEvent(OpenFragmentEvent event) {
            this.event = event;
        }
    }

    @Test
    public void canvasAndCropToolsOpenTheirPanels() throws Exception {
        makeProject(2);
        VideoEditView view = (VideoEditView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{VideoEditView.class}, (proxy, method, args) -> method.getName().equals("getIntent")
                        ? new Intent() : method.getReturnType() == int.class ? 0
                        : method.getReturnType() == boolean.class ? false : null);
        VideoEditPresenter presenter = new VideoEditPresenter(view);
        Catcher catcher = new Catcher();
        EventBusHelper.getInstance().register(catcher);

        presenter.onReset(new ResetEvent(16));
        assertEquals(VideoPositionFragment.class, catcher.event.fragmentClass);
        assertEquals(R.id.bottom_layout, catcher.event.containerId);
        assertEquals(0, catcher.event.bundle.getInt("Key.Selected.Clip.Index", -1));

        presenter.onReset(new ResetEvent(9));
        assertEquals(VideoCropFragment.class, catcher.event.fragmentClass);
        assertEquals(R.id.full_screen_fragment_container, catcher.event.containerId);
        EventBusHelper.getInstance().unregister(catcher);
    }
}
