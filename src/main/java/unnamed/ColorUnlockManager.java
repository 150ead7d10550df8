package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalralin.instashot.InstaShotApp;

/**
 * Keeps which locked store items (colour collections) have been unlocked, in preferences.
 */
public class ColorUnlockManager {
    private static ColorUnlockManager instance;
    private final SharedPreferences preferences;

    private ColorUnlockManager(Context context) {
        preferences = context.getSharedPreferences("ColorUnlock", Context.MODE_PRIVATE);
    }

    public static synchronized ColorUnlockManager getInstance() {
        if (instance == null) {
            instance = new ColorUnlockManager(InstaShotApp.getAppContext());
        }
        return instance;
    }

    public boolean isUnlocked(String unlockId) {
        return preferences.getBoolean(unlockId, false);
    }
}
