// Replacement for the com.popular.filepicker library (not served for Maven): a media file by path
// and MIME type, as thumbnail loaders take it.
package com.popular.filepicker.entity;

public class MediaItem {
    private String path;
    private String mimeType;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
