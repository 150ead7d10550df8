/*
 * Mutable event; the sender sets both public fields before posting it.
 */
package unnamed;

/** Asks the video editor to seek clip clipIndex to timestamp. */
public class SeekEvent {
    public int clipIndex;
    public long timestamp;
}
