/*
 * Turns the server's JSON catalogues into element lists. parse fetches the named catalogue and
 * maps it with Gson. Each loader then fills in where every item's file lives locally and returns
 * the list widened to StoreElement. loadEffects also registers each group's names with
 * EffectNameResolver.
 */
package com.jalralin.instashot.store;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalralin.instashot.store.element.AlbumElement;
import com.jalralin.instashot.store.element.EffectElement;
import com.jalralin.instashot.store.element.EffectInfo;
import com.jalralin.instashot.store.element.EffectNameResolver;
import com.jalralin.instashot.store.element.MusicElement;
import com.jalralin.instashot.store.element.StoreElement;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The store's music and sound-effect catalogues, read from the store server ("music": a list of
 * albums with their tracks; "sound_effects": a list of effect groups with their names and
 * effects). Each track and effect is kept under files/music or files/sound_effects once
 * downloaded. A catalogue the server does not give is an empty list.
 */
public class StoreCatalogue {

    public static List<StoreElement> loadAlbums(Context context) {
        List<AlbumElement> albums = parse(context, "music", new TypeToken<List<AlbumElement>>() {});
        File folder = new File(context.getFilesDir(), "music");
        for (AlbumElement album : albums) {
            // An album without tracks stays in the list but has nothing to resolve.
            if (album.tracks != null) {
                for (MusicElement track : album.tracks) {
                    // Only the last path segment of source is kept. For example, source
                    // "packs/a/song.mp3" gives files/music/song.mp3, so two tracks whose sources
                    // share a file name map to the same local file.
                    track.localPath = new File(folder, new File(track.source).getName()).getPath();
                }
            }
        }
        // The copy widens List<AlbumElement> to List<StoreElement>, which generic lists do not
        // allow directly.
        return new ArrayList<>(albums);
    }

    public static List<StoreElement> loadEffects(Context context) {
        List<EffectInfo> groups = parse(context, "sound_effects", new TypeToken<List<EffectInfo>>() {});
        File folder = new File(context.getFilesDir(), "sound_effects");
        for (EffectInfo group : groups) {
            // Done for every group, including one whose effects list is null.
            EffectNameResolver.register(group.key, group.names);
            if (group.effects != null) {
                for (EffectElement effect : group.effects) {
                    effect.localPath = new File(folder, new File(effect.source).getName()).getPath();
                }
            }
        }
        return new ArrayList<>(groups);
    }

    private static <T> List<T> parse(Context context, String name, TypeToken<List<T>> type) {
        String json = StoreServer.getCatalogue(context, name);
        List<T> list = json == null ? null : new Gson().fromJson(json, type.getType());
        // A null server answer and a null Gson result both become a fresh empty list. JSON that
        // Gson cannot parse is not caught here.
        return list != null ? list : new ArrayList<>();
    }
}
