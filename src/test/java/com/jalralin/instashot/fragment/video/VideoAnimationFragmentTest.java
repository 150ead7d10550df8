package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.graphicproc.graphicsitems.ItemManager;
import com.jalralin.graphicproc.graphicsitems.TextItem;
import com.jalralin.instashot.fragment.video.animation.VideoAnimationFragment;
import com.showhp.screenrecorder.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AnimationState;

/** The animation panel of a text, opened as the timeline opens it. */
@RunWith(RobolectricTestRunner.class)
public class VideoAnimationFragmentTest {
    private AppCompatActivity activity;
    private AnimationState state;

    @Before
    public void openPanel() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setContentView(R.layout.activity_video_edit);
        ItemManager items = ItemManager.getInstance(activity);
        items.reset();
        TextItem text = new TextItem(activity);
        items.addItem(text);
        state = text.getAnimationState();
        Bundle args = new Bundle();
        args.putInt("Key.Selected.Item.Index", 0);
        args.putBoolean("Key.Is.Show.Animation.Apply", true);
        Fragment panel = new VideoAnimationFragment();
        panel.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.bottom_layout, panel)
                .addToBackStack(VideoAnimationFragment.class.getName()).commit();
        shadowOf(Looper.getMainLooper()).idle();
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
