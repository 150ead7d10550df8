/*
 * Lets a view's clicks through at most once per time window. throttleFirst only stores the window
 * in milliseconds, and subscribe reads it at the moment it is called. So throttleFirst must come
 * first; without it the window is 0 and every click passes. Each subscribe replaces the view's
 * click listener.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

import java.util.concurrent.TimeUnit;

/**
 * The clicks on a view, thinned out: clicks(view).throttleFirst(1, SECONDS).subscribe(action) runs
 * action for a click and ignores further clicks for one second.
 */
public class ClickObservable {
    private final View view;
    private long windowMs;

    private ClickObservable(View view) {
        this.view = view;
    }

    public static ClickObservable clicks(View view) {
        return new ClickObservable(view);
    }

    public ClickObservable throttleFirst(long duration, TimeUnit unit) {
        windowMs = unit.toMillis(duration);
        return this;
    }

    public void subscribe(ClickAction<Void> action) {
        // Starting one window in the past makes the first click always pass: with a 1000 ms
        // window, now - (-1000) is at least 1000.
        long[] last = {-windowMs};
        view.setOnClickListener(v -> {
            long now = SystemClock.uptimeMillis();
            // Only a click that passes moves the window start, so ignored clicks never extend the
            // window; clicks at 5000, 5600 and 6000 ms run the action at 5000 and 6000.
            if (now - last[0] >= windowMs) {
                last[0] = now;
                action.call(null);
            }
        });
    }
}
