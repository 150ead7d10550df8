package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.jalralin.instashot.adapter.videoadapter.DragThumbnailAdapter;
import com.jalralin.instashot.common.MediaClip;
import com.jalralin.track.seekbar.TimelineSeekBar;
import com.showhp.screenrecorder.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoSwapFragmentTest extends ClipPanelTestBase {
    private AppCompatActivity activity;
    private VideoSwapFragment fragment;
    private List<? extends MediaClip> before;

    /** The editor's clip menu, timeline and bottom panel area, with the swap panel in it. */
    @Before
    public void openOnSecondClip() throws Exception {
        makeProject(3);
        before = clips.getClips();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TimelineSeekBar timeline = new TimelineSeekBar(activity);
        timeline.setId(R.id.timeline_seekBar);
        root.addView(timeline);
        LayoutInflater.from(activity).inflate(R.layout.layout_swap_clip_menu, root, true);
        FrameLayout bottom = new FrameLayout(activity);
        bottom.setId(R.id.bottom_layout);
        root.addView(bottom);
        activity.setContentView(root);
        fragment = new VideoSwapFragment();
        Bundle args = new Bundle();
        args.putInt("Key.Selected.Clip.Index", 1);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.bottom_layout, fragment).commit();
        idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    @Test
    public void dragAndDropReordersTheProject() {
        DragThumbnailAdapter adapter = (DragThumbnailAdapter) fragment.mRecyclerView.getAdapter();
        adapter.onItemMove(1, 2); // what ItemTouchCallback does while the thumbnail moves
        adapter.onItemDropped(1, 2);

        assertSame(before.get(1), clips.getClip(2));
        assertSame(before.get(2), clips.getClip(1));
    }

    @Test
    public void copyAndDeleteChangeTheClipList() {
        click(R.id.btn_copy);
        assertEquals(4, clips.getClipCount());
        assertEquals(8_000_000, clips.getTotalDuration());

        click(R.id.btn_delete); // the selected clip goes; its copy stays
        assertEquals(3, clips.getClipCount());
        assertSame(before.get(0), clips.getClip(0));
        assertSame(before.get(2), clips.getClip(2));
    }

    @Test
    public void rotateFlipAndMuteEditTheSelectedClip() {
        click(R.id.btn_rotate);
        click(R.id.btn_swap_flip);
        click(R.id.btn_video_volume);

        MediaClip clip = clips.getClip(1);
        assertEquals((before.get(0).getRotation() + 90) % 360, clip.getRotation());
        assertTrue(clip.isFlip());
        assertEquals(0f, clip.getVolume(), 0f);
        assertEquals(1f, clips.getClip(0).getVolume(), 0f);

        click(R.id.btn_video_volume); // and back to full volume
        assertEquals(1f, clip.getVolume(), 0f);
    }

    @Test
    public void trimAndSpeedOpenOnTheSelectedClip() {
        click(R.id.btn_trim);
        Fragment trim = activity.getSupportFragmentManager().findFragmentByTag(VideoTrimFragment.class.getName());
        assertEquals(1, trim.getArguments().getInt("Key.Selected.Clip.Index"));

        click(R.id.btn_swap_speed);
        Fragment speed = activity.getSupportFragmentManager().findFragmentByTag(VideoSpeedFragment.class.getName());
        assertEquals(1, speed.getArguments().getInt("Key.Selected.Clip.Index"));
    }
}
