// Stand-in for MusicPageTracker, which reports the music browser's page views to the analytics
// service: reports nothing.
package unnamed;

public class MusicPageTracker {

    public static void trackFirstPage() {
    }

    public static void trackSecondPage() {
    }

    public static void trackOtherPage() {
    }
}
