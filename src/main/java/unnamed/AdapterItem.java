/*
 * Wraps the sticker list of one panel page, holding the list as given.
 */
package unnamed;

import java.util.List;

/** The stickers one page of the sticker panel lists. */
public class AdapterItem {
    public final List<Sticker> stickers;

    public AdapterItem(List<Sticker> stickers) {
        this.stickers = stickers;
    }
}
