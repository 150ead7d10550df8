/*
 * Static helpers for the music list. formatTitle normalises missing titles, and indexOf and
 * contains match items by file path. One shared ArtLoader loads album covers with Glide from the
 * MediaStore album-art Uri, adding the album id to it.
 */
package com.jalralin.utils;

import android.content.ContentUris;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalralin.instashot.R;
import com.jalralin.instashot.data.MusicItem;

import java.util.List;

/**
 * Helpers of the device music list: titles, look-ups by file, and the album covers.
 */
public class MusicUtils {
    private static final ArtLoader ART_LOADER = new ArtLoader();

    /** A title as shown: "<unknown>" and empty titles read "Unknown". */
    public static String formatTitle(String title) {
        // The null check comes first so that isEmpty and equals never run on null.
        return title == null || title.isEmpty() || title.equals("<unknown>") ? "Unknown" : title;
    }

    /** The place of the item with item's file in list, or -1. */
    public static int indexOf(List<MusicItem> list, MusicItem item) {
        for (int i = 0; i < list.size(); i++) {
            // Items compare by path alone, so entries for the same file match even when their
            // other fields differ. List items without a path never match, and the first match
            // wins.
            if (list.get(i).getPath() != null && list.get(i).getPath().equals(item.getPath())) {
                return i;
            }
        }
        return -1;
    }

    public static boolean contains(List<MusicItem> list, MusicItem item) {
        return indexOf(list, item) >= 0;
    }

    public static ArtLoader getArtLoader() {
        return ART_LOADER;
    }

    /** Loads an album's cover from MediaStore; album -1 (unknown) shows the default cover. */
    public static class ArtLoader {
        public void load(long albumId, ImageView view, int width, int height) {
            // A negative id skips the query and shows the bundled cover.
            if (albumId < 0) {
                view.setImageResource(R.drawable.img_album);
                return;
            }
            Uri uri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
            // The bundled cover doubles as the placeholder while the album art loads.
            Glide.with(view).load(uri).placeholder(R.drawable.img_album).override(width, height).into(view);
        }

        public int getCoverWidth() {
            return 120;
        }

        public int getCoverHeight() {
            return 120;
        }
    }
}
