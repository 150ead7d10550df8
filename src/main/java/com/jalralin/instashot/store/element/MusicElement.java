package com.jalralin.instashot.store.element;

/**
 * One track of a store album. titleFormat is a format string that takes the title.
 */
public class MusicElement {
    public String title;
    public String duration;
    public String license;
    public String titleFormat;
    public String musician;
    public String coverUrl;
}
