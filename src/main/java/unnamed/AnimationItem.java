/*
 * An immutable record of one animation list entry, set in the constructor and read through its
 * fields.
 */
package unnamed;

/** One choice in the animation lists: its type number, its name, and whether it loops. */
public class AnimationItem {
    public final int type;
    public final String name;
    public final boolean isLoop;

    public AnimationItem(int type, String name, boolean isLoop) {
        this.type = type;
        this.name = name;
        this.isLoop = isLoop;
    }
}
