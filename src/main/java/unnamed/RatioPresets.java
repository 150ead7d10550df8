/*
 * A fixed table built once when the class loads: Original at index 0, then eight width:height
 * pairs. Its order is the order of the cells RatioAdapter shows.
 */
package unnamed;

/** The shapes the project's frame can take; ORIGINAL follows the first clip. */
public final class RatioPresets {
    /**
     * Its 0:0 size makes getRatio return 0.
     */
    public static final RatioItem ORIGINAL = new RatioItem("Original", 0, 0);
    public static final RatioItem[] RATIOS = {
            ORIGINAL,
            new RatioItem("1:1", 1, 1),
            new RatioItem("4:5", 4, 5),
            new RatioItem("16:9", 16, 9),
            new RatioItem("9:16", 9, 16),
            new RatioItem("3:4", 3, 4),
            new RatioItem("4:3", 4, 3),
            new RatioItem("2:3", 2, 3),
            new RatioItem("3:2", 3, 2),
    };

    /**
     * No instances; only the static fields are used.
     */
    private RatioPresets() {
    }
}
