package unnamed;

import android.graphics.Typeface;

/**
 * The fonts a text can take: each row is {label, font family}; the row index is the font index.
 */
public class FontUtils {
    public static final String[][] FONT_ITEMS = {
            {"Roboto", "sans-serif"},
            {"Roboto Medium", "sans-serif-medium"},
            {"Roboto Light", "sans-serif-light"},
            {"Roboto Condensed", "sans-serif-condensed"},
            {"Serif", "serif"},
            {"Monospace", "monospace"},
            {"Casual", "casual"},
            {"Cursive", "cursive"},
    };

    public static Typeface getTypeface(int index) {
        return Typeface.create(FONT_ITEMS[index][1], Typeface.NORMAL);
    }
}
