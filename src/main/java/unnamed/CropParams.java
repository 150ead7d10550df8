/*
 * Groups the crop source into three final fields, set once in the constructor.
 */
package unnamed;

import android.graphics.Bitmap;

/** What the crop view crops: an image (none for a video frame) of width x height pixels. */
public class CropParams {
    public final Bitmap bitmap;
    public final int width;
    public final int height;

    public CropParams(Bitmap bitmap, int width, int height) {
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
    }
}
