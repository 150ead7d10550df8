/*
 * Describes one crop-ratio cell in a list that mixes item types. The only constructor builds a
 * text cell of type 1 and sizes it from the system display density. Image cells and mixed cells
 * therefore cannot be made through it.
 */
package unnamed;

import android.content.res.Resources;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A crop-ratio cell: item type 1 shows text, 2 an image, 3 both; width and height are the cell size
 * in px. As an entry of CropRatioData it is a crop shape widthRatio:heightRatio (0:0 = free), a
 * text cell of 56x40 dp.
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
        // System resources give the screen density with no app-level scaling; at density 3.0 the
        // cell is 168 x 120 px.
        float density = Resources.getSystem().getDisplayMetrics().density;
        this.width = Math.round(56 * density);
        this.height = Math.round(40 * density);
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getText() {
        return text;
    }

    /**
     * Stays 0 for cells made by this constructor.
     */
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
