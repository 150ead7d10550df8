/*
 * Static table of the clip crop shapes, each label paired with its width:height ratio.
 */
package unnamed;

/** The crop shapes offered for a clip; the first, 0:0, crops freely. */
public final class CropRatioData {
    /**
     * Each entry is a text cell built by CropRatioItem's three-argument constructor.
     */
    public static final CropRatioItem[] ratios = {
            new CropRatioItem("Free", 0, 0),
            new CropRatioItem("1:1", 1, 1),
            new CropRatioItem("4:5", 4, 5),
            new CropRatioItem("16:9", 16, 9),
            new CropRatioItem("9:16", 9, 16),
            new CropRatioItem("3:4", 3, 4),
            new CropRatioItem("4:3", 4, 3),
            new CropRatioItem("2:3", 2, 3),
            new CropRatioItem("3:2", 3, 2),
    };

    /**
     * Private, so no instances are made; only the static array is used.
     */
    private CropRatioData() {
    }
}
