/*
 * Keeps the folder being browsed and a working list of checked font paths. showFolder lists that
 * folder. selectFont either moves into a tapped folder or toggles a tapped font. applyFonts stores
 * the list, reloads the fonts, posts the event and closes the page.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.utils.EventBusHelper;
import com.showhp.screenrecorder.application.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Browses the device storage for font files (.ttf, .otf), starting at the storage root. Tapping a
 * folder opens it, the header goes up one folder, tapping a font checks or unchecks it; apply
 * stores the checked fonts as the imported fonts (AppPreferences) and posts a FontEvent.
 */
public class ImportFontPresenter {
    private final ImportFontView view;
    private final Context context = AppContext.getInstance();
    /**
     * A copy of the stored imported paths, so checking and unchecking change nothing stored until
     * applyFonts.
     */
    private final List<String> selectedPaths;
    private File folder = Environment.getExternalStorageDirectory();

    public ImportFontPresenter(ImportFontView view) {
        this.view = view;
        selectedPaths = new ArrayList<>(AppPreferences.getImportFontPaths(context));
        // The list is shown once the page's views exist, after the page is added.
        new Handler(Looper.getMainLooper()).post(() -> {
            showFolder();
            view.appendFonts(selectedPaths);
        });
    }

    private static boolean isFont(File file) {
        // The name is lowercased so that "A.TTF" matches as well as "a.ttf".
        String name = file.getName().toLowerCase();
        return file.isFile() && (name.endsWith(".ttf") || name.endsWith(".otf"));
    }

    private void showFolder() {
        List<String> rows = new ArrayList<>();
        // listFiles returns null when the folder can't be listed, and the page then shows no rows.
        File[] files = folder.listFiles();
        if (files != null) {
            // Folders sort before files, and each group sorts by name ignoring case, e.g. [b.ttf,
            // Docs, a.otf] becomes [Docs, a.otf, b.ttf].
            Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
                    : a.getName().compareToIgnoreCase(b.getName()));
            for (File file : files) {
                // Hidden folders and non-font files are left out; hidden font files are still
                // listed.
                if ((file.isDirectory() && !file.isHidden()) || isFont(file)) {
                    rows.add(file.getPath());
                }
            }
        }
        view.showFonts(rows);
    }

    /** Up one folder. */
    public void openFolder() {
        File parent = folder.getParentFile();
        // At the root, getParentFile is null and the page stays where it is.
        if (parent != null) {
            folder = parent;
            showFolder();
        }
    }

    public void selectFont(String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            folder = file;
            showFolder();
            return;
        }
        // remove returns true when the path was already checked, so one tap unchecks it and the
        // next tap checks it again.
        if (!selectedPaths.remove(path)) {
            selectedPaths.add(path);
        }
        view.appendFonts(selectedPaths);
    }

    public void applyFonts() {
        AppPreferences.setImportFontPaths(context, selectedPaths);
        FontUtils.reload();
        EventBusHelper.getInstance().post(new FontEvent());
        // The view's own class is passed, so the page closes itself.
        view.removeFragment(view.getClass());
    }
}
