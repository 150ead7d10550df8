// Stand-in for RatioSelectionTracker, which reports the chosen video ratio to the analytics
// service: reports nothing.
package unnamed;

public class RatioSelectionTracker {

    public static void trackOriginal(String name) {
    }

    public static void trackRatio(String name) {
    }
}
