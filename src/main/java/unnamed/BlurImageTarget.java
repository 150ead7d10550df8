/*
 * Wraps an ImageView as a Glide target and adds no behaviour of its own to
 * DrawableImageViewTarget.
 */
package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

/**
 * Glide target that shows the loaded image in an ImageView.
 */
public class BlurImageTarget extends DrawableImageViewTarget {
    public BlurImageTarget(ImageView view) {
        super(view);
    }
}
