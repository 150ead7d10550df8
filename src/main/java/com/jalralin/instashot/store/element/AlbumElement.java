package com.jalralin.instashot.store.element;

import java.util.List;

/**
 * A music album of the store: its tracks and the path of its cover image.
 */
public class AlbumElement extends StoreElement {
    public List<MusicElement> tracks;
    public String coverPath;
}
