/*
 * Drives BackPressHandler.handle under Robolectric with two Page fragments stacked in a real
 * activity. A back press should go to the page added last and reach the one below only when the
 * front page declines it. handle must return true when some page takes the press and false when
 * none does.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.jalralin.instashot.fragment.common.BaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackPressHandlerTest {
    /**
     * usesBack is the answer the page gives to a back press, and asked counts how many times it
     * was asked.
     */
    public static class Page extends BaseFragment {
        boolean usesBack;
        int asked;

        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public boolean onBackPressed() {
            asked++;
            return usesBack;
        }
    }

    @Test
    public void frontPageThatUsesBackEndsTheSearchElseHostHandlesIt() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Page below = new Page();
        below.usesBack = true;
        Page front = new Page();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, below).add(android.R.id.content, front).commit();
        // Runs the pending commit so that both pages are attached before handle looks for them.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(BackPressHandler.handle(activity));
        assertEquals(1, front.asked);

        front.usesBack = true;
        assertTrue(BackPressHandler.handle(activity));
        // Still 1 from the first call: once front takes the press, below is not asked again.
        assertEquals(1, below.asked);

        front.usesBack = false;
        below.usesBack = false;
        assertFalse(BackPressHandler.handle(activity));
    }
}
