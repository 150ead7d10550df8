/*
 * A plain event naming the fragment to open, its arguments, its container and four animation ids,
 * which the poster may set after construction.
 */
package unnamed;

import android.os.Bundle;

/**
 * Asks the video editor to open fragmentClass with bundle as its arguments: a DialogFragment is
 * shown as a dialog, any other fragment goes into containerId with the given animations (0 = none).
 * The third constructor argument (always true at the callers) is not read by the editor.
 */
public class OpenFragmentEvent {
    public Class fragmentClass;
    public Bundle bundle;
    public int enterAnim;
    public int exitAnim;
    public int popEnterAnim;
    public int popExitAnim;
    public int containerId;

    public OpenFragmentEvent(Class fragmentClass, Bundle bundle, boolean show) {
        this.fragmentClass = fragmentClass;
        this.bundle = bundle;
        // A panel goes into the editor's panel area unless the poster names another container.
        this.containerId = com.showhp.screenrecorder.R.id.bottom_layout;
    }
}
