/*
 * Static wrappers over kpswitch's KeyboardUtil. attach and addListener return the layout listener
 * that detach and removeListener need, so a caller keeps it and passes it back with the same
 * activity when leaving.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.dreamtobe.kpswitch.IPanelHeightTarget;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;

/**
 * The keyboard watch of the kpswitch library (KeyboardUtil.attach/detach) under the names the text
 * screens use. panel is a kpswitch panel layout, which the keyboard height is given to.
 */
public class KeyboardListenerHelper {

    public static ViewTreeObserver.OnGlobalLayoutListener addListener(Activity activity, View panel,
                                                                      KeyboardUtil.OnKeyboardShowingListener listener) {
        // The cast throws ClassCastException unless panel implements IPanelHeightTarget.
        return KeyboardUtil.attach(activity, (IPanelHeightTarget) panel, listener);
    }

    public static void removeListener(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener) {
        KeyboardUtil.detach(activity, listener);
    }

    /** addListener under the name the photo text panel uses. */
    public static ViewTreeObserver.OnGlobalLayoutListener attach(Activity activity, View panel,
                                                                 KeyboardUtil.OnKeyboardShowingListener listener) {
        // Same call as addListener; both names end in KeyboardUtil.attach.
        return addListener(activity, panel, listener);
    }

    /** removeListener under the name the photo text panel uses. */
    public static void detach(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener) {
        removeListener(activity, listener);
    }
}
