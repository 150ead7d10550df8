/*
 * Connects a Glide load to an ImageView. A ready drawable is wrapped in AnimatableDrawable, kept
 * in loadedDrawable and handed to ImageViewTarget with no transition. Glide's one-argument failure
 * callback goes through the two-argument one, which passes the error drawable on to the base
 * class.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A Glide target that shows the loaded picture in an ImageView as an AnimatableDrawable, which it
 * keeps (getLoadedDrawable); a failed load comes to onLoadFailed(Exception, Drawable).
 */
public class DrawableViewTarget extends ImageViewTarget<Drawable> {
    /**
     * Null until the first successful load, and replaced by each later one.
     */
    private AnimatableDrawable loadedDrawable;

    public DrawableViewTarget(ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(@Nullable Drawable resource) {
        view.setImageDrawable(resource);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // No exception is available here, so null is passed on.
        onLoadFailed(null, errorDrawable);
    }

    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        // Glide's transition is dropped, and the wrapper goes on with no animation.
        onResourceReady(new AnimatableDrawable(resource), (TargetAnimation<? super AnimatableDrawable>) null);
    }

    public void onResourceReady(AnimatableDrawable resource, TargetAnimation<? super AnimatableDrawable> animation) {
        loadedDrawable = resource;
        // The base class then calls setResource with the wrapper, so the view shows the
        // AnimatableDrawable rather than the raw drawable.
        super.onResourceReady(resource, (Transition<? super Drawable>) null);
    }

    public AnimatableDrawable getLoadedDrawable() {
        return loadedDrawable;
    }
}
