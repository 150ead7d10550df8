/*
 * Stores the view once at construction; subclasses reach it through mView.
 */
package unnamed;

/**
 * Base of the photo editor's presenters: each holds its view (V), the editor or one of its panels.
 */
public class ImageEditPresenter<V> {
    protected final V mView;

    public ImageEditPresenter(V view) {
        mView = view;
    }
}
