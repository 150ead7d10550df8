/*
 * Drives the background panel through the real editor and reads the results back from the
 * inherited clips manager. open() builds a two-clip project and opens the panel on clip 1. cell()
 * lays out the whole window so the list cells exist, and the tests click those cells. closeEditor
 * calls editor without a null check, so every test must run open() first. The first test covers
 * blur, colour, a custom image and apply-all. The second covers the colour board's palettes.
 */
package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.instashot.EditorLauncher;
import com.jalralin.instashot.VideoEditActivity;

import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.instashot.fragment.common.ColorBoardFragment;
import com.showhp.screenrecorder.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The background panel: the canvas panel's "Background" entry, on the current clip. */
@RunWith(RobolectricTestRunner.class)
public class VideoBackgroundFragmentTest extends ClipPanelTestBase {
    /**
     * Set by open(). Reaching the panel needs both it and the activity field, so open() always
     * runs before openPanel().
     */
    private ActivityController<VideoEditActivity> editor;
    private VideoEditActivity activity;

    @After
    public void closeEditor() {
        editor.pause().stop().destroy();
    }

    /** The editor on two clips (the copy current), the panel on the copy. */
    private VideoBackgroundFragment open() throws Exception {
        editor = EditorLauncher.openVideoEditor();
        activity = editor.get();
        // After the copy, index 1 is current and takes every edit. Index 0 changes only through
        // apply-all, which makes it the comparison clip in the first test.
        activity.findViewById(R.id.btn_copy_xrec).performClick();
        return openPanel();
    }

    private VideoBackgroundFragment openPanel() {
        activity.findViewById(R.id.btn_canvas).performClick();
        // The canvas tool shows the position panel first, and the background panel is reached only
        // through its Background button, so this order of clicks is required.
        VideoCanvasPanelsTest.panel(activity, VideoPositionFragment.class).getView()
                .findViewById(R.id.btn_background).performClick();
        return VideoCanvasPanelsTest.panel(activity, VideoBackgroundFragment.class);
    }

    /** The panel (in the editor's bottom area) and the colour board, laid out on a 1080x1920 screen. */
    private View cell(int listId, int position) {
        View root = activity.getWindow().getDecorView();
        // Measuring the decor view with exact specs and laying it out binds the RecyclerView
        // children. Without this pass, findViewHolderForAdapterPosition returns null and the click
        // on itemView throws.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView list = root.findViewById(listId);
        // Only positions that fit on the 1080x1920 screen get a holder, so callers must ask for
        // visible cells.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void blurColourAndCustomImageSetTheClipsBackground() throws Exception {
        VideoBackgroundFragment fragment = open();
        // In the blur list, cell 3 gives level 1. Cell 1 is the custom tile that the later steps
        // use.
        cell(R.id.blurRecyclerView, 3).performClick(); // blur level 1
        assertEquals(1, clips.getClip(1).getBlurLevel());

        cell(R.id.colorSelectorBar, 1).performClick(); // black
        // Picking a colour replaces the blur: the level reads -1 and the clip holds a one-entry
        // colour array.
        assertEquals(-1, clips.getClip(1).getBlurLevel());
        assertArrayEquals(new int[]{0xFF000000}, clips.getClip(1).getBackgroundColors());

        cell(R.id.blurRecyclerView, 1).performClick(); // custom: the gallery opens
        // Idling runs the click's posted work, so the started intent is recorded before it is
        // read.
        idle();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri image = Uri.parse("content://media/external/images/media/7");
        // Delivers the gallery's answer as RESULT_OK with the image URI. The panel stores the URI
        // as the clip's background and leaves blur level -2.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        idle();
        assertEquals(image, clips.getClip(1).getBackgroundImage());
        assertEquals(-2, clips.getClip(1).getBlurLevel());

        activity.findViewById(R.id.applyAllImageView).performClick(); // the apply-all overlay, confirmed
        VideoCanvasPanelsTest.panel(activity, VideoApplyAllFragment.class).mApplyAllConstraintLayout.performClick();
        // Advances the main looper by 500 ms, so work posted after the confirmation has run: clip
        // 0 gets the image and the panel closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(image, clips.getClip(0).getBackgroundImage());
        assertFalse(fragment.isAdded());

        // Apply-all closed the panel, so it has to be reopened before its tiles can be reached
        // again.
        openPanel();
        cell(R.id.blurRecyclerView, 1).performClick(); // the custom tile now deletes the image
        // While an image is set, the custom tile removes it. The level returns to -1, the same
        // value a plain colour leaves.
        assertNull(clips.getClip(1).getBackgroundImage());
        assertEquals(-1, clips.getClip(1).getBlurLevel());
    }

    @Test
    public void colourBoardChangesThePaletteButALockedOneStaysLocked() throws Exception {
        open();
        // Position 12 is the footer cell that follows the swatches. Its first child opens the
        // colour board.
        ViewGroup footer = (ViewGroup) cell(R.id.colorSelectorBar, 12); // after the 12 basic swatches
        footer.getChildAt(0).performClick();
        idle();
        // The board is found under its class-name tag, the same lookup that panel() uses.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(ColorBoardFragment.class.getName()));

        // The board's list was bound by the same cell() layout pass, so its apply button can be
        // clicked directly.
        cell(R.id.recycleView, 1).findViewById(R.id.applyColorButton).performClick(); // Gradient
        idle();
        // Applying stores the palette id in preferences and recolours the current clip. A gradient
        // gives the clip two colours.
        assertEquals("com.jalralin.instashot.color.1", AppPreferences.getSelectedNormalColor(activity));
        assertEquals(2, clips.getClip(1).getBackgroundColors().length);

        cell(R.id.recycleView, 2).findViewById(R.id.applyColorButton).performClick(); // Neon is locked
        idle();
        // The id is still the Gradient one after Neon is tapped, so a locked palette is neither
        // saved nor applied.
        assertEquals("com.jalralin.instashot.color.1", AppPreferences.getSelectedNormalColor(activity));
    }
}
