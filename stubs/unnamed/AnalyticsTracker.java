// Stand-in for AnalyticsTracker, which sends click events to the analytics service: sends nothing.
package unnamed;

public class AnalyticsTracker {

    public static void track(String event) {
    }

    public static void trackEvent(String event) {
    }
}
