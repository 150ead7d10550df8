// Stand-in for EditPageTracker, which reports edit-page clicks to the analytics service: reports
// nothing.
package unnamed;

public class EditPageTracker {

    public static void trackClick(String page, String item) {
    }

    public static void trackPage(String page) {
    }

    public static void trackPage(String page, String item) {
    }

    public static void trackEvent(String page, String item) {
    }

    public static void track(String page, String item) {
    }

    public static void logPage(String page, String item) {
    }

    public static void logResult(String page, String item) {
    }

    public static void logException(Exception e) {
    }
}
