/*
 * Keeps one static list shared by all callers, loaded lazily from AppPreferences on first use. add
 * moves a sticker to the front and trims the tail; getRecentList turns the list into uri strings
 * for saving. clear drops the list so the next read loads it again.
 */
package unnamed;

import android.net.Uri;

import com.jalralin.instashot.data.AppPreferences;
import com.showhp.screenrecorder.application.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The stickers used last, newest first (at most MAX), for the sticker panel's history. It starts
 * from the ones kept in AppPreferences; the panel keeps the list there again when it closes.
 */
public class StickerHistory {
    private static final int MAX = 20;
    /**
     * Null until first read, and again after clear.
     */
    private static List<StickerInfo> sList;

    public static List<StickerInfo> getStickerInfoList() {
        if (sList == null) {
            sList = new ArrayList<>();
            for (Uri uri : AppPreferences.getRecentStickers(AppContext.getInstance())) {
                // Preferences keep only uris, so reloaded entries all get the pack path
                // "RecentSticker".
                sList.add(new StickerInfo("RecentSticker", uri));
            }
        }
        return sList;
    }

    public static void add(String path, Uri uri) {
        List<StickerInfo> list = getStickerInfoList();
        // Walks backwards so that removing at i does not shift entries still to be checked. Every
        // entry with the same uri goes, whatever its path.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).uri.equals(uri)) {
                list.remove(i);
            }
        }
        // e.g. for [A, B, C], adding B gives [B, A, C].
        list.add(0, new StickerInfo(path, uri));
        // Drops the oldest entries from the end: with 20 entries, a new uri pushes the 21st out.
        while (list.size() > MAX) {
            list.remove(list.size() - 1);
        }
    }

    public static ArrayList<String> getRecentList() {
        ArrayList<String> recent = new ArrayList<>();
        for (StickerInfo info : getStickerInfoList()) {
            recent.add(info.uri.toString());
        }
        return recent;
    }

    /** Forgets the list; the next use reads AppPreferences again. */
    public static void clear() {
        sList = null;
    }
}
