// Stand-in for ImportFailedLogger, which reports the import-failed dialog to the analytics
// service: reports nothing.
package unnamed;

public class ImportFailedLogger {

    public static void logShown() {
    }

    public static void logClicked() {
    }
}
