/*
 * Adds nothing to ResultPresenter; it only binds the view type to VideoResultView.
 */
package unnamed;

/**
 * Presenter of the video save's result page.
 */
public class VideoResultPresenter extends ResultPresenter<VideoResultView> {

    public VideoResultPresenter(VideoResultView view) {
        super(view);
    }
}
