/*
 * A StoreElement subclass, so isAlbum() is true for it and getAlbum() returns it. All fields are
 * public and unchecked, and each track is a MusicElement with its own download state.
 */
package com.jalralin.instashot.store.element;

import java.util.List;

/**
 * A music album of the store: its tracks and the path of its cover image.
 */
public class AlbumElement extends StoreElement {
    public List<MusicElement> tracks;
    public String coverPath;
    /** The album's page: its id and title, the artist's images, the album's product and links. */
    public String id;
    public String title;
    public boolean artistPromotion;
    public String artistCover;
    public String artistIcon;
    public String productId;
    public String soundCloudUrl;
    public String youtubeUrl;
    public String facebookUrl;
    public String instagramUrl;
    public String websiteUrl;
}
