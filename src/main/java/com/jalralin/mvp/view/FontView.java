package com.jalralin.mvp.view;

/** The font list of the text editor. */
public interface FontView {
    /** Checks the row of font index. */
    void setSelectedFont(int index);

    /** The current text now uses font index. */
    void applyFont(int index);
}
