/*
 * Single process-wide holder of the photo editor's preview bitmap. Setting a new bitmap recycles
 * the previous one, so a caller must not use the old bitmap after passing in a new one.
 */
package unnamed;

import android.graphics.Bitmap;

import com.jalralin.baseutils.utils.BitmapUtils;

/**
 * The photo editor's decoded preview picture, kept while the editor lives; clear() frees it.
 */
public class EditCache {
    private static final EditCache INSTANCE = new EditCache();
    private Bitmap bitmap;

    public static EditCache getInstance() {
        return INSTANCE;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        // Setting the same bitmap again skips recycling, which would otherwise free the very
        // bitmap being kept.
        if (this.bitmap != bitmap) {
            BitmapUtils.recycle(this.bitmap);
        }
        this.bitmap = bitmap;
    }

    public void clear() {
        setBitmap(null);
    }
}
