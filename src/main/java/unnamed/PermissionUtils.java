/*
 * Records the last outcome of each permission request in the private "PermissionState" preferences
 * file, keyed by permission name. The three public marks differ only in the state string they hand
 * to mark.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.showhp.screenrecorder.application.AppContext;

import java.util.List;

/**
 * Keeps the user's last answer to each permission request: granted, denied, or denied for good.
 */
public class PermissionUtils {

    /**
     * Writes every permission through one editor and saves with apply, which writes in the
     * background. A later mark of the same permission overwrites its earlier state, and an empty
     * list writes nothing.
     */
    private static void mark(List<String> permissions, String state) {
        SharedPreferences.Editor editor = AppContext.getInstance()
                .getSharedPreferences("PermissionState", Context.MODE_PRIVATE).edit();
        for (String permission : permissions) {
            editor.putString(permission, state);
        }
        editor.apply();
    }

    public static void markGranted(List<String> permissions) {
        mark(permissions, "granted");
    }

    public static void markDenied(List<String> permissions) {
        mark(permissions, "denied");
    }

    public static void markPermanentlyDenied(List<String> permissions) {
        mark(permissions, "permanently_denied");
    }
}
