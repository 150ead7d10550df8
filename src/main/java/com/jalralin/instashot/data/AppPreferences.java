/*
 * Stores app settings and editor state as key/value pairs in the private Android SharedPreferences
 * file named "instashot", through static getter and setter pairs. Most accessors call
 * getPreferences and read or write a single key, with a default for when nothing is stored. Writes
 * go through apply(), so the in-memory value changes at once and the disk write happens in the
 * background. Lists and objects are kept as JSON strings built by Gson or JsonUtils. Read failures
 * are caught and printed, and the getter then returns null, an empty list or a fixed default. The
 * class keeps no state between calls.
 */
package com.jalralin.instashot.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;

import com.jalralin.baseutils.utils.JsonUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.graphicproc.GraphicPrefs;
import com.jalralin.instashot.InstaShotApp;
import com.jalralin.instashot.videoengine.SaveResult;
import com.jalralin.stickerutils.TwitterSticker;
import com.jalralin.utils.FileUtils;
import com.jalralin.utils.ScreenUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.showhp.screenrecorder.utils.StoragePaths;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ArrangeItem;
import unnamed.SaveVideoEvent;

/**
 * Holds no fields. Every accessor looks the preference file up again through getPreferences
 * instead of caching a SharedPreferences instance.
 */
public class AppPreferences {
    /**
     * Opens the "instashot" file with mode 0, which is Context.MODE_PRIVATE. A null context makes
     * the first lookup throw NullPointerException. That exception is caught, and the application
     * context from InstaShotApp is tried instead. Only NullPointerException triggers this
     * fallback; any other exception from the first lookup propagates to the caller.
     */
    public static SharedPreferences getPreferences(Context context) {
        SharedPreferences sharedPreferences = null;
        try {
            sharedPreferences = context.getSharedPreferences("instashot", 0);
        }
        catch (NullPointerException nullPointerException) {
            // The trace is printed even when the fallback below succeeds, so a logged trace alone
            // does not mean the preferences were lost.
            nullPointerException.printStackTrace();
            try {
                sharedPreferences = InstaShotApp.getAppContext().getSharedPreferences("instashot", 0);
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
            // Reached only on the fallback path. A null here means both lookups failed: the
            // message names the original context, and the caller receives null.
            if (sharedPreferences == null) {
                LogUtils.log("PreferenceException", "getSharedPreferences return null," + context);
            }
        }
        return sharedPreferences;
    }

    /**
     * Returns 0 until setSharedCount has stored a value.
     */
    public static int getSharedCount(Context context) {
        return AppPreferences.getPreferences(context).getInt("SharedCount", 0);
    }

    public static void setSharedCount(Context context, int value) {
        AppPreferences.getPreferences(context).edit().putInt("SharedCount", value).apply();
    }

    public static boolean isRated(Context context) {
        return AppPreferences.getPreferences(context).getBoolean("isRated", false);
    }

    public static String getUuid(Context context) {
        return AppPreferences.getPreferences(context).getString("uuid", "");
    }

    public static void setUuid(Context context, String value) {
        AppPreferences.getPreferences(context).edit().putString("uuid", value).apply();
    }

    public static boolean isDebugMode(Context context) {
        return AppPreferences.getPreferences(context).getBoolean("debugMode", false);
    }

    /**
     * Returns -1 when no language has been stored; any stored int comes back unchanged.
     */
    public static int getLanguage(Context context) {
        return AppPreferences.getPreferences(context).getInt("language", -1);
    }

    public static void setLanguage(Context context, int value) {
        AppPreferences.getPreferences(context).edit().putInt("language", value).apply();
    }

    public static void setScale(Context context, float scale) {
        AppPreferences.getPreferences(context).edit().putFloat("scale", scale).apply();
    }

    /**
     * Ignores the context. The path comes from StoragePaths and is passed to
     * FileUtils.ensureDirectory on every call before it is returned.
     */
    public static String getStorageDirectory(Context context) {
        String path = StoragePaths.getStorageDir();
        FileUtils.ensureDirectory(path);
        return path;
    }

    /**
     * Works the same way as getStorageDirectory, but starts from StoragePaths.getDefaultDir and
     * needs no context.
     */
    public static String getDefaultStoragePath() {
        String path = StoragePaths.getDefaultDir();
        FileUtils.ensureDirectory(path);
        return path;
    }

    public static int getCustomVideoSize(Context context) {
        return AppPreferences.getPreferences(context).getInt("customVideoSize", 0);
    }

    public static void setCustomVideoSize(Context context, int value) {
        AppPreferences.getPreferences(context).edit().putInt("customVideoSize", value).apply();
    }

    public static String getGpuModel(Context context) {
        return AppPreferences.getPreferences(context).getString("gpuModel", "");
    }

    /**
     * Defaults to true, so a fresh install reads as a new user until something stores false under
     * "isNewUser".
     */
    public static boolean isNewUser(Context context) {
        return AppPreferences.getPreferences(context).getBoolean("isNewUser", true);
    }

    public static void setLogServerHostEnabled(Context context, boolean value) {
        AppPreferences.getPreferences(context).edit().putBoolean("logServerUseJalraLinHost", value).apply();
    }

    public static void setIsClickSave(Context context, boolean value) {
        AppPreferences.getPreferences(context).edit().putBoolean("IsClickSave", value).apply();
    }

    /**
     * Returns -1 when no size has been recorded under "maxOpenedVideoSize".
     */
    public static int getMaxOpenedVideoSize(Context context) {
        return AppPreferences.getPreferences(context).getInt("maxOpenedVideoSize", -1);
    }

    /**
     * Reads the JSON written by setTwitterStickers. A missing or empty value breaks out of the
     * labelled block and returns null, and so does any parse exception once its trace is printed.
     * Callers must therefore handle null, not an empty list.
     */
    public static List<TwitterSticker> getTwitterStickers(Context context) {
        block3: {
            try {
                String json = AppPreferences.getPreferences(context).getString("TwitterStickerArray_new", null);
                if (TextUtils.isEmpty(json)) break block3;
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // TwitterSticker objects instead of generic maps.
                List<TwitterSticker> list = (List<TwitterSticker>)new Gson().fromJson(json, new TypeToken<List<TwitterSticker>>(){}.getType());
                return list;
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Does nothing for a null context or list. Gson turns an empty list into "[]", which passes
     * the emptiness check, so an empty list is stored and later read back as an empty list rather
     * than null.
     */
    public static void setTwitterStickers(Context context, List<TwitterSticker> list) {
        if (context == null || list == null) return;
        try {
            String json = new Gson().toJson(list);
            if (TextUtils.isEmpty(json)) return;
            AppPreferences.getPreferences(context).edit().putString("TwitterStickerArray_new", json).apply();
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    /**
     * Returns "Unknown" when no source has been stored; getImageUriSource uses the same fallback
     * for its own key.
     */
    public static String getVideoUriSource(Context context) {
        return AppPreferences.getPreferences(context).getString("VideoUriSource", "Unknown");
    }

    public static void setVideoUriSource(Context context, String value) {
        AppPreferences.getPreferences(context).edit().putString("VideoUriSource", value).apply();
    }

    public static String getImageUriSource(Context context) {
        return AppPreferences.getPreferences(context).getString("ImageUriSource", "Unknown");
    }

    /**
     * Returns -1 when no start time has been saved.
     */
    public static long getVideoStartSaveTime(Context context) {
        return AppPreferences.getPreferences(context).getLong("VideoStartSaveTime", -1L);
    }

    public static void setVideoStartSaveTime(Context context, long l) {
        AppPreferences.getPreferences(context).edit().putLong("VideoStartSaveTime", l).apply();
    }

    public static void setTurnOnTags(Context context, boolean value) {
        AppPreferences.getPreferences(context).edit().putBoolean("isTurnOnTags", value).apply();
    }

    public static boolean isTurnOnHWCodec(Context context) {
        return AppPreferences.getPreferences(context).getBoolean("isTurnOnHWCodec", true);
    }

    /**
     * A null SaveResult stores null, which SharedPreferences treats as removing the key. A
     * non-null result is stored as its toString() text, which getVideoTransCodeInfo hands back to
     * SaveResult.parse.
     */
    public static void setVideoTransCodeInfo(Context context, SaveResult saveResult) {
        AppPreferences.getPreferences(context).edit().putString("VideoTransCodeInfo", saveResult == null ? null : saveResult.toString()).apply();
    }

    public static SaveResult getVideoTransCodeInfo(Context context) {
        // Passes null to SaveResult.parse when the key is absent.
        return SaveResult.parse(AppPreferences.getPreferences(context).getString("VideoTransCodeInfo", null));
    }

    public static int getSaveVideoAppVersion(Context context) {
        return AppPreferences.getPreferences(context).getInt("SaveVideoAppVersion", -1);
    }

    public static void setSaveVideoAppVersion(Context context, int value) {
        AppPreferences.getPreferences(context).edit().putInt("SaveVideoAppVersion", value).apply();
    }

    /**
     * Deserializes the "RecentMusic" string with JsonUtils and keeps only items whose path
     * FileUtils.exists reports. Items with a missing file are dropped from the result but stay in
     * the stored string until setRecentMusic writes again.
     */
    public static ArrayList<MusicItem> getRecentMusic(Context context) {
        ArrayList<MusicItem> arrayList = new ArrayList<MusicItem>();
        String value = AppPreferences.getPreferences(context).getString("RecentMusic", "");
        try {
            if (!TextUtils.isEmpty(value)) {
                // An exception partway through the loop is caught below. Items already added are
                // still returned, so the result can be a partial list.
                for (MusicItem musicItem : (ArrayList<MusicItem>)JsonUtils.deserialize(value)) {
                    if (FileUtils.exists(musicItem.getPath())) {
                        arrayList.add(musicItem);
                    }
                }
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Ignores a null list. Only the checked IOException from JsonUtils.serialize is caught;
     * runtime exceptions propagate to the caller.
     */
    public static void setRecentMusic(Context context, ArrayList<MusicItem> arrayList) {
        if (arrayList == null) return;
        try {
            String value = JsonUtils.serialize(arrayList);
            AppPreferences.getPreferences(context).edit().putString("RecentMusic", value).apply();
            return;
        }
        catch (IOException iOException) {
            iOException.printStackTrace();
            return;
        }
    }

    /**
     * Each stored string is parsed into a Uri. Non-local URIs are returned without any check. A
     * local URI is returned only if FileUtils.uriExists finds it.
     */
    public static ArrayList<Uri> getRecentStickers(Context context) {
        ArrayList<Uri> arrayList = new ArrayList<Uri>();
        String value = AppPreferences.getPreferences(context).getString("RecentSticker", "");
        try {
            if (!TextUtils.isEmpty(value)) {
                for (String item : (ArrayList<String>)JsonUtils.deserialize(value)) {
                    Uri uri = Uri.parse(item);
                    // A null Uri falls into this branch and is added to the list as null.
                    if (uri == null || !ScreenUtils.isLocalUri(uri.toString())) {
                        arrayList.add(uri);
                        continue;
                    }
                    if (FileUtils.uriExists(uri)) {
                        arrayList.add(uri);
                        continue;
                    }
                    // Local sticker whose file is missing: clean up its path
                    String path = ScreenUtils.uriToPath(uri);
                    // The missing sticker is only left out of the result; the stored
                    // "RecentSticker" string is not rewritten here.
                    FileUtils.delete(path);
                }
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        return arrayList;
    }

    /** The sticker panel's tab chosen last; 0 when none was. */
    public static int getStickerTabPosition(Context context) {
        return AppPreferences.getPreferences(context).getInt("StickerTabPosition", 0);
    }

    public static void setStickerTabPosition(Context context, int position) {
        AppPreferences.getPreferences(context).edit().putInt("StickerTabPosition", position).apply();
    }

    /**
     * Stores plain strings, which getRecentStickers later parses back into Uri objects. A null
     * list leaves the stored value unchanged.
     */
    public static void setRecentStickers(Context context, ArrayList<String> arrayList) {
        if (arrayList == null) return;
        try {
            String value = JsonUtils.serialize(arrayList);
            AppPreferences.getPreferences(context).edit().putString("RecentSticker", value).apply();
            return;
        }
        catch (IOException iOException) {
            iOException.printStackTrace();
            return;
        }
    }

    /**
     * Delegates to GraphicPrefs; no key used elsewhere in this class is read or written.
     */
    public static void setGraphicFlag(Context context, Boolean value) {
        GraphicPrefs.setGraphicFlag(context, value);
    }

    public static boolean isGraphicFlag(Context context) {
        return GraphicPrefs.isGraphicFlag(context);
    }

    /**
     * Returns -1 when no photo save result has been stored.
     */
    public static int getPhotoSaveResult(Context context) {
        return AppPreferences.getPreferences(context).getInt("PhotoSaveResult", -1);
    }

    public static void setPhotoSaveResult(Context context, int value) {
        AppPreferences.getPreferences(context).edit().putInt("PhotoSaveResult", value).apply();
    }

    public static void setSavedVideoClipNumber(Context context, int value) {
        AppPreferences.getPreferences(context).edit().putInt("SavedVideoClipNumber", value).apply();
    }

    /**
     * Defaults to blur level 2 when nothing is stored.
     */
    public static int getLastBlurLevel(Context context) {
        return AppPreferences.getPreferences(context).getInt("lastBlurLevel", 2);
    }

    public static void setLastBlurLevel(Context context, int value) {
        AppPreferences.getPreferences(context).edit().putInt("lastBlurLevel", value).apply();
    }

    /**
     * Returns -1 when no background color has been stored.
     */
    public static int getLastBackgroundColor(Context context) {
        return AppPreferences.getPreferences(context).getInt("lastBackgroundColor", -1);
    }

    public static void setLastBackgroundColor(Context context, int value) {
        AppPreferences.getPreferences(context).edit().putInt("lastBackgroundColor", value).apply();
    }

    public static int getBlankBackgroundColor(Context context) {
        return AppPreferences.getPreferences(context).getInt("blankBackgroundColor", -16777216);
    }

    public static void setBlankBackgroundColor(Context context, int value) {
        AppPreferences.getPreferences(context).edit().putInt("blankBackgroundColor", value).apply();
    }

    /**
     * The setter and hasClickFirstSwapHint share the key "HasClickFirstSwapHintNew", which
     * defaults to false.
     */
    public static void setHasClickFirstSwapHint(Context context, boolean value) {
        AppPreferences.getPreferences(context).edit().putBoolean("HasClickFirstSwapHintNew", value).apply();
    }

    public static boolean hasClickFirstSwapHint(Context context) {
        return AppPreferences.getPreferences(context).getBoolean("HasClickFirstSwapHintNew", false);
    }

    /**
     * Stores the caller's string as is, with no parsing. The same holds for the audio clip and
     * workspace pairs below, whose getters return null when nothing is stored.
     */
    public static void setMediaClipMgr(Context context, String value) {
        AppPreferences.getPreferences(context).edit().putString("MediaClipMgr", value).apply();
    }

    public static String getMediaClipMgr(Context context) {
        return AppPreferences.getPreferences(context).getString("MediaClipMgr", null);
    }

    public static void setAudioClipMgr(Context context, String value) {
        AppPreferences.getPreferences(context).edit().putString("AudioClipMgr", value).apply();
    }

    public static String getAudioClipMgr(Context context) {
        return AppPreferences.getPreferences(context).getString("AudioClipMgr", null);
    }

    public static void setVideoWorkspaceInfo(Context context, String value) {
        AppPreferences.getPreferences(context).edit().putString("VideoWorkspaceInfo", value).apply();
    }

    public static String getVideoWorkspaceInfo(Context context) {
        return AppPreferences.getPreferences(context).getString("VideoWorkspaceInfo", null);
    }

    public static void setImageWorkspaceInfo(Context context, String value) {
        AppPreferences.getPreferences(context).edit().putString("ImageWorkspaceInfo", value).apply();
    }

    public static String getImageWorkspaceInfo(Context context) {
        return AppPreferences.getPreferences(context).getString("ImageWorkspaceInfo", null);
    }

    /**
     * The image ratio and the video ratio are kept under separate keys, and each defaults to 1.0f.
     */
    public static void setImageRatio(Context context, float ratio) {
        AppPreferences.getPreferences(context).edit().putFloat("ImageRatio", ratio).apply();
    }

    public static float getImageRatio(Context context) {
        return AppPreferences.getPreferences(context).getFloat("ImageRatio", 1.0f);
    }

    public static void setVideoRatio(Context context, float ratio) {
        AppPreferences.getPreferences(context).edit().putFloat("VideoRatio", ratio).apply();
    }

    public static float getVideoRatio(Context context) {
        return AppPreferences.getPreferences(context).getFloat("VideoRatio", 1.0f);
    }

    /**
     * Defaults to false until setSendingSaveNeeded stores true.
     */
    public static boolean isSendingSaveNeeded(Context context) {
        return AppPreferences.getPreferences(context).getBoolean("sendingSaveNeeded", false);
    }

    public static void setSendingSaveNeeded(Context context, boolean value) {
        AppPreferences.getPreferences(context).edit().putBoolean("sendingSaveNeeded", value).apply();
    }

    /**
     * Defaults to Integer.MAX_VALUE when nothing is stored, so any version compared against it
     * reads as smaller or equal.
     */
    public static int getRemoteStickerPackageVersion(Context context) {
        return AppPreferences.getPreferences(context).getInt("RemoteStickerPackageVersion", Integer.MAX_VALUE);
    }

    public static void setLocalStickerPackageVersion(Context context, int value) {
        AppPreferences.getPreferences(context).edit().putInt("LocalStickerPackageVersion", value).apply();
    }

    /**
     * The image and video counts are kept under separate keys, and each getter returns -1 when its
     * key is unset.
     */
    public static void setItemCountForImageGc(Context context, int value) {
        AppPreferences.getPreferences(context).edit().putInt("ItemCountForImageGc", value).apply();
    }

    public static int getItemCountForImageGc(Context context) {
        return AppPreferences.getPreferences(context).getInt("ItemCountForImageGc", -1);
    }

    public static void setItemCountForVideoGc(Context context, int value) {
        AppPreferences.getPreferences(context).edit().putInt("ItemCountForVideoGc", value).apply();
    }

    public static int getItemCountForVideoGc(Context context) {
        return AppPreferences.getPreferences(context).getInt("ItemCountForVideoGc", -1);
    }

    public static void setLastVideoSaveError(Context context, int value) {
        AppPreferences.getPreferences(context).edit().putInt("LastVideoSaveError", value).apply();
    }

    /**
     * Follows the same pattern as getTwitterStickers, under "ArrangeItemForEffect": null when the
     * key is missing or empty, or when parsing throws.
     */
    public static List<ArrangeItem> getArrangeItemsForEffect(Context context) {
        block3: {
            try {
                String json = AppPreferences.getPreferences(context).getString("ArrangeItemForEffect", null);
                if (TextUtils.isEmpty(json)) break block3;
                List<ArrangeItem> list = (List<ArrangeItem>)new Gson().fromJson(json, new TypeToken<List<ArrangeItem>>(){}.getType());
                return list;
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Ignores a null context or list. The effect list and the filter list are stored under
     * different keys, so one never overwrites the other.
     */
    public static void setArrangeItemsForEffect(Context context, List<ArrangeItem> list) {
        if (context == null || list == null) return;
        try {
            String json = new Gson().toJson(list);
            if (TextUtils.isEmpty(json)) return;
            AppPreferences.getPreferences(context).edit().putString("ArrangeItemForEffect", json).apply();
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    /**
     * Reads "ArrangeItemForFilter", with the same null result as the effect variant when nothing
     * usable is stored.
     */
    public static List<ArrangeItem> getArrangeItemsForFilter(Context context) {
        block3: {
            try {
                String json = AppPreferences.getPreferences(context).getString("ArrangeItemForFilter", null);
                if (TextUtils.isEmpty(json)) break block3;
                List<ArrangeItem> list = (List<ArrangeItem>)new Gson().fromJson(json, new TypeToken<List<ArrangeItem>>(){}.getType());
                return list;
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    public static void setArrangeItemsForFilter(Context context, List<ArrangeItem> list) {
        if (context == null || list == null) return;
        try {
            String json = new Gson().toJson(list);
            if (TextUtils.isEmpty(json)) return;
            AppPreferences.getPreferences(context).edit().putString("ArrangeItemForFilter", json).apply();
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    /**
     * Returns 1024 when no texture size has been recorded.
     */
    public static int getMaxTextureSize(Context context) {
        return AppPreferences.getPreferences(context).getInt("MaxTextureSize", 1024);
    }

    /**
     * The key is the class's fully qualified name; for example, class X in package p uses key
     * "p.X". Each class therefore keeps its own point. Returns a new Point(0, 0) when nothing is
     * stored or parsing throws.
     */
    public static Point getPoint(Context context, Class<?> clazz) {
        block3: {
            try {
                String json = AppPreferences.getPreferences(context).getString(clazz.getName(), null);
                if (TextUtils.isEmpty(json)) break block3;
                // Gson fills Point's x and y fields directly from JSON such as {"x":10,"y":20}.
                Point point = (Point)new Gson().fromJson(json, new TypeToken<Point>(){}.getType());
                return point;
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return new Point(0, 0);
    }

    /**
     * Ignores the call if context, class or point is null. Storing a point for a class replaces
     * the point stored before for that same class.
     */
    public static void setPoint(Context context, Class<?> clazz, Point point) {
        if (context == null || clazz == null || point == null) return;
        try {
            String json = new Gson().toJson(point);
            if (TextUtils.isEmpty(json)) return;
            AppPreferences.getPreferences(context).edit().putString(clazz.getName(), json).apply();
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    /**
     * Returns null when "ChooseVideoQualityEvent" is missing or empty, or when parsing throws.
     */
    public static SaveVideoEvent getChooseVideoQualityEvent(Context context) {
        block3: {
            try {
                String json = AppPreferences.getPreferences(context).getString("ChooseVideoQualityEvent", null);
                if (TextUtils.isEmpty(json)) break block3;
                SaveVideoEvent saveVideoEvent = (SaveVideoEvent)new Gson().fromJson(json, new TypeToken<SaveVideoEvent>(){}.getType());
                return saveVideoEvent;
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Ignores a null context or event; otherwise stores the event as Gson JSON under
     * "ChooseVideoQualityEvent".
     */
    public static void setChooseVideoQualityEvent(Context context, SaveVideoEvent saveVideoEvent) {
        if (context == null || saveVideoEvent == null) return;
        try {
            String json = new Gson().toJson(saveVideoEvent);
            if (TextUtils.isEmpty(json)) return;
            AppPreferences.getPreferences(context).edit().putString("ChooseVideoQualityEvent", json).apply();
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    /**
     * Defaults to true when nothing has been stored.
     */
    public static boolean isKeepSaveImport(Context context) {
        return AppPreferences.getPreferences(context).getBoolean("KeepSaveImport", true);
    }

    public static void setKeepSaveImport(Context context, boolean value) {
        AppPreferences.getPreferences(context).edit().putBoolean("KeepSaveImport", value).apply();
    }

    /**
     * Returns 0 when no update time has been stored.
     */
    public static long getLastUpdateStoreTime(Context context) {
        return AppPreferences.getPreferences(context).getLong("LastUpdateStoreTime", 0L);
    }

    public static void setLastUpdateStoreTime(Context context, long l) {
        AppPreferences.getPreferences(context).edit().putLong("LastUpdateStoreTime", l).apply();
    }

    /**
     * Each id gets its own key: id "abc" maps to "DownloadStore_abc". Because of string
     * concatenation, a null id maps to "DownloadStore_null". The getter returns 0 for an id that
     * was never stored.
     */
    public static long getDownloadStoreTime(Context context, String value) {
        return AppPreferences.getPreferences(context).getLong("DownloadStore_" + value, 0L);
    }

    public static void setDownloadStoreTime(Context context, String value, long l) {
        AppPreferences.getPreferences(context).edit().putLong("DownloadStore_" + value, l).apply();
    }

    /**
     * Returns -2147483647, one above Integer.MIN_VALUE, when no server version is stored.
     */
    public static int getServerSoundEffectVersion(Context context) {
        return AppPreferences.getPreferences(context).getInt("ServerSoundEffectVersion", -2147483647);
    }

    public static void setLocalSoundEffectVersion(Context context, int value) {
        AppPreferences.getPreferences(context).edit().putInt("LocalSoundEffectVersion", value).apply();
    }

    /**
     * With nothing stored, this returns Integer.MAX_VALUE and getLocalStoreVersion returns
     * Integer.MIN_VALUE, so the server value is the larger of the two.
     */
    public static int getServerStoreVersion(Context context) {
        return AppPreferences.getPreferences(context).getInt("ServerStoreVersion", Integer.MAX_VALUE);
    }

    public static int getLocalStoreVersion(Context context) {
        return AppPreferences.getPreferences(context).getInt("LocalStoreVersion", Integer.MIN_VALUE);
    }

    public static void setLocalStoreVersion(Context context, int value) {
        AppPreferences.getPreferences(context).edit().putInt("LocalStoreVersion", value).apply();
    }

    /**
     * Unlike the sticker and arrange getters, this returns a new empty list, never null, when the
     * key is missing or parsing throws. A stored JSON "null" would still come back as null from
     * Gson.
     */
    public static List<String> getImportFontPaths(Context context) {
        block3: {
            try {
                String json = AppPreferences.getPreferences(context).getString("ImportFontPath", null);
                if (TextUtils.isEmpty(json)) break block3;
                List<String> list = (List<String>)new Gson().fromJson(json, new TypeToken<List<String>>(){}.getType());
                return list;
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return new ArrayList<String>();
    }

    /**
     * Ignores a null context or list. An empty list is stored as "[]" and replaces any earlier
     * paths.
     */
    public static void setImportFontPaths(Context context, List<String> list) {
        if (context == null || list == null) return;
        try {
            String json = new Gson().toJson(list);
            if (TextUtils.isEmpty(json)) return;
            AppPreferences.getPreferences(context).edit().putString("ImportFontPath", json).apply();
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    public static void setVideoButtonWidth(Context context, int value) {
        AppPreferences.getPreferences(context).edit().putInt("VideoButtonWidth", value).apply();
    }

    /**
     * Prices are kept in micros, and both the monthly and yearly getters return -1 when no price
     * has been stored.
     */
    public static long getMonthlyPriceAmountMicros(Context context) {
        return AppPreferences.getPreferences(context).getLong("MonthlyPriceAmountMicros", -1L);
    }

    public static long getYearlyPriceAmountMicros(Context context) {
        return AppPreferences.getPreferences(context).getLong("YearlyPriceAmountMicros", -1L);
    }

    public static String getPriceCurrencyCode(Context context) {
        return AppPreferences.getPreferences(context).getString("PriceCurrencyCode", "");
    }

    public static int getAppWallType(Context context) {
        return AppPreferences.getPreferences(context).getInt("AppWallType", 0);
    }

    public static void setAppWallType(Context context, int value) {
        AppPreferences.getPreferences(context).edit().putInt("AppWallType", value).apply();
    }

    /**
     * Defaults to 3 seconds in microseconds: TimeUnit.SECONDS.toMicros(3) = 3,000,000.
     */
    public static long getLastImageDuration(Context context) {
        return AppPreferences.getPreferences(context).getLong("LastImageDuration", TimeUnit.SECONDS.toMicros(3L));
    }

    public static void setLastImageDuration(Context context, long l) {
        AppPreferences.getPreferences(context).edit().putLong("LastImageDuration", l).apply();
    }

    /**
     * The video and image directories use separate keys, and each returns null until it is set.
     */
    public static String getVideoPreferredDirectory(Context context) {
        return AppPreferences.getPreferences(context).getString("VideoPreferredDirectory", null);
    }

    public static void setVideoPreferredDirectory(Context context, String value) {
        AppPreferences.getPreferences(context).edit().putString("VideoPreferredDirectory", value).apply();
    }

    public static String getImagePreferredDirectory(Context context) {
        return AppPreferences.getPreferences(context).getString("ImagePreferredDirectory", null);
    }

    public static void setImagePreferredDirectory(Context context, String value) {
        AppPreferences.getPreferences(context).edit().putString("ImagePreferredDirectory", value).apply();
    }

    /**
     * The scrap, selected-clip and selected-material pairs store the caller's JSON text without
     * parsing it.
     */
    public static void setScrapClipsJson(Context context, String value) {
        AppPreferences.getPreferences(context).edit().putString("ScrapClipsJson", value).apply();
    }

    public static String getScrapClipsJson(Context context) {
        return AppPreferences.getPreferences(context).getString("ScrapClipsJson", null);
    }

    public static void setSelectedClipsJson(Context context, String value) {
        AppPreferences.getPreferences(context).edit().putString("SelectedClipsJson", value).apply();
    }

    public static String getSelectedClipsJson(Context context) {
        return AppPreferences.getPreferences(context).getString("SelectedClipsJson", null);
    }

    public static void setSelectedMaterialJson(Context context, String value) {
        AppPreferences.getPreferences(context).edit().putString("SelectedMaterialJson", value).apply();
    }

    public static String getSelectedMaterialJson(Context context) {
        return AppPreferences.getPreferences(context).getString("SelectedMaterialJson", null);
    }

    public static String getSelectedNormalColor(Context context) {
        // The default concatenates to "com.jalralin.instashot.color.0".
        return AppPreferences.getPreferences(context).getString("SelectedNormalColor", "com.jalralin.instashot.color." + 0);
    }

    public static void setSelectedNormalColor(Context context, String value) {
        AppPreferences.getPreferences(context).edit().putString("SelectedNormalColor", value).apply();
    }

    /**
     * A null or empty list returns early, so the ids stored before are kept rather than cleared.
     * This differs from setImportFontPaths, which stores "[]". The context is not null-checked
     * here.
     */
    public static void setShuffleAlbumIds(Context context, List<String> list) {
        if (list == null || list.size() <= 0) return;
        try {
            String json = new Gson().toJson(list);
            if (TextUtils.isEmpty(json)) return;
            AppPreferences.getPreferences(context).edit().putString("ShuffleAlbumIds", json).apply();
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    /**
     * Returns a new empty list when nothing is stored or parsing throws.
     */
    public static List<String> getShuffleAlbumIds(Context context) {
        block3: {
            try {
                String json = AppPreferences.getPreferences(context).getString("ShuffleAlbumIds", null);
                if (TextUtils.isEmpty(json)) break block3;
                List<String> list = (List<String>)new Gson().fromJson(json, new TypeToken<List<String>>(){}.getType());
                return list;
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return new ArrayList<String>();
    }

    /**
     * Defaults to false until a denial is recorded.
     */
    public static void setHasDeniedRecordAccess(Context context, boolean value) {
        AppPreferences.getPreferences(context).edit().putBoolean("HasDeniedRecordAccess", value).apply();
    }

    public static boolean hasDeniedRecordAccess(Context context) {
        return AppPreferences.getPreferences(context).getBoolean("HasDeniedRecordAccess", false);
    }

    /**
     * Returns null from getDraftPath until a path is stored.
     */
    public static void setDraftPath(Context context, String value) {
        AppPreferences.getPreferences(context).edit().putString("DraftPath", value).apply();
    }

    public static String getDraftPath(Context context) {
        return AppPreferences.getPreferences(context).getString("DraftPath", null);
    }

    /**
     * The stored string is returned unchanged by getProSource, or null when unset.
     */
    public static void setProSource(Context context, String value) {
        AppPreferences.getPreferences(context).edit().putString("proSource", value).apply();
    }

    public static String getProSource(Context context) {
        return AppPreferences.getPreferences(context).getString("proSource", null);
    }

    // No-op setters; the value is not stored.
    public static void setUnusedIntPreference(Context context, int value) {}

    public static void setUnusedIntOption(Context context, int value) {}

    public static void setUnusedIntFlag(Context context, int value) {}

    /**
     * Ignores the context and storage and always returns 1.
     */
    public static int getFixedValueOne(Context context) {
        return 1;
    }

    /**
     * Ignores the context and storage and always returns 7.
     */
    public static int getFixedValueSeven(Context context) {
        return 7;
    }
}
