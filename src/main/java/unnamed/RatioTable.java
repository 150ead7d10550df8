/*
 * Mirrors CropRatioData.ratios as plain width/height pairs, built once when this class loads.
 */
package unnamed;

/** The photo crop's view of the crop shapes: the entries of CropRatioData, in the same order. */
public final class RatioTable {
    /**
     * The length is taken from CropRatioData when this class loads and cannot change afterwards.
     */
    public static final Ratio[] RATIOS = new Ratio[CropRatioData.ratios.length];

    static {
        // Copies widthRatio and heightRatio slot by slot, so index i here always matches index i
        // in CropRatioData.ratios.
        for (int i = 0; i < RATIOS.length; i++) {
            RATIOS[i] = new Ratio(CropRatioData.ratios[i].widthRatio, CropRatioData.ratios[i].heightRatio);
        }
    }

    public static class Ratio {
        public final int ratioWidth;
        public final int ratioHeight;

        Ratio(int ratioWidth, int ratioHeight) {
            this.ratioWidth = ratioWidth;
            this.ratioHeight = ratioHeight;
        }
    }

    private RatioTable() {
    }
}
