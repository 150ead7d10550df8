/*
 * Holds its crop view and does nothing else with it.
 */
package unnamed;

/**
 * Presenter of the photo crop page; the page does the crop itself.
 */
public class ImageCropPresenter {
    private final ImageCropView view;

    public ImageCropPresenter(ImageCropView view) {
        this.view = view;
    }
}
