// Stand-in for EventTracker, which records user actions for the analytics service: records
// nothing.
package com.jalralin.utils;

public class EventTracker {

    public static void record(String event) {
    }

    public static void track(String event) {
    }

    public static void trackEvent(String event) {
    }
}
