/*
 * Plain data with no logic; titles maps a language code to a LocalizedTitle.
 */
package com.jalralin.instashot.store.bean;

import java.util.Map;

/** A poster card of the store: its picture, its title per language code ("en", ...) and the title's colour ("#RRGGBB"). */
public class PosterBean {
    public String titleColor;
    public String imageUrl;
    public Map<String, LocalizedTitle> titles;
}
