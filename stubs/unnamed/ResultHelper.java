// Stand-in for ResultHelper, which reports to analytics a result page left without its save info:
// reports nothing.
package unnamed;

public class ResultHelper {
    public static void report(boolean noResultData, boolean noSaveInfo) {
    }
}
