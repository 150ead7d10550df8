/*
 * The value type of PosterBean's per-language titles map.
 */
package com.jalralin.instashot.store.bean;

/** A title in one language. */
public class LocalizedTitle {
    public String title;
}
