/*
 * Both entry points show the text through the library's toast helper with the application context,
 * so callers need none.
 */
package unnamed;

import com.showhp.screenrecorder.application.AppContext;

/** Short messages to the user, from the editors' pages. */
public class ToastUtils {

    /** In the video editor. */
    public static void showInVideoEdit(String msg) {
        showDefault(msg);
    }

    public static void showDefault(String msg) {
        com.jalralin.utils.ToastUtils.show(AppContext.getInstance(), msg);
    }
}
