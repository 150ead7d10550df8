/*
 * Builds the folder-by-folder list of videos the device's MediaStore knows about and sends the
 * picked one to the audio cutter. The constructor posts loadDirectories to the main thread. That
 * method queries only file paths, newest-modified first, and groups them by parent folder. The
 * view then uses getSelectedDirectory to choose the folder it shows first, loadThumbnail to draw
 * each tile, and selectVideo to replace the wall with the cutter.
 */
package com.jalralin.mvp.presenter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.instashot.fragment.video.VideoAudioCutFragment;
import com.jalralin.mvp.view.VideoPickerView;
import com.popular.filepicker.entity.Directory;
import com.popular.filepicker.entity.MediaFile;
import com.showhp.screenrecorder.R;
import com.showhp.screenrecorder.application.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The presenter of the device's video wall, opened from the music panel to take the sound of a
 * video: the videos MediaStore lists, by folder (the folder last chosen first shown); a picked
 * video goes to the audio cutter.
 */
public class VideoPickerPresenter {
    private final VideoPickerView view;
    private final Context context = AppContext.getInstance();

    public VideoPickerPresenter(VideoPickerView view) {
        this.view = view;
        new Handler(Looper.getMainLooper()).post(() -> view.showDirectories(loadDirectories()));
    }

    private List<Directory<MediaFile>> loadDirectories() {
        // A LinkedHashMap keeps folders in the order they first appear. Because the rows come
        // newest-modified first, each folder's place follows its newest video.
        Map<String, Directory<MediaFile>> directories = new LinkedHashMap<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC")) {
            // A null cursor gives an empty list instead of an exception.
            while (cursor != null && cursor.moveToNext()) {
                MediaFile file = new MediaFile();
                file.setPath(cursor.getString(0));
                // getParent is null for a path with no parent folder. Such files share the null
                // key, and getDirectoryName gives that group the name "".
                String folder = new File(file.getPath()).getParent();
                Directory<MediaFile> directory = directories.get(folder);
                if (directory == null) {
                    directory = new Directory<>();
                    directory.setPath(folder);
                    directory.setName(getDirectoryName(folder));
                    directories.put(folder, directory);
                }
                directory.addFile(file);
            }
        } catch (SecurityException e) {
            // Without the storage permission the wall shows no video.
        }
        // Folders grouped before a failure are still returned.
        return new ArrayList<>(directories.values());
    }

    public String getSelectedDirectoryPath() {
        return AppPreferences.getVideoPreferredDirectory(context);
    }

    /** A folder's name: the last part of its path. */
    public String getDirectoryName(String path) {
        return path == null ? "" : new File(path).getName();
    }

    /** The folder last chosen, else the first. */
    public Directory<MediaFile> getSelectedDirectory(List<Directory<MediaFile>> list) {
        for (Directory<MediaFile> directory : list) {
            if (directory.getPath().equals(getSelectedDirectoryPath())) {
                return directory;
            }
        }
        return list.get(0);
    }

    public void loadThumbnail(MediaFile file, ImageView imageView, int width, int height) {
        // Glide decodes the file off the main thread, scales it to width by height, crops it to
        // fill the view and ties the request to imageView's lifecycle.
        Glide.with(imageView).load(new File(file.getPath())).override(width, height).centerCrop().into(imageView);
    }

    /** The picked video's sound opens in the cutter, to go on the audio track where the player is. */
    public void selectVideo(Uri uri) {
        Bundle args = view.getArguments();
        Bundle bundle = new Bundle();
        bundle.putParcelable("Key.Selected.Uri", uri);
        // The player position is passed on unchanged, and is 0 when the wall was opened without
        // it.
        bundle.putLong("Key.Player.Current.Position", args != null ? args.getLong("Key.Player.Current.Position", 0) : 0);
        bundle.putInt("Key.Import.Theme", com.jalralin.instashot.R.style.PreCutLightStyle);
        // The wall is removed before the cutter is added, so the two are never shown at the same
        // time.
        view.removeFragment(view.getClass());
        String name = VideoAudioCutFragment.class.getName();
        // commitAllowingStateLoss lets the transaction go through even after the activity has
        // saved its state. The cost is that this change is not restored if the activity is
        // recreated.
        view.getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.full_screen_fragment_container, Fragment.instantiate(context, name, bundle), name)
                .addToBackStack(name).commitAllowingStateLoss();
    }
}
