/*
 * Builds a new ScreenSize on each call from the application resources' current display metrics.
 */
package unnamed;

import android.util.DisplayMetrics;

import com.showhp.screenrecorder.application.AppContext;

/**
 * The app window's size in pixels.
 */
public class ScreenSizeHelper {

    public static ScreenSize getScreenSize() {
        DisplayMetrics dm = AppContext.getInstance().getResources().getDisplayMetrics();
        return new ScreenSize(dm.widthPixels, dm.heightPixels);
    }
}
