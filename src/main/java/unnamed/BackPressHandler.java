/*
 * Walks fragment lists from the last added to the first, offering the press to visible fragments
 * through BackPressable, then through BaseFragment.onBackPressed. The entry points cover an
 * activity's fragments, a fragment's child fragments, and a pager's current page.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jalralin.instashot.fragment.common.BaseFragment;

import java.util.List;

/**
 * Offers the back press to the shown pages, front-most first; the first that uses it up ends the
 * search. True when a page used it, false when the host should handle it.
 */
public final class BackPressHandler {
    private BackPressHandler() {
    }

    public static boolean handle(Activity activity) {
        // The activity must be a FragmentActivity, or the cast throws.
        return handle(((FragmentActivity) activity).getSupportFragmentManager());
    }

    /** Offers the back press to the pages shown inside fragment. */
    public static boolean handleBackPress(Fragment fragment) {
        return handle(fragment.getChildFragmentManager());
    }

    /** Offers the back press to the page the pager shows. */
    public static boolean handleBackPress(androidx.viewpager.widget.ViewPager pager) {
        androidx.viewpager.widget.PagerAdapter adapter = pager.getAdapter();
        // With no adapter or no pages, the press goes back to the host.
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        // The current page is got through instantiateItem, the adapter's way to hand back the
        // object for a position.
        Object page = adapter.instantiateItem(pager, pager.getCurrentItem());
        return page instanceof BackPressable && ((BackPressable) page).handleBackPress();
    }

    private static boolean handle(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        // Reverse order treats the fragment added last as the front-most one.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            // Fragments that are not visible, such as hidden ones, never get the press.
            if (!fragment.isVisible()) {
                continue;
            }
            if (fragment instanceof BackPressable && ((BackPressable) fragment).handleBackPress()) {
                return true;
            }
            // A fragment of both kinds gets the BaseFragment chance only when handleBackPress
            // declined.
            if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}
