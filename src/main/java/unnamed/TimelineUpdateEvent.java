/*
 * Carries one int state with the change notice for its receivers to read.
 */
package unnamed;

/** The text/sticker items changed (added, removed, retimed): the timeline panel redraws. */
public class TimelineUpdateEvent {
    public final int state;

    public TimelineUpdateEvent(int state) {
        this.state = state;
    }
}
