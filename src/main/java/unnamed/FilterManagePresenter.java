/*
 * Keeps the filter arrangement as one flat list, in which header rows of types 5, 6 and 7 open
 * each section. It loads the saved list or builds a default one, and shows it after the
 * constructor returns. Rows move by a removal and then an insertion, each reported to the view.
 * The list is saved after every move and again when the view's lifecycle reaches ON_STOP, so other
 * changes made to the same list are saved too.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.jalralin.instashot.data.AppPreferences;
import com.showhp.screenrecorder.application.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's filter arrangement: favourites (2) under header 5, the other filters (3) under 6,
 * hidden ones (4) under 7. Like moves a filter to the end of the favourites (or back to the top of
 * the others); hide moves it to the hidden ones (or back to the end of the others). The order,
 * dragged or changed, is saved when the page stops.
 */
public class FilterManagePresenter {
    /** The filters there are, in their first order. */
    static final String[] FILTERS = {"Vivid", "Warm", "Cool", "Mono", "Fade", "Film", "Dusk", "Bloom"};
    private final IFilterManageView view;
    private final Context context = AppContext.getInstance();
    /**
     * The same list object is handed to the view, edited here and saved.
     */
    private final List<ArrangeItem> items;

    public FilterManagePresenter(IFilterManageView view) {
        this.view = view;
        List<ArrangeItem> saved = AppPreferences.getArrangeItemsForFilter(context);
        items = saved != null ? saved : createDefaultItems();
        // The cast lets the lambda act as a LifecycleObserver; it saves on every stop of the view.
        view.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_STOP) {
                AppPreferences.setArrangeItemsForFilter(context, items);
            }
        });
        // The list is shown once the page's view is made.
        new Handler(Looper.getMainLooper()).post(() -> view.setFilterList(items));
    }

    private static List<ArrangeItem> createDefaultItems() {
        List<ArrangeItem> list = new ArrayList<>();
        // Default order: the favourites header, the others header, every filter as type 3 with ids
        // counted from 1, then the hidden header. Favourites and hidden both start empty.
        list.add(item(-1, null, 5));
        list.add(item(-1, null, 6));
        for (int i = 0; i < FILTERS.length; i++) {
            list.add(item(i + 1, FILTERS[i], 3));
        }
        list.add(item(-1, null, 7));
        return list;
    }

    private static ArrangeItem item(int id, String name, int type) {
        ArrangeItem item = new ArrangeItem();
        item.id = id;
        item.name = name;
        item.type = type;
        item.color = Color.WHITE;
        return item;
    }

    private int indexOfHeader(int type) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).type == type) {
                return i;
            }
        }
        // A missing header yields the list size, so the insertion goes to the end.
        return items.size();
    }

    /** Takes the row out and puts it in as type, before header beforeHeader or (-1) at the end. */
    private void move(int position, int type, int beforeHeader, boolean atSectionTop) {
        ArrangeItem item = items.remove(position);
        // The view hears of the removal before the insertion, so its positions match the list
        // after each step.
        view.onItemRemoved(position);
        item.type = type;
        // Computed after the removal. On the default list, liking Vivid at 2 puts it at
        // indexOfHeader(6) = 1, the end of the favourites. Unliking it from 1 puts it at
        // indexOfHeader(6) + 1 = 2, first among the others. Hiding appends it after header 7, and
        // unhiding inserts it just before header 7, at the end of the others.
        int target = atSectionTop ? indexOfHeader(6) + 1 : beforeHeader < 0 ? items.size() : indexOfHeader(beforeHeader);
        items.add(target, item);
        view.onItemInserted(target);
        AppPreferences.setArrangeItemsForFilter(context, items);
    }

    public void likeFilter(int position) {
        int type = items.get(position).type;
        // A like leaves header rows and hidden rows unchanged.
        if (type == 3) {
            move(position, 2, 6, false);
        } else if (type == 2) {
            move(position, 3, -1, true);
        }
    }

    public void hideFilter(int position) {
        int type = items.get(position).type;
        // Header rows are left unchanged.
        if (type == 2 || type == 3) {
            move(position, 4, -1, false);
        } else if (type == 4) {
            move(position, 3, 7, false);
        }
    }
}
