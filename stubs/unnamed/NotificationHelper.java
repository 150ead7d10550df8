// Stand-in for NotificationHelper, which reports video-save outcomes (success, cancel, failure and
// their error codes) to the analytics service: reports nothing.
package unnamed;

public class NotificationHelper {
    public static void logSaveSuccess(boolean isVideo) {
    }

    public static void logSaveCancelled(boolean isVideo) {
    }

    public static void logSaveFailed(boolean isVideo) {
    }

    public static void logSaveCancelledSilently(boolean isVideo) {
    }

    public static void logSaveFailedSilently(boolean isVideo) {
    }

    public static void logSaveFinishedSilently(boolean isVideo) {
    }

    public static void logVideoErrorCode(int code) {
    }

    public static void logGifErrorCode(int code) {
    }
}
