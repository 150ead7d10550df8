/*
 * A StoreElement subclass, so isFont() is true; fontPath can only be read here, through
 * getFontPath.
 */
package com.jalralin.instashot.store.element;

/**
 * A font of the store: its display name and the file it is stored in.
 */
public class FontElement extends StoreElement {
    public String name;
    private String fontPath;

    public String getFontPath() {
        return fontPath;
    }
}
