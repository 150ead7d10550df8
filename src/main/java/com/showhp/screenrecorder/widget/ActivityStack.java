/*
 * Keeps a process-wide list of activities that callers register; lookups compare exact classes, so
 * subclasses never match.
 */
package com.showhp.screenrecorder.widget;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The app's live activities, oldest first. */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    /**
     * Duplicates are kept; remove and finishActivity drop every copy.
     */
    public void add(Activity activity) {
        activities.add(activity);
    }

    /** Drops every activity of this class. */
    public void remove(Class<?> cls) {
        // Removing through the iterator avoids a ConcurrentModificationException while scanning.
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            if (it.next().getClass() == cls) {
                it.remove();
            }
        }
    }

    public boolean contains(Class<?> cls) {
        for (Activity activity : activities) {
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    /** Finishes and drops every activity of this class. */
    public void finishActivity(Class<?> cls) {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity.getClass() == cls) {
                // finish only requests closing; the activity leaves the list at once, even before
                // it is destroyed.
                activity.finish();
                it.remove();
            }
        }
    }
}
