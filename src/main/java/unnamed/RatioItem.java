/*
 * Holds a named width:height pair, hands the same values to CropRatioItem and also keeps them in
 * its own public fields.
 */
package unnamed;

/**
 * An aspect-ratio cell (see CropRatioItem for its kind and cell size); ratio is the aspect ratio
 * it stands for. As a preset of the project's frame (RatioPresets) it is name with width:height,
 * e.g. "16:9" with 16 and 9.
 */
public class RatioItem extends CropRatioItem {
    public String name;
    public int width;
    public int height;

    public RatioItem(String name, int width, int height) {
        super(name, width, height);
        this.name = name;
        this.width = width;
        this.height = height;
    }

    /**
     * Divides width by height, e.g. 16:9 gives about 1.78. The 0:0 Original preset returns 0
     * instead of dividing by zero.
     */
    public float getRatio() {
        return height == 0 ? 0 : (float) width / height;
    }
}
