/*
 * A sticker built from a drawable id and a cell size given by the caller. Its image path is a
 * resource URI rather than a file.
 */
package unnamed;

import android.content.Context;

/** A sticker whose image is one of the app's drawables. */
public class ResourceSticker extends Sticker {
    private final int resourceId;
    private final int size;

    public ResourceSticker(int resourceId, int size) {
        this.resourceId = resourceId;
        this.size = size;
    }

    public int getResourceId() {
        return resourceId;
    }

    @Override
    public int getSize() {
        return size;
    }

    @Override
    public String getImagePath(Context context) {
        // Joins the app's package name and the numeric resource id into an android.resource URI.
        return "android.resource://" + context.getPackageName() + "/" + resourceId;
    }
}
