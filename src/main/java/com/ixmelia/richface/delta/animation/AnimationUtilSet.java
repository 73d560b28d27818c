/*
 * Static helpers that start a group of ObjectAnimators at once or one after another, plus a
 * timing-only filler animator.
 */
package com.ixmelia.richface.delta.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.AccelerateInterpolator;

public class AnimationUtilSet {

    public static void playTogether(ObjectAnimator... animations) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animations);
        // The AnimatorSet is not kept or returned, so callers can't cancel or listen to it.
        animatorSet.start();
    }

    public static void playSequently(ObjectAnimator... animations) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animations);
        animatorSet.start();
    }

    /**
     * Builds a RichObjectAnimator with no target and no listener, sets it to run 400 ms from 0 to
     * 1 with acceleration, and returns only the inner ObjectAnimator, so in playSequently it adds
     * a 400 ms gap.
     */
    public static ObjectAnimator dummyAnimator() {
        RichObjectAnimator richObjectAnimator = new RichObjectAnimator(AnimationType.SLIDE_HORIZONTAL, null, null);
        richObjectAnimator.getObjectAnimator().setDuration(400);
        richObjectAnimator.getObjectAnimator().setFloatValues(0f, 1f);
        richObjectAnimator.getObjectAnimator().setInterpolator(new AccelerateInterpolator());
        return richObjectAnimator.getObjectAnimator();
    }
}
