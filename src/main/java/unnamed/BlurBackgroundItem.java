/*
 * Keeps a blur tile's number in two fields that always hold the same value, because the
 * constructor copies it into both.
 */
package unnamed;

/**
 * A tile of the background's blur list: -1 off (the background colour shows), -2 a custom image
 * blurred, 0..4 the clip itself blurred at that level. The panel calls the number level, the
 * adapter value.
 */
public class BlurBackgroundItem {
    public final int level;
    public final int value;

    public BlurBackgroundItem(int level) {
        this.level = level;
        this.value = level;
    }
}
