/*
 * Carries a new total duration to the editor as a single final value.
 */
package unnamed;

/** Posted when a panel changes the edited duration, so the editor shows the new total. */
public class DurationEvent {
    public final long duration;

    public DurationEvent(long duration) {
        this.duration = duration;
    }
}
