/*
 * Wraps a view's click listener with a time window measured on the uptime clock. throttleFirst
 * sets the window and subscribe installs the listener; the window is read at each click.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

import java.util.concurrent.TimeUnit;

/**
 * The clicks of a view as a stream, in the shape of RxBinding's clicks(view).throttleFirst(...)
 * .subscribe(...): after a delivered click, further clicks within the window are dropped.
 */
public class RxUtils {

    public static Clicks clicks(View view) {
        return new Clicks(view);
    }

    public static class Clicks {
        private final View view;
        /**
         * Stays 0 without throttleFirst, so then every click passes.
         */
        private long windowMs;
        /**
         * -1 means no click delivered yet, so the first click always passes.
         */
        private long lastClickMs = -1;

        Clicks(View view) {
            this.view = view;
        }

        public Clicks throttleFirst(long duration, TimeUnit unit) {
            windowMs = unit.toMillis(duration);
            return this;
        }

        public void subscribe(RxCallback callback) {
            // Replaces whatever click listener the view had before.
            view.setOnClickListener(v -> {
                long now = SystemClock.uptimeMillis();
                // With a 500 ms window and clicks at 1000, 1300 and 1600 ms, 1000 passes, 1300 is
                // dropped (300 < 500) and 1600 passes (600 ≥ 500). A dropped click does not
                // restart the window.
                if (lastClickMs < 0 || now - lastClickMs >= windowMs) {
                    lastClickMs = now;
                    callback.call(null);
                }
            });
        }
    }
}
