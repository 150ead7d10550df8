/*
 * Wraps any drawable and passes animation control through only when the wrapped one is Animatable.
 * For a still picture, isAnimationRunning is false and startAnimation does nothing.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/**
 * A loaded picture that may move (an animated GIF or WebP): it can say whether it runs and be
 * started.
 */
public class AnimatableDrawable extends DrawableWrapper {

    public AnimatableDrawable(Drawable drawable) {
        super(drawable);
    }

    public boolean isAnimationRunning() {
        return getDrawable() instanceof Animatable && ((Animatable) getDrawable()).isRunning();
    }

    public void startAnimation() {
        if (getDrawable() instanceof Animatable) {
            ((Animatable) getDrawable()).start();
        }
    }
}
