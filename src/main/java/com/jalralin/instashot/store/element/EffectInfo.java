/*
 * A StoreElement subclass, so hasEffect() is true and getEffectInfo() returns it; its fields are
 * public and unchecked.
 */
package com.jalralin.instashot.store.element;

import java.util.List;
import java.util.Map;

/**
 * A sound-effect group of the store: the key its localized names are found by and its icon URL.
 */
public class EffectInfo extends StoreElement {
    public String key;
    public String iconUrl;
    /** The group's name per language code ("en", "zh"...), and its effects. */
    public Map<String, String> names;
    public List<EffectElement> effects;
}
