/*
 * Holds a fixed key string for the app's downloadable content.
 */
package com.jalralin.instashot;

/** Fixed names of the app's content. */
public class AppConfig {

    /** The lock key of the downloadable emoji (Twitter sticker) pack. */
    public static String getTwitterStickerKey() {
        return "TwitterSticker";
    }
}
