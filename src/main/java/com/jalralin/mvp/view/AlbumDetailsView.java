/*
 * Callbacks an album's track page provides so its presenter can read the page's arguments, fill
 * the track list, remove a row and show a row's preview and download state by position.
 */
package com.jalralin.mvp.view;

import android.os.Bundle;

import com.jalralin.instashot.store.element.MusicElement;

import java.util.List;

/** An album's track list as its presenter drives it. */
public interface AlbumDetailsView {
    Bundle getArguments();

    void showAlbums(List<MusicElement> elementList);

    /** The selected row. */
    int getAdapterItemCount();

    void removeItem(int removePos);

    /** Shows the preview's play state (2 paused, 3 playing, 6 loading) on the selected row. */
    void refreshItem(int pos);

    void refreshDownloadProgress(int progress, int pos);

    void refreshDownloadSuccess(int pos);

    void refreshDownloadFailed(int pos);
}
