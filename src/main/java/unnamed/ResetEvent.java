/*
 * Immutable event; index is fixed in the constructor and cannot change.
 */
package unnamed;

/**
 * Posted on the event bus when an edit tool is opened; carries the tool's index (-1 for none).
 */
public class ResetEvent {
    public final int index;

    public ResetEvent(int index) {
        this.index = index;
    }
}
