package unnamed;

import java.util.List;

/** The font import page: a folder's font files and subfolders, the chosen ones checked. */
public interface ImportFontView {
    /** The rows: paths of subfolders and font files. */
    void showFonts(List<String> data);

    /** The chosen font files (checked rows). */
    void appendFonts(List<String> data);

    /** Closes the page of class cls (a fragment answers this itself). */
    void removeFragment(Class cls);
}
