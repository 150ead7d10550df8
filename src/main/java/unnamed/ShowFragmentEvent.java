/*
 * Immutable event carrying two independent flags, so any combination of edit layout and full mask
 * can be asked for.
 */
package unnamed;

/** Posted when a panel opens or closes: whether the editor's edit layout and full mask show. */
public class ShowFragmentEvent {
    public final boolean showEditLayout;
    public final boolean showFullMask;

    public ShowFragmentEvent(boolean showEditLayout, boolean showFullMask) {
        this.showEditLayout = showEditLayout;
        this.showFullMask = showFullMask;
    }
}
