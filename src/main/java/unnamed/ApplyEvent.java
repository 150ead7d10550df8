/*
 * An immutable event that carries only the apply-all panel's type.
 */
package unnamed;

/** Posted by the apply-all panel; type says which panel's setting is applied to all clips. */
public class ApplyEvent {
    public final int type;

    public ApplyEvent(int type) {
        this.type = type;
    }
}
