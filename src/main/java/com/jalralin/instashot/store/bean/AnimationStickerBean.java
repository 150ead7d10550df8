/*
 * Holds public fields only, with no checks or logic; each ItemsBean is one sticker, giving its
 * file name and frameCount, its number of frames.
 */
package com.jalralin.instashot.store.bean;

import java.util.List;

/**
 * A sticker pack of the store's "stickers" catalogue: its id, whether it is animated, its
 * stickers, and its poster card on the store page. The server has the pack as groupId.zip (each
 * sticker's frames name_0.png, name_1.png... and name.png, its still image) and each sticker's
 * preview as groupId/name.png.
 */
public class AnimationStickerBean {
    public String groupId;
    public boolean animated;
    public List<ItemsBean> items;
    public PosterBean poster;

    public static class ItemsBean {
        public String name;
        public int frameCount;
    }
}
