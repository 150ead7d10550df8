package com.jalralin.instashot.store.element;

/**
 * A sound-effect group of the store: the key its localized names are found by and its icon URL.
 */
public class EffectInfo extends StoreElement {
    public String key;
    public String iconUrl;
}
