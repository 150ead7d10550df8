/*
 * Adds a text item in the editor and taps it on the item timeline to open its animation panel,
 * keeping the item's AnimationState so tests can read the in, out and loop types the panel sets on
 * it. Picks click rows of the panel's animation lists after a forced layout. The two drawing tests
 * run under native graphics, play the editor for set times, draw the item view into a bitmap and
 * compare the summed pixel alpha at two moments as a measure of how much of the text is drawn.
 */
package com.jalralin.instashot.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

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
        // Clearing the items first means the current text item read below is the one added here.
        ItemManager.getInstance(activity).reset();
        // Apply on the text panel keeps the new text and leaves it as the current text item.
        VideoTextPanelsTest.addText(activity, "Hello").getView().findViewById(R.id.btn_apply).performClick();
        // The state object is kept, so later reads see whatever the panel writes into it.
        state = ItemManager.getInstance(activity).getCurrentTextItem().getAnimationState();
        // The window is laid out so that the timeline has a real width before the tap position is
        // worked out from it.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        View timeline = VideoCanvasPanelsTest.panel(activity, VideoTimelineFragment.class).getView().findViewById(R.id.timelinePanel);
        float dp = activity.getResources().getDisplayMetrics().density;
        float x = timeline.getWidth() / 2f + 50 * dp; // 1 s into the text (0 to 2 s)
        long t = SystemClock.uptimeMillis();
        // A down and an up 10 ms apart at one point form a tap; y is 16 dp, in the timeline's top
        // band where the text sits.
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
        // measure(0, 0) gives unspecified specs; the 2000-pixel-wide layout that follows is wide
        // enough for rows up to position 6 to get view holders.
        list.measure(0, 0);
        list.layout(0, 0, 2000, 200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void inAndOutAnimationsArePickedAndApplyReturnsToTheTimeline() {
        pick(R.id.basic_animation_rv, 1);
        // This button switches the list to out animations, so the next pick sets outType and
        // leaves inType at 1.
        activity.findViewById(R.id.setOuntButton).performClick();
        pick(R.id.basic_animation_rv, 6);
        // The picked row's position becomes the type: row 1 gives inType 1 and row 6 gives outType
        // 6.
        assertEquals(1, state.inType);
        assertEquals(6, state.outType);
        activity.findViewById(R.id.apply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After apply the timeline panel is found again under its class-name tag.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(VideoTimelineFragment.class.getName()));
    }

    @Test
    public void aLoopAnimationReplacesTheInAndOutOnes() {
        pick(R.id.basic_animation_rv, 1);
        pick(R.id.recycle_animation_rv, 3);
        // Picking loop animation 3 sets inType back to 0 even though in animation 1 was picked
        // just before.
        assertEquals(0, state.inType);
        assertEquals(3, state.loopType);
    }

    /** The preview's opacity of everything drawn on the item view, which leaves the canvas as it was. */
    private int drawnAlpha() {
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        activity.findViewById(R.id.item_view).draw(canvas);
        // A save count of 1 shows that drawing restored every save it made.
        assertEquals(1, canvas.getSaveCount());
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int sum = 0;
        for (int pixel : pixels) {
            // Even a fully opaque 1080x1920 bitmap sums to 255 × 2,073,600 = 528,768,000, which
            // fits in an int.
            sum += Color.alpha(pixel);
        }
        return sum;
    }

    /** With a fade in, the text at its start (the editor gone back to the beginning) is fainter than 1 s in. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFadeInIsDrawnFainterAtTheItemsStart() {
        pick(R.id.basic_animation_rv, 1);
        // A click on the video view starts playback; idling 1000 ms runs the player for that time
        // and the second click pauses it at about 1 s.
        activity.findViewById(R.id.video_view).performClick();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        activity.findViewById(R.id.video_view).performClick();
        int afterFade = drawnAlpha();
        // Going back to the beginning puts the playhead at the text's start, where the fade-in is
        // least advanced.
        activity.findViewById(R.id.btn_gotobegin).performClick();
        int atStart = drawnAlpha();
        assertTrue(afterFade > 0);
        // The message shows both sums if the check fails.
        assertTrue(atStart + " < " + afterFade, atStart < afterFade);
    }

    /** The editor's play button runs the player for the given time, then pauses it. */
    private void play(long ms) {
        activity.findViewById(R.id.video_view).performClick();
        // idleMainLooper with a time advances the looper's clock by that amount and runs
        // everything that falls due, so the player moves forward by about that time.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        activity.findViewById(R.id.video_view).performClick();
    }

    /** A new text runs to the video's end (2 s), so its out zoom shrinks it over the last half second. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anOutZoomShrinksATextThatRunsToTheEnd() {
        activity.findViewById(R.id.setOuntButton).performClick();
        pick(R.id.basic_animation_rv, 6);
        // 1 s in, the text is still before its last half second, so the out zoom has not begun.
        play(1000);
        int atRest = drawnAlpha();
        // Another 800 ms brings the playhead to about 1.8 s, inside the last half second of the 2
        // s text.
        play(800);
        int nearEnd = drawnAlpha();
        assertTrue(nearEnd > 0);
        assertTrue(nearEnd + " < " + atRest, nearEnd < atRest);
    }
}
