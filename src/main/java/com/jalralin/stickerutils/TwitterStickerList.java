/*
 * Built-in emoji data kept as parallel arrays by category: CATEGORIES, TITLES, ICONS and the rows
 * of EMOJI must stay in the same order and length, since StickerTextUtils and getBuiltInStickers
 * look them up by the same index.
 */
package com.jalralin.stickerutils;

import com.showhp.screenrecorder.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ResourceSticker;
import unnamed.Sticker;

/**
 * The emoji categories, with the emoji offered before the pack is downloaded (drawn as text).
 */
public class TwitterStickerList {
    static final List<String> CATEGORIES = Arrays.asList("smileys", "animals", "food");
    static final int[] TITLES = {R.string.emoji_smileys, R.string.emoji_animals, R.string.emoji_food};
    private static final int[] ICONS = {R.drawable.ic_emoji_smileys, R.drawable.ic_emoji_animals, R.drawable.ic_emoji_food};
    private static final String[][] EMOJI = {
            {"\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDE0E", "\uD83D\uDE2D"},
            {"\uD83D\uDC36", "\uD83D\uDC31", "\uD83D\uDC3C", "\uD83E\uDD8A"},
            {"\uD83C\uDF4E", "\uD83C\uDF55", "\uD83C\uDF54", "\uD83C\uDF69"}};

    /** One icon per category, for the quick-search row. */
    public static List<Sticker> getQuickSearchStickers() {
        List<Sticker> stickers = new ArrayList<>();
        for (int icon : ICONS) {
            stickers.add(new ResourceSticker(icon, 0));
        }
        return stickers;
    }

    /** Each category's title row and its emoji. */
    public static List<TwitterSticker> getBuiltInStickers() {
        List<TwitterSticker> stickers = new ArrayList<>();
        // Yields a type-1 title row per category followed by its type-2 emoji rows with no image
        // path: 3 titles plus 5, 4 and 4 emoji make 16 entries.
        for (int i = 0; i < CATEGORIES.size(); i++) {
            stickers.add(new TwitterSticker(1, CATEGORIES.get(i), null, null));
            for (String code : EMOJI[i]) {
                stickers.add(new TwitterSticker(2, CATEGORIES.get(i), code, null));
            }
        }
        // A new ArrayList each call, so loadStickers can append its download row to it.
        return stickers;
    }
}
