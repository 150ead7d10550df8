/*
 * The download state is read from the file system on each call and never stored.
 */
package com.jalralin.instashot.store.element;

import java.io.File;

/**
 * One sound effect of a store group: its title and cover, its file on the store server and where
 * it is kept once downloaded.
 */
public class EffectElement {
    public String title;
    public String coverUrl;
    public String source;
    /**
     * transient, so Java serialization and Gson skip it; it must be set after the object is read,
     * or isDownloaded throws NullPointerException from new File(null).
     */
    public transient String localPath;

    public boolean isDownloaded() {
        return new File(localPath).exists();
    }

    public boolean needDownload() {
        return !isDownloaded();
    }

    /** The effect's file on the device, under which the editor adds it. */
    public String getName() {
        return localPath;
    }
}
