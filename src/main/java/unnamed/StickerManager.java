/*
 * Singleton that parses the sticker catalogue from StoreServer on every query, decides which packs
 * get a panel tab, downloads and unpacks packs, and places stickers on the editing surface.
 * Download events go to registered listeners: started, then progress, then finished followed by a
 * list change, or progress -1 on failure. A pack counts as downloaded while its folder exists, so
 * no state is kept in memory or bundles. A locked animated pack for a non-Pro user goes through
 * the rewarded ad first.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.jalralin.advertisement.card.AdCallback;
import com.jalralin.advertisement.card.CardAdManager;
import com.google.gson.reflect.TypeToken;
import com.jalralin.graphicproc.graphicsitems.GraphicItemManager;
import com.jalralin.graphicproc.graphicsitems.ItemManager;
import com.jalralin.graphicproc.graphicsitems.StickerItem;
import com.jalralin.instashot.store.StoreDownloader;
import com.jalralin.instashot.store.StoreServer;
import com.jalralin.instashot.store.bean.AnimationStickerBean;
import com.jalralin.instashot.store.bean.StickerGroupInfo;
import com.jalralin.utils.ScreenUtils;
import com.showhp.screenrecorder.edit.FileUtils;
import com.showhp.screenrecorder.application.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The sticker packs of the store's "stickers" catalogue (AnimationStickerBean). A downloaded pack
 * is the folder groupId in ScreenUtils.getStickerFolder. The sticker panel has a tab for each
 * animated pack (it offers its download) and each downloaded pack; the others are in the store.
 * Puts stickers on the photo or video as StickerItems.
 */
public class StickerManager {
    private static StickerManager sInstance;
    /**
     * Every notify loop walks a copy of this list, so a listener may add or remove listeners
     * during a callback.
     */
    private final List<Listener> listeners = new ArrayList<>();

    public interface Listener {
        void onStickerListChanged(String groupId);

        void onDownloadStarted(String groupId);

        void onDownloadProgress(String groupId, int progress);

        void onDownloadFinished(String groupId);
    }

    /**
     * Created lazily on first call; later calls return the same instance.
     */
    public static StickerManager getInstance() {
        if (sInstance == null) {
            sInstance = new StickerManager();
        }
        return sInstance;
    }

    /** The catalogue, read each time: the packs and their download state live on disk. */
    public List<AnimationStickerBean> getPacks() {
        String json = StoreServer.getCatalogue(AppContext.getInstance(), "stickers");
        // A missing catalogue (null), or JSON that parses to null such as an empty string, ends up
        // as an empty list, so callers never get null. Malformed JSON still throws Gson's
        // JsonSyntaxException.
        List<AnimationStickerBean> packs = json == null ? null
                : new Gson().fromJson(json, new TypeToken<List<AnimationStickerBean>>() {}.getType());
        return packs != null ? packs : new ArrayList<>();
    }

    public AnimationStickerBean getPack(String groupId) {
        // Parses the catalogue again on each call and searches it in order; an id not in it gives
        // null.
        for (AnimationStickerBean pack : getPacks()) {
            if (pack.groupId.equals(groupId)) {
                return pack;
            }
        }
        return null;
    }

    public boolean isDownloaded(String groupId) {
        // Only the folder's existence is checked, not its contents.
        return new File(ScreenUtils.getStickerFolder(AppContext.getInstance()), groupId).isDirectory();
    }

    private List<StickerGroupInfo> getGroups(boolean inStore) {
        List<StickerGroupInfo> groups = new ArrayList<>();
        for (AnimationStickerBean pack : getPacks()) {
            // tab is true for animated packs and for downloaded ones. inStore false keeps those
            // packs, inStore true keeps the rest; e.g. a non-animated pack not yet downloaded
            // appears only in the store list.
            boolean tab = pack.animated || isDownloaded(pack.groupId);
            if (tab != inStore) {
                StickerGroupInfo info = new StickerGroupInfo();
                info.groupId = pack.groupId;
                info.animated = pack.animated;
                // -1 until setGroupIndex gives the pack its tab position.
                info.index = -1;
                groups.add(info);
            }
        }
        return groups;
    }

    /** The packs that have a tab. */
    public List<StickerGroupInfo> getGroupList() {
        return getGroups(false);
    }

    /** The packs only the store offers. */
    public List<StickerGroupInfo> getStoreGroupList() {
        return getGroups(true);
    }

    public void setGroupIndex(StickerGroupInfo info, int index) {
        info.index = index;
    }

    public static int getGroupWeight(String groupId) {
        // Every pack gets the same weight.
        return 1;
    }

    public static String getGroupTitle(Context context, String groupId) {
        // The title is the group id itself.
        return groupId;
    }

    public void addListener(Listener listener) {
        // The contains check keeps a listener from being registered twice, so it hears each event
        // once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        // Removing a listener that is not registered does nothing.
        listeners.remove(listener);
    }

    /* The packs and their downloads are on disk, so a page made again finds them there: there is
       no state to keep. */
    public void saveState(Bundle outState) {
    }

    public void restoreState(Bundle savedInstanceState) {
    }

    public void saveTabState(Bundle outState) {
    }

    public void restoreTabState(Bundle savedInstanceState) {
    }

    /**
     * Downloads the pack, unless it is an animated pack still locked for a user who is not Pro:
     * then the rewarded ad is offered (callback), whose unlock runs onUnlocked.
     */
    public void download(FragmentActivity activity, String groupId, AdCallback callback, Runnable onUnlocked) {
        Context context = AppContext.getInstance();
        AnimationStickerBean pack = getPack(groupId);
        // Downloads at once for an id missing from the catalogue, a non-animated pack, a Pro user,
        // or a pack already unlocked. Only a locked animated pack for a non-Pro user reaches the
        // ad.
        if (pack == null || !pack.animated || StickerLockHelper.hasUnlockedAll(context)
                || !StickerLockHelper.isLocked(context, groupId)) {
            download(groupId);
        } else {
            // The unlock is stored before onUnlocked runs, so a download asked for from it passes
            // the check above.
            CardAdManager.getInstance().show(activity, callback, () -> {
                StickerLockHelper.setLocked(context, groupId, false);
                onUnlocked.run();
            });
        }
    }

    /** Downloads the pack groupId.zip from the store server and unpacks it into its folder. */
    public void download(String groupId) {
        Context context = AppContext.getInstance();
        // The zip goes to the cache folder under the pack id, so a repeat download of the same
        // pack writes to the same file.
        File zip = new File(ScreenUtils.getCachePath(context), groupId + ".zip");
        for (Listener l : new ArrayList<>(listeners)) {
            l.onDownloadStarted(groupId);
        }
        StoreDownloader.download(context, groupId, groupId + ".zip", zip.getPath(), new StoreDownloader.Callback() {
            @Override
            public void onProgress(int progress) {
                for (Listener l : new ArrayList<>(listeners)) {
                    l.onDownloadProgress(groupId, progress);
                }
            }

            @Override
            public void onSuccess() {
                try {
                    // Unpacks into the pack's own folder, whose existence then marks it
                    // downloaded.
                    unzip(zip, new File(ScreenUtils.getStickerFolder(context), groupId));
                } catch (IOException e) {
                    e.printStackTrace();
                    // On an unpack error the zip is removed and the failure is reported through
                    // onFailed, the same path a failed transfer takes.
                    zip.delete();
                    onFailed();
                    return;
                }
                // Deleted after a good unpack, so the cache keeps no zip of an installed pack.
                zip.delete();
                // A listener may go away meanwhile: the panel makes its pages again.
                for (Listener l : new ArrayList<>(listeners)) {
                    if (listeners.contains(l)) {
                        // Each remaining listener hears finished first, then the list change.
                        l.onDownloadFinished(groupId);
                        l.onStickerListChanged(groupId);
                    }
                }
            }

            @Override
            public void onFailed() {
                for (Listener l : new ArrayList<>(listeners)) {
                    // -1 as progress signals failure; Listener has no separate failure call.
                    l.onDownloadProgress(groupId, -1);
                }
            }
        });
    }

    public static void unzip(File zip, File folder) throws IOException {
        // Creates the target folder before any entry is written.
        folder.mkdirs();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            byte[] buffer = new byte[8192];
            // Reads entries one by one until getNextEntry returns null at the end of the archive.
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                // Entry names are resolved under folder as they stand, so names with subfolders
                // land in matching subfolders.
                File file = new File(folder, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Creates the parent folders, since an entry can arrive without a folder entry of
                // its own.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // Reads only the current entry, in 8 KB chunks, until read returns -1 at its
                    // end.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            // A pack unpacked in part would count as downloaded, so nothing of it is kept.
            FileUtils.deleteDirectory(folder);
            throw e;
        }
    }

    /**
     * Puts the image at uri on the photo or video as a new, selected StickerItem, in the middle of
     * itemView when given, and keeps it in the history under its pack path. Null when the image
     * cannot be read.
     */
    public StickerItem addSticker(Context context, String path, Uri uri, View itemView) {
        // Passes a third of the screen width, e.g. 360 for a 1080 px screen, as the second
        // argument.
        Bitmap bitmap = BitmapLoader.loadBitmap(ScreenUtils.uriToPath(uri), ScreenUtils.getScreenWidth(context) / 3);
        if (bitmap == null) {
            return null;
        }
        StickerItem item = new StickerItem(bitmap);
        // Without itemView the item keeps the position StickerItem starts with.
        if (itemView != null) {
            item.setPosition(itemView.getWidth() / 2f, itemView.getHeight() / 2f);
        }
        ItemManager manager = GraphicItemManager.getInstance(context);
        // Added first and then selected, so the new sticker becomes the item being edited.
        manager.addItem(item);
        manager.setSelectedItem(item);
        // Reached only after a successful decode, so a failed image leaves the history unchanged.
        StickerHistory.add(path, uri);
        return item;
    }
}
