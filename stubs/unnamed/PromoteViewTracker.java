// Stand-in for the promote SDK's tracker of the view showing its banner: no banner is ever shown,
// so there is no current view.
package unnamed;

import android.view.View;

public class PromoteViewTracker {
    private static final PromoteViewTracker INSTANCE = new PromoteViewTracker();

    public static PromoteViewTracker getInstance() {
        return INSTANCE;
    }

    public View getCurrentView() {
        return null;
    }
}
