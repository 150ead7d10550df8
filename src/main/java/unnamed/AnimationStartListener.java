package unnamed;

import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener whose users override only onAnimationStart; the other callbacks do nothing.
 */
public class AnimationStartListener extends AnimatorListenerAdapter {
}
