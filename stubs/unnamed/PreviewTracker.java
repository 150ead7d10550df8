// Stand-in for PreviewTracker, which reports image-preview clicks and load times to the analytics
// service: reports nothing.
package unnamed;

public class PreviewTracker {

    public static void trackClick() {
    }

    public static void trackLoadStart() {
    }

    public static void trackLoadSuccess(long elapsedMs) {
    }

    public static void trackLoadFailed(long elapsedMs) {
    }

    public static void trackMissingFile() {
    }
}
