package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A crop-ratio cell: item type 1 shows text, 2 an image, 3 both; width and height are the cell size
 * in px.
 */
public class CropRatioItem implements MultiItemEntity {
    private int itemType;
    private String text;
    private int imageRes;
    private int width;
    private int height;

    @Override
    public int getItemType() {
        return itemType;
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
