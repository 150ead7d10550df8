/*
 * The single callback through which a presenter hands the album grid its store elements.
 */
package com.jalralin.mvp.view;

import com.jalralin.instashot.store.element.StoreElement;

import java.util.List;

/** The album grid as its presenter drives it. */
public interface AlbumWallView {
    void showAlbums(List<StoreElement> elementList);
}
