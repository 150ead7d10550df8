// Stand-in for EventLogUtils, which sends events to the analytics service: sends nothing.
package com.jalralin.utils;

public class EventLogUtils {

    public static void logEvent(String event) {
    }
}
