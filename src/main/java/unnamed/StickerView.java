/*
 * The sticker panel's screen as its presenter sees it: the presenter reads the host activity and
 * whether a video is being edited, and asks the screen to show menus and panels and to count
 * sticker use.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

/** The sticker panel as its presenter drives it. */
public interface StickerView {
    Activity getHostActivity();

    void setVideoMenuVisible(boolean visible);

    /** Counts a used sticker under its tab key. */
    void reportStickerUse(String position);

    boolean isVideoEdit();

    /** Opens the timeline (args: "Key.Selected.Item.Index") to set a sticker's time on the video. */
    void showVideoTimeline(Bundle args);

    void showAnimationPanel(long playCurrentPosition, int selectedItemIndex);
}
