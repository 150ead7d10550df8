/*
 * Type checks use instanceof and the getters cast without checking, so getAlbum() on a font throws
 * ClassCastException; test with isAlbum, hasEffect or isFont first.
 */
package com.jalralin.instashot.store.element;

import unnamed.ScreenSize;

/**
 * An item of the in-app store (album, sound-effect group, font, help entry). The kind is the
 * subclass.
 */
public class StoreElement {

    public boolean isAlbum() {
        return this instanceof AlbumElement;
    }

    public AlbumElement getAlbum() {
        return (AlbumElement) this;
    }

    public boolean hasEffect() {
        return this instanceof EffectInfo;
    }

    public EffectInfo getEffectInfo() {
        return (EffectInfo) this;
    }

    public boolean isFont() {
        return this instanceof FontElement;
    }

    public FontElement getFontElement() {
        return (FontElement) this;
    }

    /** Reads a "WIDTHxHEIGHT" size such as "640x360". */
    public ScreenSize parseSize(String size) {
        // "640x360" gives 640 by 360, and so does " 640 x 360 " because the parts are trimmed. A
        // size without a lowercase x throws ArrayIndexOutOfBoundsException, and non-numeric parts
        // throw NumberFormatException.
        String[] parts = size.split("x");
        return new ScreenSize(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
    }
}
