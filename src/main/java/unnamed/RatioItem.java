package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * An aspect-ratio cell: item type 1 shows text, 2 an image, 3 both; width and height are the cell
 * size in px and ratio is the aspect ratio it stands for. As a preset of the project's frame
 * (RatioPresets) it is name with width:height, e.g. "16:9" with 16 and 9.
 */
public class RatioItem implements MultiItemEntity {
    private int itemType;
    private float ratio;
    private String text;
    private int imageRes;
    public String name;
    public int width;
    public int height;

    public RatioItem(String name, int width, int height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public float getRatio() {
        return ratio;
    }

    public String getText() {
        return text;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
