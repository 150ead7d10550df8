/*
 * Keeps the view and, one main-loop turn after construction, passes it the albums StoreCatalogue
 * loads with the application context. Nothing reloads them afterwards.
 */
package com.jalralin.mvp.presenter;

import android.os.Handler;
import android.os.Looper;

import com.jalralin.instashot.store.StoreCatalogue;
import com.jalralin.mvp.view.AlbumWallView;
import com.showhp.screenrecorder.application.AppContext;

/**
 * The album grid's presenter: the albums of the store's music catalogue.
 */
public class AlbumWallPresenter {
    private final AlbumWallView view;

    public AlbumWallPresenter(AlbumWallView view) {
        this.view = view;
        // The grid is filled once the page's views exist.
        new Handler(Looper.getMainLooper()).post(() ->
                view.showAlbums(StoreCatalogue.loadAlbums(AppContext.getInstance())));
    }
}
