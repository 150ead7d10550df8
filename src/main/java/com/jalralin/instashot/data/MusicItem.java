/*
 * A list row whose path and row type are fixed at construction. Only the full constructor sets the
 * metadata. The two-argument constructor makes a bare row whose title, artist and album stay null
 * and whose numbers stay zero. The MediaStore constructor delegates to it with type 2 and then
 * fills the metadata. getItemType is what the multi-type adapter uses to pick the row's view type,
 * and every field is a serializable type, so a stored list can be read back whole.
 */
package com.jalralin.instashot.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * A music track of the audio list (or a list row of another type). Kept in the recent-music
 * preference as a serialized list.
 */
public class MusicItem implements Serializable, MultiItemEntity {
    private final String path;
    private final int itemType;
    private String title;
    private String artist;
    /** In milliseconds, as MediaStore gives it. */
    private long duration;
    private String album;
    private long albumId;

    /**
     * Rows of types other than 2 carry only a path, so their metadata getters return null or 0.
     */
    public MusicItem(String path, int itemType) {
        this.path = path;
        this.itemType = itemType;
    }

    /** A track of the device (row type 2), as MediaStore lists it. */
    public MusicItem(String path, String title, String artist, long duration, String album, long albumId) {
        this(path, 2);
        this.title = title;
        this.artist = artist;
        this.duration = duration;
        this.album = album;
        this.albumId = albumId;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public long getDuration() {
        return duration;
    }

    public String getAlbum() {
        return album;
    }

    public long getAlbumId() {
        return albumId;
    }
}
