package com.jalralin.graphicproc.graphicsitems;

/**
 * An item drawn over the editor preview (text, sticker...).
 */
public class BaseItem {
}
