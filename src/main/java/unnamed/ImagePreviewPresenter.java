/*
 * Holds the preview page's view and does no work of its own.
 */
package unnamed;

/**
 * Presenter of the photo preview page; the page loads and shows the photo itself.
 */
public class ImagePreviewPresenter {
    private final IImagePreviewView view;

    public ImagePreviewPresenter(IImagePreviewView view) {
        this.view = view;
    }
}
