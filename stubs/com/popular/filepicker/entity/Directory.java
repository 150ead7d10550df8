// Replacement for the com.popular.filepicker library (not served for Maven): a folder of picked
// media files, by its path.
package com.popular.filepicker.entity;

import java.util.ArrayList;
import java.util.List;

public class Directory<T extends FileEntity> {
    private String path;
    private String name;
    private final List<T> files = new ArrayList<>();

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<T> getFiles() {
        return files;
    }

    public void addFile(T file) {
        files.add(file);
    }
}
