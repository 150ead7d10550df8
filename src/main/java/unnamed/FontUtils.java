/*
 * Builds the font table used to look up typefaces by index: the built-in families first, then one
 * row for each imported font path from AppPreferences. An imported row is labelled by its file
 * name without the extension. The table is built when the class loads and rebuilt only by reload,
 * so an imported font has no index until reload runs. getTypeface treats a value that starts with
 * "/" as a file path and any other value as a family name.
 */
package unnamed;

import android.graphics.Typeface;

import com.jalralin.instashot.data.AppPreferences;
import com.showhp.screenrecorder.application.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The fonts a text can take: each row is {label, font family or font file}; the row index is the
 * font index. The built-in families come first, then the imported fonts (AppPreferences).
 */
public class FontUtils {
    private static final String[][] BUILT_IN = {
            {"Roboto", "sans-serif"},
            {"Roboto Medium", "sans-serif-medium"},
            {"Roboto Light", "sans-serif-light"},
            {"Roboto Condensed", "sans-serif-condensed"},
            {"Serif", "serif"},
            {"Monospace", "monospace"},
            {"Casual", "casual"},
            {"Cursive", "cursive"},
    };

    /**
     * Public and replaced by reload, so a reference kept from before a reload does not see the new
     * fonts.
     */
    public static String[][] FONT_ITEMS = withImportedFonts();

    private static String[][] withImportedFonts() {
        List<String[]> rows = new ArrayList<>(Arrays.asList(BUILT_IN));
        for (String path : AppPreferences.getImportFontPaths(AppContext.getInstance())) {
            String name = new File(path).getName();
            // "Bold.ttf" gives "Bold"; a name with no dot, or whose only dot comes first such as
            // ".ttf", keeps its full name.
            rows.add(new String[]{name.substring(0, name.lastIndexOf('.') > 0 ? name.lastIndexOf('.') : name.length()), path});
        }
        return rows.toArray(new String[0][]);
    }

    /** The imported fonts changed: the table takes them in. */
    public static void reload() {
        FONT_ITEMS = withImportedFonts();
    }

    public static Typeface getTypeface(int index) {
        String font = FONT_ITEMS[index][1];
        // A leading slash is taken as an absolute file path; the built-in rows hold family names.
        if (font.startsWith("/")) {
            try {
                return Typeface.createFromFile(font);
            } catch (RuntimeException e) {
                return Typeface.DEFAULT; // the file is gone or is no font
            }
        }
        return Typeface.create(font, Typeface.NORMAL);
    }
}
