/*
 * Keeps one static, process-wide map from a group key to its names by language. register and
 * resolve both synchronize on the class, so calls made on different threads see each other's
 * entries.
 */
package com.jalralin.instashot.store.element;

import java.util.HashMap;
import java.util.Map;

/**
 * The localized names of the sound-effect groups, by group key, as the store catalogue gave them.
 */
public class EffectNameResolver {
    /**
     * Holds the caller's map itself; a later register with the same key replaces it.
     */
    private static final Map<String, Map<String, String>> NAMES = new HashMap<>();

    public static synchronized void register(String key, Map<String, String> names) {
        NAMES.put(key, names);
    }

    /**
     * The name for locale ("zh_CN"), else for its language ("zh"), else the English one; null
     * when the group has none of these.
     */
    public static synchronized EffectName resolve(String key, String locale) {
        Map<String, String> names = NAMES.get(key);
        if (names == null) {
            // Covers a key that was never registered.
            return null;
        }
        String name = names.get(locale);
        if (name == null && locale != null) {
            // Splits on '_' or '-', so "zh_CN" and "zh-CN" both fall back to "zh"; a locale
            // without either separator just looks itself up again.
            name = names.get(locale.split("[_-]")[0]);
        }
        if (name == null) {
            name = names.get("en");
        }
        if (name == null) {
            return null;
        }
        EffectName effectName = new EffectName();
        effectName.name = name;
        return effectName;
    }
}
