package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.graphicproc.graphicsitems.ItemManager;
import com.jalralin.instashot.EditorLauncher;
import com.jalralin.instashot.VideoEditActivity;
import com.showhp.screenrecorder.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.AnimationState;

/** The animation panel of a text in the video editor. */
@RunWith(RobolectricTestRunner.class)
public class VideoAnimationFragmentTest {
    private ActivityController<VideoEditActivity> editor;
    private VideoEditActivity activity;
    private AnimationState state;

    /** A text added in the editor; a tap on it on the item timeline opens its animations. */
    @Before
    public void openPanel() throws Exception {
        editor = EditorLauncher.openVideoEditor();
        activity = editor.get();
        ItemManager.getInstance(activity).reset();
        VideoTextPanelsTest.addText(activity, "Hello").getView().findViewById(R.id.btn_apply).performClick();
        state = ItemManager.getInstance(activity).getCurrentTextItem().getAnimationState();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        View timeline = VideoCanvasPanelsTest.panel(activity, VideoTimelineFragment.class).getView().findViewById(R.id.timelinePanel);
        float dp = activity.getResources().getDisplayMetrics().density;
        float x = timeline.getWidth() / 2f + 50 * dp; // 1 s into the text (0 to 2 s)
        long t = SystemClock.uptimeMillis();
        timeline.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 16 * dp, 0));
        timeline.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, 16 * dp, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void closeEditor() {
        editor.pause().stop().destroy();
    }

    private void pick(int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 2000, 200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void inAndOutAnimationsArePickedAndApplyReturnsToTheTimeline() {
        pick(R.id.basic_animation_rv, 1);
        activity.findViewById(R.id.setOuntButton).performClick();
        pick(R.id.basic_animation_rv, 6);
        assertEquals(1, state.inType);
        assertEquals(6, state.outType);
        activity.findViewById(R.id.apply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(VideoTimelineFragment.class.getName()));
    }

    @Test
    public void aLoopAnimationReplacesTheInAndOutOnes() {
        pick(R.id.basic_animation_rv, 1);
        pick(R.id.recycle_animation_rv, 3);
        assertEquals(0, state.inType);
        assertEquals(3, state.loopType);
    }
}
