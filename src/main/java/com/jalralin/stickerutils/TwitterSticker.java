/*
 * One row of the emoji list (a title, an emoji, an empty cell or the download row), told apart by
 * type; Gson stores and restores it through its fields.
 */
package com.jalralin.stickerutils;

/**
 * One entry of the sticker list, stored as JSON (Gson) in preferences.
 */
public class TwitterSticker {
    /** 1 a category title, 2 an emoji, 3 an empty cell, 4 the pack's download row. */
    private int type;
    /**
     * The category key, also set on each emoji under it; null on the download row.
     */
    private String category;
    /** The emoji as text, drawn with the system font while the pack's image is not there. */
    private String code;
    /** The emoji's image in the downloaded pack, or null. */
    private String path;

    public TwitterSticker(int type, String category, String code, String path) {
        this.type = type;
        this.category = category;
        this.code = code;
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public String getCategory() {
        return category;
    }

    public String getCode() {
        return code;
    }

    public String getPath() {
        return path;
    }
}
