package com.jalralin.graphicproc.graphicsitems;

/**
 * The item manager under the name the activities use (GraphicItemManager.getInstance(ctx)).
 */
public class GraphicItemManager extends ItemManager {
}
