/*
 * Answers whether a page is present by a tag lookup through FragmentNavigator, so only pages added
 * under their class name are seen.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

/** Whether a fragment of a class is in the activity (added under its class name). */
public final class FragmentUtils {
    private FragmentUtils() {
    }

    public static boolean isShowing(Activity activity, Class cls) {
        // A null activity counts as not showing, instead of failing.
        return activity != null && FragmentNavigator.findFragment(activity, cls) != null;
    }

    public static boolean isShowing(FragmentManager fm, Class cls) {
        return FragmentNavigator.findFragment(fm, cls) != null;
    }
}
