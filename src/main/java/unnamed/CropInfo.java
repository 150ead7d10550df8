/*
 * Adds nothing to CropParams, so the photo crop can use its own type name for the same bitmap and
 * size.
 */
package unnamed;

import android.graphics.Bitmap;

/** The photo crop's name for what the crop view crops: the photo and its size. */
public class CropInfo extends CropParams {
    public CropInfo(Bitmap bitmap, int width, int height) {
        super(bitmap, width, height);
    }
}
