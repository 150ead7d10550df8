/*
 * Base presenter that keeps the view passed at construction for subclasses to use.
 */
package unnamed;

/**
 * Presenter of a result page; it holds the page's view.
 */
public class ResultPresenter<V extends ResultView> {
    protected final V mView;

    public ResultPresenter(V view) {
        mView = view;
    }
}
