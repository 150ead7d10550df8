/*
 * Holds a single static array of twelve #RRGGBB colour strings and nothing else.
 */
package com.jalralin.instashot.data;

/**
 * The fixed colour palette offered by colour selectors, as #RRGGBB strings.
 */
public class ColorConfig {
    public static final String[] colors = {
            "#FFFFFF", "#000000", "#9B9B9B", "#FD3A81", "#F58826", "#F8E71C",
            "#7ED321", "#4A90E2", "#50E3C2", "#BD10E0", "#8B572A", "#D0021B"
    };
}
