// Replacement for the com.popular.filepicker library (not served for Maven): a picked file, by its
// path, and whether it is selected in the picker.
package com.popular.filepicker.entity;

public class FileEntity {
    private String path;
    private boolean selected;

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
