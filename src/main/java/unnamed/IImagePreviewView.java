package unnamed;

/**
 * The photo preview page as its presenter sees it.
 */
public interface IImagePreviewView {
}
