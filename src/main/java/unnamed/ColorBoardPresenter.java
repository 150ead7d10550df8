/*
 * Loads the colour collections from a raw JSON resource and drives the colour board. The
 * constructor posts the load to the main thread and turns the progress indicator on before it and
 * off after it. selectColor saves the chosen id in AppPreferences, marks it on the view and posts
 * a ColorChangedEvent; getSelectedCollection reads that id back.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalralin.instashot.data.AppPreferences;
import com.jalralin.instashot.store.element.ColorCollection;
import com.jalralin.utils.EventBusHelper;
import com.showhp.screenrecorder.R;
import com.showhp.screenrecorder.application.AppContext;

import java.io.InputStreamReader;
import java.util.List;

/**
 * The colour store: the collections of swatches shipped in res/raw/color_board.json. Choosing a
 * free or unlocked collection makes it the background panel's palette and applies its first
 * colour; a locked one stays locked and unchosen.
 */
public class ColorBoardPresenter {
    private final ColorBoardView view;
    private final Context context = AppContext.getInstance();

    public ColorBoardPresenter(ColorBoardView view) {
        this.view = view;
        // The list is filled once the board's view is made.
        new Handler(Looper.getMainLooper()).post(() -> {
            view.setProgressVisible(true);
            view.showColorList(loadCollections(context));
            view.setProgressVisible(false);
        });
    }

    /**
     * Parses the whole resource with Gson on every call; nothing is cached between calls.
     */
    public static List<ColorCollection> loadCollections(Context context) {
        InputStreamReader reader = new InputStreamReader(context.getResources().openRawResource(R.raw.color_board));
        return new Gson().fromJson(reader, new TypeToken<List<ColorCollection>>() {}.getType());
    }

    /** The chosen collection (by AppPreferences), or the first when none matches. */
    public static ColorCollection getSelectedCollection(Context context) {
        List<ColorCollection> collections = loadCollections(context);
        String id = AppPreferences.getSelectedNormalColor(context);
        for (ColorCollection collection : collections) {
            // An id that matches no collection, including one that was never saved, falls through
            // to the first collection.
            if (collection.id.equals(id)) {
                return collection;
            }
        }
        return collections.get(0);
    }

    public void selectColor(ColorCollection collection) {
        // Only unlock type 1 is checked; a collection of any other type is chosen without asking
        // ColorUnlockManager.
        if (collection.unlockType == 1 && !ColorUnlockManager.getInstance().isUnlocked(collection.getUnlockId())) {
            return;
        }
        AppPreferences.setSelectedNormalColor(context, collection.id);
        view.showMessage(collection.id);
        // The colour posted is the first value of the collection's first swatch.
        EventBusHelper.getInstance().post(new ColorChangedEvent(collection.colors.get(0).colors[0]));
    }
}
