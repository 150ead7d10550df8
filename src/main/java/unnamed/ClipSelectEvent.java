/*
 * Carries the index of the clip the video editor should select; the sender fills it by assigning
 * the public field, as there is no constructor.
 */
package unnamed;

/** Asks the video editor to select the clip at clipIndex. */
public class ClipSelectEvent {
    public int clipIndex;
}
