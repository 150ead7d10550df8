package unnamed;

/**
 * The result page after a save, as its presenter sees it.
 */
public interface ResultView {
}
