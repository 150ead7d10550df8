/*
 * Joins the folder and the item's name with the platform separator and adds a .png ending, e.g.
 * folder "a" and name "b" give "a/b.png".
 */
package unnamed;

import com.jalralin.instashot.store.bean.AnimationStickerBean;

import java.io.File;

/** Where a pack's sticker image is, relative to the sticker or cache folder. */
public class StickerFileNames {

    public static String getFileName(String folder, AnimationStickerBean.ItemsBean item) {
        return folder + File.separator + item.name + ".png";
    }
}
