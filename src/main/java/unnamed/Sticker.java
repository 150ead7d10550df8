/*
 * Abstract base for the two calls every sticker kind answers.
 */
package unnamed;

import android.content.Context;

/**
 * A sticker offered in a sticker grid: the side of its cell in px and the file its image is in.
 */
public abstract class Sticker {

    public abstract int getSize();

    public abstract String getImagePath(Context context);
}
