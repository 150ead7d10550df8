package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

/**
 * Glide target that shows the loaded image in an ImageView.
 */
public class BlurImageTarget extends GlideDrawableImageViewTarget {
    public BlurImageTarget(ImageView view) {
        super(view);
    }
}
