/*
 * lastTime is a single static value shared by every caller in the process, so two drags throttle
 * each other. Only a call that passes updates it: with calls at 1000, 1060 and 1120 ms, the second
 * is throttled and the third passes. uptimeMillis does not jump when the wall clock changes.
 */
package com.jalralin.utils;

import android.os.SystemClock;

/**
 * Lets costly work follow a drag at most once per THROTTLE_MS; calls in between are throttled.
 */
public class TouchGuardUtils {
    private static final long THROTTLE_MS = 100L;
    private static long lastTime;

    public static boolean isThrottled() {
        long now = SystemClock.uptimeMillis();
        if (now - lastTime < THROTTLE_MS) {
            return true;
        }
        lastTime = now;
        return false;
    }
}
