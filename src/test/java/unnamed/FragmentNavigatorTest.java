/*
 * Checks FragmentNavigator.removeFragment against a real activity under Robolectric, reading the
 * outcome through FragmentUtils.isShowing and FragmentNavigator.getBackStackCount. Removing the
 * class of a page must also close every page opened after it. Naming a class that has no open page
 * must leave the stack unchanged.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentNavigatorTest {
    public static class Panel extends Fragment {
    }

    public static class Dialog extends Fragment {
    }

    /**
     * Uses the class name as both the tag and the back-stack entry name, which is all
     * removeFragment is given to find the page. Idling the main looper runs the commit, which does
     * not run on its own, before the caller checks anything.
     */
    private static void open(AppCompatActivity activity, Fragment fragment) {
        String name = fragment.getClass().getName();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, name).addToBackStack(name).commit();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void removeClosesThatPageAndWhatWasOpenedOverIt() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        open(activity, new Panel());
        open(activity, new Dialog());
        assertTrue(FragmentUtils.isShowing(activity, Dialog.class));

        FragmentNavigator.removeFragment(activity, Panel.class);
        // Idles again so that any commit or back-stack pop posted by removeFragment has run before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(FragmentUtils.isShowing(activity, Panel.class));
        assertFalse(FragmentUtils.isShowing(activity, Dialog.class));
        // 0 entries: Dialog's entry, opened after Panel's, went together with it.
        assertEquals(0, FragmentNavigator.getBackStackCount(activity));
    }

    @Test
    public void removingAClassThatIsNotOpenLeavesTheStack() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        open(activity, new Panel());
        FragmentNavigator.removeFragment(activity, Dialog.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FragmentUtils.isShowing(activity, Panel.class));
        assertEquals(1, FragmentNavigator.getBackStackCount(activity));
    }
}
