// Replacement for the com.popular.filepicker library (not served for Maven): a material, an image
// the user keeps for use as a sticker, as the material grids' thumbnail loader takes it.
package com.popular.filepicker.entity;

public class MaterialInfo extends MediaFile {
}
