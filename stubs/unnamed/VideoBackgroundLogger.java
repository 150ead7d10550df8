// Stand-in for VideoBackgroundLogger, which reports background choices to the analytics service:
// reports nothing.
package unnamed;

public class VideoBackgroundLogger {

    public static void logApplyAll() {
    }

    public static void logBlur(int level) {
    }

    public static void logColor(int color) {
    }

    public static void logCustomBlur(String event) {
    }
}
