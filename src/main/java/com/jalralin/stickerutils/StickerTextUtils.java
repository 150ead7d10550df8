/*
 * Maps a category key to its title by its index in TwitterStickerList: "animals" is index 1, so
 * TITLES[1]; an unknown key comes back as it is.
 */
package com.jalralin.stickerutils;

import com.showhp.screenrecorder.application.AppContext;

/** Titles of the emoji categories. */
public class StickerTextUtils {

    public static String getCategoryTitle(String category) {
        int index = TwitterStickerList.CATEGORIES.indexOf(category);
        return index < 0 ? category : AppContext.getInstance().getString(TwitterStickerList.TITLES[index]);
    }
}
