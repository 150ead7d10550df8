/*
 * Each bind asks the loader for a square thumbnail sized to the wall's cell.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.jalralin.appwall.AppWallUtils;
import com.jalralin.appwall.MediaImageLoader;
import com.popular.filepicker.entity.MediaFile;

/** Shows a media file's thumbnail in a cell of the picker's wall, at the cell's size. */
public class WallImageBinder {
    private final int cellSize;
    private final MediaImageLoader loader;

    public WallImageBinder(Context context, MediaImageLoader loader) {
        // Read only once here, so the size stays fixed for this binder's life.
        this.cellSize = AppWallUtils.getCellSize(context);
        this.loader = loader;
    }

    public void bind(MediaFile file, ImageView imageView) {
        // Width and height are both the cell size, so a 200 px cell requests 200×200.
        loader.loadImage(file, imageView, cellSize, cellSize);
    }

    public int getCellSize() {
        return cellSize;
    }
}
