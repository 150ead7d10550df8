/*
 * Turns the sticker panel's actions into edits. A picked image is copied to a cache file and
 * handed to StickerManager, applying closes StickerFragment through FragmentNavigator, and
 * selection changes go to ItemManager and the view. Every lookup uses the application context; the
 * activity comes from the view only when needed.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.jalralin.baseutils.utils.BundleBuilder;
import com.jalralin.graphicproc.graphicsitems.BaseItem;
import com.jalralin.graphicproc.graphicsitems.ItemManager;
import com.jalralin.graphicproc.graphicsitems.ItemUtils;
import com.jalralin.instashot.fragment.StickerFragment;
import com.jalralin.utils.ScreenUtils;
import com.showhp.screenrecorder.R;
import com.showhp.screenrecorder.application.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The sticker panel: a picked photo becomes a sticker; apply closes the panel, and in the video
 * editor opens the timeline for the selected sticker's time on the video.
 */
public class StickerPresenter {
    private final StickerView view;
    private final Context context = AppContext.getInstance();

    public StickerPresenter(StickerView view) {
        this.view = view;
    }

    /** The picked image (copied into the cache folder) goes on the preview as a sticker. */
    public void processSelectedImage(Uri uri) {
        // A millisecond timestamp in the name gives each pick its own file; the file has no
        // extension.
        File file = new File(ScreenUtils.getCachePath(context), "custom_sticker_" + System.currentTimeMillis());
        // A uri the resolver cannot open throws here, and the catch ends the pick without adding a
        // sticker.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            // A failed copy adds no sticker and reports no use.
            e.printStackTrace();
            return;
        }
        // Use is reported only when a sticker is actually placed; an image that cannot be decoded
        // gives null and no report.
        if (StickerManager.getInstance().addSticker(context, "Custom", Uri.fromFile(file),
                view.getHostActivity().findViewById(R.id.item_view)) != null) {
            view.reportStickerUse("Custom");
        }
    }

    public void applyImageEdit() {
        FragmentNavigator.removeFragment(view.getHostActivity(), StickerFragment.class);
    }

    public void applyVideoEdit() {
        ItemManager manager = ItemManager.getInstance(context);
        // The selection is read first, then the panel is closed and the video menu is shown.
        BaseItem item = manager.getSelectedItem();
        FragmentNavigator.removeFragment(view.getHostActivity(), StickerFragment.class);
        view.setVideoMenuVisible(true);
        if (ItemUtils.isStickerItem(item)) {
            // Only a sticker opens the timeline, and it is passed by its position in the manager's
            // item list; indexOf gives -1 for an item not in that list.
            view.showVideoTimeline(BundleBuilder.create().putInt("Key.Selected.Item.Index",
                    manager.getItems().indexOf(item)).build());
        }
    }

    public void onItemSelected(BaseItem item) {
        // The selection goes straight to ItemManager; the view is told separately through
        // onItemChanged.
        ItemManager.getInstance(context).setSelectedItem(item);
    }

    /** Video editing: the video menu shows while no item is selected. */
    public void onItemChanged(BaseItem item) {
        // Shows the menu when the selection clears and hides it for any selected item.
        view.setVideoMenuVisible(item == null);
    }
}
