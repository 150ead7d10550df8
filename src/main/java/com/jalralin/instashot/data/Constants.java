package com.jalralin.instashot.data;

/**
 * Fixed values of the editor.
 */
public class Constants {
    /** The colour bar's colours, left to right (one equal slot each). */
    public static String[] SELECTOR_COLORS = {
            "#FFFFFF", "#9E9E9E", "#000000", "#F44336", "#FF9800", "#FFEB3B",
            "#4CAF50", "#00BCD4", "#2196F3", "#3F51B5", "#9C27B0", "#E91E63"};
}
