/*
 * Pairs an icon resource with a name resource for each adjust tool and builds the fixed list the
 * adjust panel shows.
 */
package unnamed;

import android.content.Context;

import com.showhp.screenrecorder.R;

import java.util.ArrayList;
import java.util.List;

/** A tool of the adjust list: its icon and its name. */
public class AdjustToolItem {
    public final int iconRes;
    public final int nameRes;

    public AdjustToolItem(int iconRes, int nameRes) {
        this.iconRes = iconRes;
        this.nameRes = nameRes;
    }

    /** The adjust tools, in list order. */
    public static List<AdjustToolItem> createItems(Context context) {
        // The context is unused. Every call builds a new list of five tools whose positions follow
        // the add order, from brightness at 0 to vignette at 4.
        List<AdjustToolItem> items = new ArrayList<>();
        items.add(new AdjustToolItem(R.drawable.icon_adjust_brightness, R.string.adjust_brightness));
        items.add(new AdjustToolItem(R.drawable.icon_adjust_contrast, R.string.adjust_contrast));
        items.add(new AdjustToolItem(R.drawable.icon_adjust_saturation, R.string.adjust_saturation));
        items.add(new AdjustToolItem(R.drawable.icon_adjust_warmth, R.string.adjust_warmth));
        items.add(new AdjustToolItem(R.drawable.icon_adjust_vignette, R.string.adjust_vignette));
        return items;
    }
}
