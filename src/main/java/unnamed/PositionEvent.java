/*
 * Immutable event whose one flag is set in the constructor and never changes.
 */
package unnamed;

/** Posted when the import panel closes; position is true when it added its clip to the project. */
public class PositionEvent {
    public final boolean position;

    public PositionEvent(boolean position) {
        this.position = position;
    }
}
