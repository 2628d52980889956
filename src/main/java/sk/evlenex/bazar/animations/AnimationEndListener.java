package sk.evlenex.bazar.animations;

import android.animation.Animator;

/**
 * Animator listener for code that only needs the end of an animation. A cancelled animation ends
 * too, so onEnd runs after a cancel as well.
 */
public abstract class AnimationEndListener implements Animator.AnimatorListener {

    public abstract void onEnd(Animator animation);

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        onEnd(animation);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
