// Replacement for the com.popular.filepicker library (not served for Maven): one material of the
// user's material grids, by the path of its image file.
package com.popular.filepicker.entity;

public class MaterialItem extends MaterialInfo {

    public MaterialItem(String path) {
        setPath(path);
    }
}
