/*
 * Checks how EffectNameResolver picks a name from a per-locale map registered under a key. The
 * exact locale wins, then the locale's language part, then "en". A key that was never registered
 * resolves to null.
 */
package com.jalralin.instashot.store.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class EffectNameResolverTest {
    @Test
    public void aNameIsFoundForTheLocaleThenItsLanguageThenEnglish() {
        Map<String, String> names = new HashMap<>();
        names.put("en", "Animals");
        names.put("zh", "动物");
        names.put("pt_BR", "Animais");
        EffectNameResolver.register("animals", names);
        assertEquals("Animais", EffectNameResolver.resolve("animals", "pt_BR").name);
        // zh_CN has no entry of its own, so the entry for its language, zh, answers.
        assertEquals("动物", EffectNameResolver.resolve("animals", "zh_CN").name);
        assertEquals("Animals", EffectNameResolver.resolve("animals", "fr").name);
        assertNull(EffectNameResolver.resolve("birds", "en"));
    }
}
