/*
 * Works through the activity's support FragmentManager, reached by a cast, so the activity must be
 * a FragmentActivity. Every page is added, never replaced, with its class name as both its tag and
 * its back-stack name. findFragment looks up that tag, and removeFragment pops to that name.
 * Opening and removing print and swallow any exception, so a failure shows only in the log.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.showhp.screenrecorder.R;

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
        // Finds a fragment only if it was added with its class name as its tag, as openFragment
        // does.
        return fm.findFragmentByTag(cls.getName());
    }

    /** Pops the back stack down to and including the entry of cls; nothing when it is not there. */
    public static void removeFragment(Activity activity, Class cls) {
        try {
            // The inclusive pop removes the entry for cls and every entry above it; the pop is
            // carried out asynchronously.
            manager(activity).popBackStack(cls.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getBackStackCount(Activity activity) {
        return manager(activity).getBackStackEntryCount();
    }

    /** Adds a page of cls over the screen (full-screen container), sliding up when animated. */
    public static void showFragment(Activity activity, Class cls, Bundle args, boolean withAnimation) {
        // The enter animation is reused for pop-enter and the exit animation for pop-exit; 0 means
        // no animation.
        int in = withAnimation ? com.jalralin.instashot.R.anim.bottom_in : 0;
        int out = withAnimation ? com.jalralin.instashot.R.anim.bottom_out : 0;
        // In openFragment's parameter order, args and containerId come between popEnterAnim and
        // popExitAnim.
        openFragment(activity, cls, in, out, in, args, R.id.full_screen_fragment_container, out);
    }

    /** Adds a page of cls into containerId with these animations (0: none), on the back stack. */
    public static void openFragment(Activity activity, Class cls, int enterAnim, int exitAnim,
                                    int popEnterAnim, Bundle args, int containerId, int popExitAnim) {
        try {
            // The page is added on top and put on the back stack, so Back or popFragment removes
            // it. commitAllowingStateLoss also runs after the activity has saved its state, but
            // then the transaction can be lost when that state is restored.
            manager(activity).beginTransaction()
                    .setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim)
                    .add(containerId, Fragment.instantiate(activity, cls.getName(), args), cls.getName())
                    .addToBackStack(cls.getName())
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A dialog page of cls with these arguments; its results go to target, else to the activity. */
    public static DialogFragment createDialogFragment(Activity activity, Class cls, Bundle args, Fragment target) {
        // Only created here; the caller has to show it.
        DialogFragment dialog = (DialogFragment) Fragment.instantiate(activity, cls.getName(), args);
        if (target != null) {
            // The target is set with request code 0.
            dialog.setTargetFragment(target, 0);
        }
        return dialog;
    }

    /** Closes the page on top. */
    public static void popFragment(Activity activity) {
        // Also asynchronous; on an empty stack nothing is popped.
        manager(activity).popBackStack();
    }
}
