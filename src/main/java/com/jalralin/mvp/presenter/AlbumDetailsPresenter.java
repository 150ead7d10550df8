package com.jalralin.mvp.presenter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jalralin.instashot.store.StoreCatalogue;
import com.jalralin.instashot.store.StoreDownloader;
import com.jalralin.instashot.store.StoreServer;
import com.jalralin.instashot.store.element.AlbumElement;
import com.jalralin.instashot.store.element.MusicElement;
import com.jalralin.instashot.store.element.StoreElement;
import com.jalralin.mvp.view.AlbumDetailsView;
import com.showhp.screenrecorder.application.AppContext;

import java.util.ArrayList;
import java.util.List;

import unnamed.AudioPreviewPlayer;
import unnamed.BillingManager;

/**
 * The presenter of one album's tracks (Key.Album.Id): a tapped track plays as a preview, from the
 * store server until it is downloaded; download fetches it to the device with its progress.
 */
public class AlbumDetailsPresenter {
    private final AlbumDetailsView view;
    private final Context context = AppContext.getInstance();
    private final List<MusicElement> tracks = new ArrayList<>();
    private final AudioPreviewPlayer player;

    public AlbumDetailsPresenter(AlbumDetailsView view) {
        this.view = view;
        this.player = new AudioPreviewPlayer(view::refreshItem);
        Bundle args = view.getArguments();
        String albumId = args != null ? args.getString("Key.Album.Id") : null;
        for (StoreElement element : StoreCatalogue.loadAlbums(context)) {
            AlbumElement album = element.getAlbum();
            if (album.id != null && album.id.equals(albumId) && album.tracks != null) {
                tracks.addAll(album.tracks);
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> view.showAlbums(tracks));
    }

    /** Plays the track's preview; the track that is playing pauses or resumes. */
    public void select(MusicElement item) {
        player.play(item.isRemote() ? StoreServer.getFolder(context) + "/" + item.source : item.localPath);
    }

    /** The page is closing: its preview stops. */
    public void release() {
        player.release();
    }

    public void download(MusicElement item) {
        int position = tracks.indexOf(item);
        StoreDownloader.download(context, item, item.source, item.localPath, new StoreDownloader.Callback() {
            @Override
            public void onProgress(int progress) {
                view.refreshDownloadProgress(progress, position);
            }

            @Override
            public void onSuccess() {
                view.refreshDownloadSuccess(position);
            }

            @Override
            public void onFailed() {
                view.refreshDownloadFailed(position);
            }
        });
    }

    /** Copies the track's credit (music, musician, licence) for the user's video description. */
    public void copy(MusicElement item) {
        String credit = "Music: " + String.format(item.titleFormat, item.title) + "\nMusician: " + item.musician
                + (item.license != null ? "\nLicense: " + item.license : "");
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("credit", credit));
    }

    /** Buys the album's product, a gift to its artist. */
    public void donate(Activity activity, String productId) {
        BillingManager.getInstance().purchase(activity, productId);
    }
}
