/*
 * Loads the font catalogue into one list that every row callback indexes, so positions from the
 * view always refer to that list. The list is filled once, on the main thread after construction.
 * A row tap opens the font's detail page. The download button opens the licence request.
 * downloadFont, given a name, saves the file in the app's font folder, adds it to the imported
 * font paths and reports the row's progress and outcome.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.instashot.store.StoreServer;
import com.jalralin.instashot.store.element.FontElement;
import com.jalralin.instashot.store.element.StoreElement;
import com.jalralin.utils.EventBusHelper;
import com.showhp.screenrecorder.application.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The font store: its catalogue "fonts" from the store server, each font a name and a file. A
 * font is downloaded after its licence is accepted; a downloaded font joins the imported fonts.
 */
public class StoreFontListPresenter {
    private final StoreFontListView view;
    private final Context context = AppContext.getInstance();
    /**
     * Filled only by loadFonts and never cleared, so rows keep catalogue order and indexes given
     * to the view stay valid.
     */
    private final List<StoreElement> fonts = new ArrayList<>();

    public StoreFontListPresenter(StoreFontListView view) {
        this.view = view;
        // The list is filled once the page's views exist, after the page is added.
        new Handler(Looper.getMainLooper()).post(this::loadFonts);
    }

    /**
     * Runs on the main thread. With no catalogue (null JSON), the view still gets the empty list,
     * and the spinner is hidden either way.
     */
    private void loadFonts() {
        view.setProgressVisible(true);
        String json = StoreServer.getCatalogue(context, "fonts");
        if (json != null) {
            List<FontElement> list = new Gson().fromJson(json, new TypeToken<List<FontElement>>() {}.getType());
            fonts.addAll(list);
        }
        view.setFontList(fonts);
        view.setProgressVisible(false);
    }

    /** Where a store font is kept once downloaded. */
    public static File getFontFile(Context context, FontElement font) {
        // Only the last name segment of the store path is kept. For example, a path ending in
        // Lobster.ttf maps to fonts/Lobster.ttf under the files directory.
        return new File(new File(context.getFilesDir(), "fonts"), new File(font.getFontPath()).getName());
    }

    /**
     * Linear search by name. The first match wins, and -1 means the name is not in the loaded
     * catalogue.
     */
    private int indexOf(String fontName) {
        for (int i = 0; i < fonts.size(); i++) {
            if (fonts.get(i).getFontElement().name.equals(fontName)) {
                return i;
            }
        }
        return -1;
    }

    public void onFontItemClick(int position) {
        view.showStoreFontDetailFragment(fonts.get(position).getFontElement().name);
    }

    /** The row's download button: a font not yet downloaded asks for its licence first. */
    public void onBuyClick(Activity activity, int position) {
        FontElement font = fonts.get(position).getFontElement();
        // An already downloaded font does nothing here. Whether its file exists is the only
        // download state checked.
        if (!getFontFile(context, font).exists()) {
            Bundle bundle = new Bundle();
            bundle.putString("Key.Selected.Store.Font", font.name);
            view.showFontCopyright(bundle);
        }
    }

    /**
     * Looks the font up by name, so a name missing from the list returns quietly without touching
     * the view.
     */
    public void downloadFont(Activity activity, String fontName) {
        int position = indexOf(fontName);
        if (position < 0) {
            return;
        }
        FontElement font = fonts.get(position).getFontElement();
        view.refreshDownloadStart(position);
        try {
            File file = getFontFile(context, font);
            StoreServer.download(context, font.getFontPath(), file);
            List<String> paths = AppPreferences.getImportFontPaths(context);
            // The path is added only once, so a repeat download leaves the preferences and the
            // reloaded fonts unchanged.
            if (!paths.contains(file.getPath())) {
                paths.add(file.getPath());
                AppPreferences.setImportFontPaths(context, paths);
                FontUtils.reload();
            }
            // No intermediate progress is reported. The row goes straight to 100 once the download
            // call returns.
            view.refreshDownloadProgress(100, position);
            view.refreshDownloadSuccess(position);
            EventBusHelper.getInstance().post(new FontEvent());
        } catch (Exception e) {
            e.printStackTrace();
            view.refreshDownloadFailed(position);
        }
    }
}
