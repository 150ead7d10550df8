/*
 * Records unlocked store items in a private SharedPreferences file and tracks store download
 * progress in memory. One instance is created lazily from the app context. Unlock flags survive a
 * restart; download progress does not.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalralin.instashot.InstaShotApp;

/**
 * Keeps which locked store items (colour collections) have been unlocked, in preferences.
 */
public class ColorUnlockManager {
    /**
     * Created on the first getInstance call and kept from then on.
     */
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
        // An id that was never stored reads as locked.
        return preferences.getBoolean(unlockId, false);
    }

    /** The store downloads running now: each item's progress in percent (0 until it starts). */
    private final java.util.Map<Object, Integer> downloads = new java.util.HashMap<>();

    /** The item's download progress, or -1 when it is not downloading. */
    public synchronized int getDownloadProgress(Object item) {
        // Keyed by the item object itself, so lookups rely on that object's equals and hashCode.
        Integer progress = downloads.get(item);
        return progress != null ? progress : -1;
    }

    /** A progress below 0 ends the item's download. */
    public synchronized void setDownloadProgress(Object item, int progress) {
        // Any negative value, including the -1 that getDownloadProgress reports for "not
        // downloading", removes the entry.
        if (progress < 0) {
            downloads.remove(item);
        } else {
            downloads.put(item, progress);
        }
    }
}
