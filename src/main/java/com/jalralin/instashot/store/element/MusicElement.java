/*
 * The download state is read from the file system on each call, and isRemote and needsDownload
 * always give the same answer.
 */
package com.jalralin.instashot.store.element;

import java.io.File;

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
    /** The track's file on the store server, and where it is kept once downloaded. */
    public String source;
    /**
     * transient, so Java serialization and Gson skip it; set it after the object is read, because
     * new File(null) in needsDownload throws NullPointerException.
     */
    public transient String localPath;

    /** A track not yet on the device is played from the server. */
    public boolean isRemote() {
        return needsDownload();
    }

    public boolean needsDownload() {
        return !new File(localPath).exists();
    }

    /** The track's file on the device, under which the editor adds it. */
    public String getName() {
        return localPath;
    }
}
