package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.instashot.fragment.common.ColorBoardFragment;
import com.showhp.screenrecorder.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ApplyEvent;

@RunWith(RobolectricTestRunner.class)
public class VideoBackgroundFragmentTest extends ClipPanelTestBase {
    private AppCompatActivity activity;

    /** Panels hear the app-wide bus: closing them keeps them from hearing the next test's events. */
    @After
    public void closePanels() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        }
    }

    private VideoBackgroundFragment open(int clipIndex) {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout full = new FrameLayout(activity);
        full.setId(R.id.full_screen_fragment_container);
        activity.addContentView(full, new ViewGroup.LayoutParams(-1, -1));
        VideoBackgroundFragment fragment = new VideoBackgroundFragment();
        Bundle args = new Bundle();
        args.putInt("Key.Selected.Clip.Index", clipIndex);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, VideoBackgroundFragment.class.getName()).commit();
        idle();
        return fragment;
    }

    private View cell(int listId, int position) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView list = root.findViewById(listId);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void blurColourAndCustomImageSetTheClipsBackground() throws Exception {
        makeProject(2);
        VideoBackgroundFragment fragment = open(1);
        cell(R.id.blurRecyclerView, 3).performClick(); // blur level 1
        assertEquals(1, clips.getClip(1).getBlurLevel());

        cell(R.id.colorSelectorBar, 1).performClick(); // black
        assertEquals(-1, clips.getClip(1).getBlurLevel());
        assertArrayEquals(new int[]{0xFF000000}, clips.getClip(1).getBackgroundColors());

        cell(R.id.blurRecyclerView, 1).performClick(); // custom: the gallery opens
        idle();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri image = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        idle();
        assertEquals(image, clips.getClip(1).getBackgroundImage());
        assertEquals(-2, clips.getClip(1).getBlurLevel());

        fragment.onEvent(new ApplyEvent(2));
        assertEquals(image, clips.getClip(0).getBackgroundImage());

        cell(R.id.blurRecyclerView, 1).performClick(); // the custom tile now deletes the image
        assertNull(clips.getClip(1).getBackgroundImage());
        assertEquals(-1, clips.getClip(1).getBlurLevel());
    }

    @Test
    public void colourBoardChangesThePaletteButALockedOneStaysLocked() throws Exception {
        makeProject(1);
        open(0);
        ViewGroup footer = (ViewGroup) cell(R.id.colorSelectorBar, 12); // after the 12 basic swatches
        footer.getChildAt(0).performClick();
        idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(ColorBoardFragment.class.getName()));

        cell(R.id.recycleView, 1).findViewById(R.id.applyColorButton).performClick(); // Gradient
        idle();
        assertEquals("com.jalralin.instashot.color.1", AppPreferences.getSelectedNormalColor(activity));
        assertEquals(2, clips.getClip(0).getBackgroundColors().length);

        cell(R.id.recycleView, 2).findViewById(R.id.applyColorButton).performClick(); // Neon is locked
        idle();
        assertEquals("com.jalralin.instashot.color.1", AppPreferences.getSelectedNormalColor(activity));
    }
}
