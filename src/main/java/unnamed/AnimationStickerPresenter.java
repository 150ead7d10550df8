/*
 * Presents one animated sticker pack. The constructor reads the pack id, looks up the pack,
 * listens to sticker manager events until the fragment is destroyed, and posts the first display.
 * The display is set at once from the pack, then any missing preview files are fetched on a worker
 * thread and the page is refreshed on the main thread while its view exists. Download events drive
 * the view's button, and the rewarded-ad callbacks post visibility true while the ad loads and
 * false when it ends, starting the pack download on reward.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.jalralin.advertisement.card.AdCallback;
import com.jalralin.baseutils.utils.UriUtils;
import com.jalralin.instashot.store.StoreServer;
import com.jalralin.instashot.store.bean.AnimationStickerBean;
import com.jalralin.utils.ScreenUtils;
import com.showhp.screenrecorder.R;
import com.showhp.screenrecorder.application.AppContext;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * An animated sticker pack's page (pack "Key.Sticker.Group" of the page's arguments). Until the
 * pack is downloaded the page shows the stickers' previews (fetched into the cache folder) and
 * offers the download, which a rewarded ad unlocks first unless the user is Pro.
 */
public class AnimationStickerPresenter implements StickerManager.Listener, AdCallback {
    private final IAnimationStickerView view;
    private final Context context = AppContext.getInstance();
    private final String groupId;
    private final AnimationStickerBean pack;

    public AnimationStickerPresenter(IAnimationStickerView view) {
        this.view = view;
        // The view must be a Fragment, or this cast throws.
        Fragment fragment = (Fragment) view;
        groupId = fragment.requireArguments().getString("Key.Sticker.Group");
        // The pack may be null for an unknown id, and then showStickers does nothing.
        pack = StickerManager.getInstance().getPack(groupId);
        StickerManager.getInstance().addListener(this);
        // Removing the listener on destroy stops the manager from calling into a finished page.
        fragment.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                StickerManager.getInstance().removeListener(this);
            }
        });
        // Posted to the main looper, so the first display runs on the main thread after
        // construction has finished.
        new Handler(Looper.getMainLooper()).post(this::showStickers);
    }

    /**
     * The page shows at once. Previews missing from the cache folder are fetched in the
     * background, and the page is shown again with them while its view stands.
     */
    private void showStickers() {
        if (pack == null) {
            return;
        }
        setStickers();
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // Set only when at least one preview was fetched, so a fully cached pack causes no
            // second refresh.
            boolean fetched = false;
            for (AnimationStickerBean.ItemsBean item : pack.items) {
                String name = StickerFileNames.getFileName(groupId, item);
                // Previews are stored in the cache folder under the same file names the pack's
                // sticker files use.
                File preview = new File(ScreenUtils.getCachePath(context), name);
                if (!preview.exists()) {
                    try {
                        StoreServer.download(context, name, preview);
                        fetched = true;
                    } catch (IOException e) {
                        // A failed preview is skipped while the others still download, and it is
                        // tried again the next time the page shows.
                        e.printStackTrace();
                    }
                }
            }
            if (fetched) {
                handler.post(() -> {
                    // The fragment's view may be gone when the fetch ends, and then the refresh is
                    // dropped.
                    if (((Fragment) view).getView() != null) {
                        setStickers();
                    }
                });
            }
        }).start();
    }

    private void setStickers() {
        boolean downloaded = StickerManager.getInstance().isDownloaded(groupId);
        // The view gets a copy of the items, never the pack's own list.
        view.setStickerData(new ArrayList<>(pack.items), groupId, downloaded);
        view.showEmojiCount(groupId, pack.items.size());
        // The download label is set only while the pack is neither downloaded nor locked.
        if (!downloaded && !StickerLockHelper.isLocked(context, groupId)) {
            view.setDownloadText(context.getString(R.string.download));
        }
    }

    public String getStickerFileName(AnimationStickerBean.ItemsBean item) {
        return StickerFileNames.getFileName(groupId, item);
    }

    public String getStickerPath() {
        return groupId;
    }

    /** Video editing: the sticker goes on the video. */
    public void applySticker(AnimationStickerBean.ItemsBean item) {
        // The path points into the sticker folder, not the preview cache.
        String path = ScreenUtils.getStickerFolder(context) + File.separator + getStickerFileName(item);
        StickerManager.getInstance().addSticker(context, groupId, UriUtils.fromFilePath(path),
                view.getHostActivity().findViewById(R.id.item_view));
    }

    public void downloadStickers(Activity activity) {
        // Passes this presenter as the ad callback, along with a runnable that puts back the
        // download label.
        StickerManager.getInstance().download((FragmentActivity) activity, groupId, this,
                () -> view.setDownloadText(context.getString(R.string.download)));
    }

    /** The pack's store page opens while the pack is not downloaded. */
    public boolean shouldShowStore() {
        return !StickerManager.getInstance().isDownloaded(groupId);
    }

    public AnimationStickerBean getStoreBean() {
        return pack;
    }

    @Override
    public void onStickerListChanged(String id) {
        // Events for other packs are ignored; TextUtils.equals also treats two nulls as equal.
        if (TextUtils.equals(id, groupId)) {
            showStickers();
        }
    }

    @Override
    public void onDownloadStarted(String id) {
        if (TextUtils.equals(id, groupId)) {
            view.updateDownloadProgress(0);
        }
    }

    @Override
    public void onDownloadProgress(String id, int progress) {
        if (TextUtils.equals(id, groupId)) {
            // A negative progress brings back the download button instead of a progress value.
            if (progress < 0) {
                view.showDownloadButton();
            } else {
                view.updateDownloadProgress(progress);
            }
        }
    }

    @Override
    public void onDownloadFinished(String id) {
        if (TextUtils.equals(id, groupId)) {
            view.resetDownloadState();
        }
    }

    @Override
    public void onAdLoadStart() {
        view.postVisibilityEvent(true);
    }

    @Override
    public void onAdLoadCancel() {
        view.postVisibilityEvent(false);
    }

    @Override
    public void onRewarded() {
        view.postVisibilityEvent(false);
        // On reward, the pack download starts through the manager's one-argument download.
        StickerManager.getInstance().download(groupId);
    }

    @Override
    public void onAdDismiss() {
        view.postVisibilityEvent(false);
    }
}
