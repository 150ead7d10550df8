package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A crop-ratio cell: item type 1 shows text, 2 an image, 3 both; width and height are the cell size
 * in px. As an entry of CropRatioData it is a crop shape widthRatio:heightRatio (0:0 = free).
 */
public class CropRatioItem implements MultiItemEntity {
    private int itemType;
    private String text;
    private int imageRes;
    private int width;
    private int height;
    public int widthRatio;
    public int heightRatio;

    public CropRatioItem(String text, int widthRatio, int heightRatio) {
        this.itemType = 1;
        this.text = text;
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
    }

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
