// Stand-in for PreviewClickEvents, which reports video-preview clicks to the analytics service:
// reports nothing.
package unnamed;

public class PreviewClickEvents {

    public static void onCloseClicked() {
    }

    public static void onPreviewLayoutClicked() {
    }

    public static void onReplayClicked() {
    }

    public static void onTogglePlayClicked() {
    }
}
