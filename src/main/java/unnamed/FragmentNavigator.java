package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Opens, finds and closes the activity's fragments. A fragment is added under its class name as
 * tag and back-stack entry, so both are found by that name.
 */
public final class FragmentNavigator {
    private FragmentNavigator() {
    }

    private static FragmentManager manager(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager();
    }

    public static Fragment findFragment(Activity activity, Class cls) {
        return findFragment(manager(activity), cls);
    }

    public static Fragment findFragment(FragmentManager fm, Class cls) {
        return fm.findFragmentByTag(cls.getName());
    }

    /** Pops the back stack down to and including the entry of cls; nothing when it is not there. */
    public static void removeFragment(Activity activity, Class cls) {
        try {
            manager(activity).popBackStack(cls.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getBackStackCount(Activity activity) {
        return manager(activity).getBackStackEntryCount();
    }
}
