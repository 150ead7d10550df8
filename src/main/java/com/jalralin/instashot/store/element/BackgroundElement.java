package com.jalralin.instashot.store.element;

/**
 * A background offered in the background panel's list.
 */
public class BackgroundElement {
}
