// Stand-in for EventLogger, which sends events and screen views to the analytics service: sends
// nothing.
package unnamed;

import android.content.Context;

public class EventLogger {

    public static void log(Context context, String event) {
    }

    public static void log(Context context, String event, String value) {
    }

    public static void logEvent(Context context, String event, String value) {
    }

    public static void logPage(Context context, String page) {
    }

    public static void logScreen(Context context, String screen) {
    }

    public static void onResume(Context context, String screen) {
    }
}
