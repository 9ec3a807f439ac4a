package ui.back;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the slide-off animation ends, puts the view back in place and resets its back progress.
 */
public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final BackAnimationHelper helper;
    public final boolean leftSwipeEdge;
    public final int gravity;

    public AnimationEndListener(BackAnimationHelper helper, boolean leftSwipeEdge, int gravity) {
        this.helper = helper;
        this.leftSwipeEdge = leftSwipeEdge;
        this.gravity = gravity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        helper.view.setTranslationX(0);
        helper.updateBackProgress(0, leftSwipeEdge, gravity);
    }
}
