package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * An aspect-ratio cell: item type 1 shows text, 2 an image, 3 both; width and height are the cell
 * size in px and ratio is the aspect ratio it stands for.
 */
public class RatioItem implements MultiItemEntity {
    private int itemType;
    private float ratio;
    private String text;
    private int imageRes;
    private int width;
    private int height;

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
