/*
 * Plain data; contents stays an untouched org.json array, so its parts are parsed wherever the
 * entry is shown.
 */
package com.jalralin.instashot.store.element;

import org.json.JSONArray;

/**
 * A help entry: its title and what it opens to, a list of {"text"}, {"image"} and {"video",
 * "videoSize"} parts (names of the app's strings, drawables and raw videos, or plain text).
 */
public class HelpElement extends StoreElement {
    public String title;
    public JSONArray contents;
}
