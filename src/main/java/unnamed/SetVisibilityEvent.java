/*
 * Immutable event: true shows the panels, false hides them.
 */
package unnamed;

/** Posted to show or hide the editor's panels while a dialog or keyboard covers them. */
public class SetVisibilityEvent {
    public final boolean visible;

    public SetVisibilityEvent(boolean visible) {
        this.visible = visible;
    }
}
