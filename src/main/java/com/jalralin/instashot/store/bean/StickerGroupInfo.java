/*
 * Public fields only; nothing here checks that index matches a real tab or that groupId is unique.
 */
package com.jalralin.instashot.store.bean;

/**
 * A sticker pack as a tab of the sticker panel: its id (also its folder and tab key) and whether
 * its stickers are animated.
 */
public class StickerGroupInfo {
    public String groupId;
    public boolean animated;
    /** Its tab's position in the sticker panel. */
    public int index;
}
