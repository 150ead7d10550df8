/*
 * A sticker known by its pack key and its uri. Its cell size comes from the screen width, and its
 * image path comes from the uri.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.jalralin.utils.ScreenUtils;

/** A sticker put on a photo or video: its pack (tab key) and its image. */
public class StickerInfo extends Sticker {
    public final String path;
    public final Uri uri;

    public StickerInfo(String path, Uri uri) {
        this.path = path;
        this.uri = uri;
    }

    @Override
    public int getSize() {
        // Computed on each call from the current screen width, e.g. 1080 px gives 216.
        return ScreenUtils.getScreenWidth(com.showhp.screenrecorder.application.AppContext.getInstance()) / 5;
    }

    @Override
    public String getImagePath(Context context) {
        return ScreenUtils.uriToPath(uri);
    }
}
