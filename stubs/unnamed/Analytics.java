// Stand-in for Analytics, which reports events, features, screens and dialogs to the analytics
// service: reports nothing.
package unnamed;

public class Analytics {

    public static void logEvent(String event) {
    }

    public static void logFeature(String feature) {
    }

    public static void logPage(String page) {
    }

    public static void logScreen(String screen) {
    }

    public static void startPage(String page) {
    }

    public static void trackDialogClose(String dialog) {
    }

    public static void onDialogClosed(String dialog) {
    }
}
