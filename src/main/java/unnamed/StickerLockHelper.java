/*
 * Stores one boolean per pack under "StickerLocked_" plus the pack key in the app preferences. Pro
 * status is asked of BillingManager on every call and is never stored here.
 */
package unnamed;

import android.content.Context;

import com.jalralin.instashot.data.AppPreferences;
import com.showhp.screenrecorder.iab.BillingManager;

/**
 * Locks of the downloadable sticker packs: a pack is locked until a rewarded ad unlocks it; a Pro
 * user has every pack unlocked.
 */
public class StickerLockHelper {

    public static boolean isLocked(Context context, String key) {
        // A key never written reads as locked, so every pack starts locked until setLocked(...,
        // false).
        return AppPreferences.getPreferences(context).getBoolean("StickerLocked_" + key, true);
    }

    public static void setLocked(Context context, String key, boolean locked) {
        AppPreferences.getPreferences(context).edit().putBoolean("StickerLocked_" + key, locked).apply();
    }

    public static boolean hasUnlockedAll(Context context) {
        return BillingManager.getInstance().getPurchaseState().isPro();
    }
}
