/*
 * Immutable row model for a filter list; getItemType chooses the cell's layout, and the two
 * extreme int values mark the cells that are not filters.
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jalralin.graphicproc.filter.FilterProperty;

/**
 * A cell of a filter list: a filter (types 2, 3) with its name, the colour behind its name and its
 * properties; Integer.MIN_VALUE is the shop cell, Integer.MAX_VALUE the settings cell.
 */
public class FilterItem implements MultiItemEntity {
    private final int itemType;
    private final String name;
    private final int backgroundColor;
    private final FilterProperty properties;

    /**
     * All four values are fixed at construction; there are no setters.
     */
    public FilterItem(int itemType, String name, int backgroundColor, FilterProperty properties) {
        this.itemType = itemType;
        this.name = name;
        this.backgroundColor = backgroundColor;
        this.properties = properties;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public FilterProperty getProperties() {
        return properties;
    }
}
