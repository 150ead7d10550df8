/*
 * The single-field holder that EffectNameResolver.resolve returns.
 */
package com.jalralin.instashot.store.element;

/**
 * The name of a sound-effect group in one language.
 */
public class EffectName {
    public String name;
}
