package com.jalralin.instashot.data;

import java.io.Serializable;

/**
 * A music track of the audio list (or a list row of another type). Kept in the recent-music
 * preference as a serialized list.
 */
public class MusicItem implements Serializable {
    private final String path;
    private final int itemType;

    public MusicItem(String path, int itemType) {
        this.path = path;
        this.itemType = itemType;
    }

    public String getPath() {
        return path;
    }

    public int getItemType() {
        return itemType;
    }
}
