package unnamed;

/**
 * The video save's result page (VideoResultActivity).
 */
public interface VideoResultView extends ResultView {
}
