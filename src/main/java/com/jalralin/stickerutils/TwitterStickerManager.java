/*
 * Downloads the emoji pack and loads the emoji list. startDownload fetches the zip into the cache
 * folder, reports start, progress, success or failure to every registered DownloadListener, unzips
 * into getPackFolder and deletes the zip after either outcome. loadStickers chooses the list: the
 * built-in one plus a download row while the pack folder is missing, else the one stored in
 * AppPreferences, built once by scanning the unpacked folders. The single instance keeps the
 * listeners and the current progress between calls.
 */
package com.jalralin.stickerutils;

import android.content.Context;

import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.instashot.store.StoreDownloader;
import com.jalralin.utils.ScreenUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.StickerManager;

/**
 * The emoji (Twitter sticker) pack: twitter_sticker.zip on the store server, one folder per
 * category of emoji images, unpacked into the sticker folder's "twitter". Until it is there the
 * emoji list is the built-in one, ending with the pack's download row.
 */
public class TwitterStickerManager {
    /**
     * Used both as the name to fetch from the store and as the zip's file name in the cache.
     */
    private static final String PACK = "twitter_sticker.zip";
    private static TwitterStickerManager sInstance;
    private final List<DownloadListener> listeners = new ArrayList<>();
    private int downloadProgress = -1;

    public interface DownloadListener {
        void onDownloadStart();

        void onDownloadFailed(int responseCode, Exception exception);

        void onDownloadProgress(int progress);

        void onDownloadSuccess(String result);
    }

    public interface LoadListener {
        void onLoadStart();

        void onLoadResult(boolean success, List<TwitterSticker> data);

        void onLoadError(Throwable t);

        void onLoadComplete();
    }

    /**
     * Created on first call and kept, so listeners and progress are shared by every caller.
     */
    public static TwitterStickerManager getInstance() {
        if (sInstance == null) {
            sInstance = new TwitterStickerManager();
        }
        return sInstance;
    }

    /**
     * A listener already registered is not added again, so it hears each event once.
     */
    public void register(DownloadListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(DownloadListener listener) {
        listeners.remove(listener);
    }

    /** The running download's percent, or -1 when none runs. */
    public int getDownloadProgress() {
        return downloadProgress;
    }

    public static File getPackFolder(Context context) {
        return new File(ScreenUtils.getStickerFolder(context), "twitter");
    }

    public void startDownload(Context context) {
        File zip = new File(ScreenUtils.getCachePath(context), PACK);
        // Set before onDownloadStart, so a listener reading getDownloadProgress during that call
        // sees a running download.
        downloadProgress = 0;
        // Iterates a copy, so a listener may register or unregister inside its callback without
        // breaking the loop.
        for (DownloadListener l : new ArrayList<>(listeners)) {
            l.onDownloadStart();
        }
        StoreDownloader.download(context, this, PACK, zip.getPath(), new StoreDownloader.Callback() {
            @Override
            public void onProgress(int progress) {
                downloadProgress = progress;
                for (DownloadListener l : new ArrayList<>(listeners)) {
                    l.onDownloadProgress(progress);
                }
            }

            @Override
            public void onSuccess() {
                // Reset before unzipping, so progress is -1 whether the unzip succeeds or fails.
                downloadProgress = -1;
                try {
                    StickerManager.unzip(zip, getPackFolder(context));
                } catch (IOException e) {
                    onFailed(e);
                    return;
                } finally {
                    // Runs after either outcome, so only the unpacked folder is meant to remain.
                    zip.delete();
                }
                for (DownloadListener l : new ArrayList<>(listeners)) {
                    l.onDownloadSuccess(getPackFolder(context).getPath());
                }
            }

            @Override
            public void onFailed() {
                onFailed(null);
            }

            private void onFailed(Exception e) {
                downloadProgress = -1;
                for (DownloadListener l : new ArrayList<>(listeners)) {
                    // The response code is always -1 here; e is null when the download failed and
                    // the IOException when the unzip did.
                    l.onDownloadFailed(-1, e);
                }
            }
        });
    }

    /** The emoji list: the downloaded pack's (kept in AppPreferences), else the built-in one. */
    public static void loadStickers(Context context, LoadListener listener) {
        listener.onLoadStart();
        List<TwitterSticker> stickers;
        // listFiles gives null when the pack folder does not exist, which takes the built-in
        // branch; an existing folder, even one with no category folders, takes the other.
        File[] categories = getPackFolder(context).listFiles(File::isDirectory);
        if (categories == null) {
            stickers = TwitterStickerList.getBuiltInStickers();
            stickers.add(new TwitterSticker(4, null, null, null));
        } else {
            // A list stored by an earlier call is reused, so the folders are scanned only when
            // none is stored; the scan's result is then saved.
            stickers = AppPreferences.getTwitterStickers(context);
            if (stickers == null) {
                stickers = new ArrayList<>();
                // Sorting by path makes the category order, and the image order under each, the
                // same from scan to scan, since listFiles has no fixed order.
                Arrays.sort(categories);
                for (File category : categories) {
                    stickers.add(new TwitterSticker(1, category.getName(), null, null));
                    File[] images = category.listFiles();
                    Arrays.sort(images);
                    for (File image : images) {
                        stickers.add(new TwitterSticker(2, category.getName(), null, image.getPath()));
                    }
                }
                AppPreferences.setTwitterStickers(context, stickers);
            }
        }
        // success is always true here, and this method never calls onLoadError.
        listener.onLoadResult(true, stickers);
        listener.onLoadComplete();
    }
}
