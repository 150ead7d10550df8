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

    /** The save's progress events (started, stalled at a progress, failed with a code...). */
    public static void onSaveStarted() {
    }

    public static void onSaveStalled(int progress) {
    }

    public static void onSaveFailed(int errorCode) {
    }

    public static void onSaveError(int errorCode) {
    }

    public static void onSaveFinished(boolean resumable, String speed, String detail) {
    }

    public static void onSaveCancelled(int progress) {
    }

    public static void onSavePaused() {
    }
}
