/*
 * Builds the device music list for the page and plays a tapped track's preview. The list is loaded
 * in a main-thread post after the constructor returns. It holds first a marker entry with no path
 * for the open-from-another-app row, then every MediaStore track flagged as music, sorted by
 * title. Hiding the page or opening the picker pauses the preview.
 */
package com.jalralin.mvp.presenter;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.jalralin.instashot.data.MusicItem;
import com.jalralin.mvp.view.LocalAudioView;
import com.showhp.screenrecorder.application.AppContext;

import java.util.ArrayList;
import java.util.List;

import unnamed.AudioPreviewPlayer;

/**
 * The device music page's presenter: the "open from another app" row, then the device's music
 * as MediaStore lists it; a tapped track plays as a preview.
 */
public class LocalAudioPresenter {
    private final LocalAudioView view;
    private final Context context = AppContext.getInstance();
    private final AudioPreviewPlayer player;

    public LocalAudioPresenter(LocalAudioView view) {
        this.view = view;
        // The player's callback is the view's stopItem, so the player can reset the playing row
        // itself.
        player = new AudioPreviewPlayer(view::stopItem);
        new Handler(Looper.getMainLooper()).post(() -> view.setAudioList(loadAudio()));
    }

    private List<MusicItem> loadAudio() {
        List<MusicItem> list = new ArrayList<>();
        // Type 101 with a null path is the picker row; it is always at index 0, even when the
        // query throws.
        list.add(new MusicItem(null, 101));
        String[] columns = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                columns, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE)) {
            // A null cursor ends the loop at once and leaves only the picker row.
            while (cursor != null && cursor.moveToNext()) {
                // The indexes 0 to 5 follow the order of the columns array.
                list.add(new MusicItem(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getLong(3), cursor.getString(4), cursor.getLong(5)));
            }
        } catch (SecurityException e) {
            // Without the storage permission only the "open from" row shows.
        }
        return list;
    }

    public void playAudio(String path) {
        player.play(path);
    }

    public void onShown() {
    }

    /** A hidden page stops its preview. */
    public void onHidden() {
        player.pause();
    }

    public void onVideoPickerClicked() {
        player.pause();
    }
}
