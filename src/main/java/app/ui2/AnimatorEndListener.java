/*
 * Animator listener whose behaviour depends on mode, which the only constructor fixes at 0. In
 * mode 0, every end of the set it listens to starts a new AnimatorSet over the animators in
 * target, with itself as listener, looping until canceled becomes true. Other modes only set or
 * clear canceled.
 */
package app.ui2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorEndListener extends AnimatorListenerAdapter {

    public Object target;
    public boolean canceled;
    public final int mode;

    public AnimatorEndListener() {
        mode = 0;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (mode) {
            case 1:
                canceled = true;
                break;
            default: super.onAnimationCancel(animation);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (mode) {
            case 0:
                // Replay the same animators until canceled
                if (!canceled) {
                    android.animation.AnimatorSet s = new android.animation.AnimatorSet();
                    // The target field must hold an Animator array or this cast throws; the same
                    // animators are reused on every pass.
                    s.playTogether((Animator[]) target);
                    s.addListener(this);
                    s.start();
                }
                break;
            default:
                if (canceled) {
                    canceled = false;
                }
                break;
        }
    }
}
