/*
 * One arrangement row whose type field doubles as the adapter's item view type, so section headers
 * and filter rows can use separate layouts.
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the user's effect/filter arrangement, stored as a JSON list (Gson) in preferences.
 */
public class ArrangeItem implements MultiItemEntity {
    /** Filter id; -1 for a section header. */
    public int id;
    public String name;
    /** Colour the name is drawn in. */
    public int color;
    /** Row type: 2 favourite, 3 normal, 4 hidden filter; 5, 6, 7 section headers. */
    public int type;

    @Override
    public int getItemType() {
        return type;
    }
}
