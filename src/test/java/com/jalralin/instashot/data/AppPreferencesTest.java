/*
 * Checks that AppPreferences returns stored values unchanged and filters the recent-music list on
 * read. A language index and an ordered list of font paths are written and read back as they were
 * written. Two music items are stored, one pointing at a real temporary file and one at a path
 * that was never created. Only the real one must come back.
 */
package com.jalralin.instashot.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void valuesAndListsReadBackAsWritten() {
        AppPreferences.setLanguage(context, 3);
        AppPreferences.setImportFontPaths(context, Arrays.asList("/a.ttf", "/b.otf"));
        assertEquals(3, AppPreferences.getLanguage(context));
        assertEquals(Arrays.asList("/a.ttf", "/b.otf"), AppPreferences.getImportFontPaths(context));
    }

    @Test
    public void recentMusicKeepsOnlyTracksWhoseFileStillExists() throws Exception {
        // createTempFile creates the file on disk, so this entry passes the existence check on
        // read.
        File kept = File.createTempFile("song", ".mp3");
        ArrayList<MusicItem> items = new ArrayList<>();
        items.add(new MusicItem(kept.getPath(), 2));
        // Appending ".gone" gives a path that is never created, so getRecentMusic drops it even
        // though it was stored.
        items.add(new MusicItem(kept.getPath() + ".gone", 2));
        AppPreferences.setRecentMusic(context, items);

        ArrayList<MusicItem> read = AppPreferences.getRecentMusic(context);
        assertEquals(1, read.size());
        assertEquals(kept.getPath(), read.get(0).getPath());
    }
}
