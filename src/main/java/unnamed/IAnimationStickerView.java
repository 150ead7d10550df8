/*
 * Calls that an animated sticker pack's presenter makes on its panel: the host activity and the
 * kind of editor, the current timestamp, the pack's stickers, and the download button through its
 * start, progress and reset states.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.jalralin.instashot.store.bean.AnimationStickerBean;

import java.util.List;

/** An animated sticker pack's panel as its presenter drives it. */
public interface IAnimationStickerView {
    Activity getHostActivity();

    void setCurrentTimestamp(long timeUs);

    boolean isVideoEditActivity();

    /** The pack's stickers, its folder name, and whether it is downloaded. */
    void setStickerData(List<AnimationStickerBean.ItemsBean> itemsBeans, String dir, boolean download);

    void postVisibilityEvent(boolean visibility);

    void showStoreFragment();

    void setDownloadText(String text);

    void setDownloadIcon(Drawable drawable);

    /** 0: started, amount unknown; more: percent done. */
    void updateDownloadProgress(int progress);

    void resetDownloadState();

    void showDownloadButton();

    void showEmojiCount(String packName, int count);
}
