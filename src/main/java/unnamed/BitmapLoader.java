/*
 * Reads an image's size first, then decodes it with the largest power-of-two sample that keeps
 * both sides at least the requested size.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes image files no larger than needed.
 */
public class BitmapLoader {

    /**
     * Decodes the file at path, halving its resolution while both sides stay at least size px;
     * null when the file cannot be decoded.
     */
    public static Bitmap loadBitmap(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // For a 4000 × 3000 image and size 500: 2 gives 2000 × 1500 and 4 gives 1000 × 750, but 8
        // would give 500 × 375, below 500 in height, so the sample stays 4.
        while (options.outWidth / (sampleSize * 2) >= size && options.outHeight / (sampleSize * 2) >= size) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
