package unnamed;

/**
 * The photo crop page as its presenter sees it.
 */
public interface ImageCropView {
}
