/*
 * Static pass-throughs to KPSwitchConflictUtil, each called with the kpswitch panel view.
 */
package unnamed;

import android.view.View;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;

/**
 * Shows or hides a kpswitch panel in place of the keyboard (the library's KPSwitchConflictUtil).
 */
public class PanelSwitcher {

    public static void showPanel(View panel) {
        KPSwitchConflictUtil.showPanel(panel);
    }

    /** Hides the panel and the keyboard. */
    public static void hidePanel(View panel) {
        KPSwitchConflictUtil.hidePanelAndKeyboard(panel);
    }

    /** hidePanel under the name the photo text panel uses. */
    public static void hidePanelAndKeyboard(View panel) {
        // Same effect as hidePanel: both the panel and the keyboard are hidden.
        hidePanel(panel);
    }
}
