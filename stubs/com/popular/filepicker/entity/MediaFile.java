// Replacement for the com.popular.filepicker library (not served for Maven): a picked image or
// video file.
package com.popular.filepicker.entity;

public class MediaFile extends FileEntity {
}
