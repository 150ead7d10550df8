package com.jalralin.stickerutils;

/**
 * One entry of the sticker list, stored as JSON (Gson) in preferences.
 */
public class TwitterSticker {
}
