/*
 * Wraps one ObjectAnimator, registers itself as that animator's update listener and forwards each
 * frame to its own listeners along with the fixed AnimationType. The fade, slide and rotate
 * methods only set values or property holders on that same animator and can start it; each call
 * replaces what an earlier one set. Callers reach the animator through getObjectAnimator to set
 * duration, interpolator or target, and read the current frame with getAnimatedValue.
 */
package com.ixmelia.richface.delta.animation;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

public class RichObjectAnimator implements ValueAnimator.AnimatorUpdateListener {

    private static final String TAG = "RichObjectAnimator";
    /**
     * Property names that ObjectAnimator turns into setter names on the target, e.g. "translateX"
     * is applied through setTranslateX.
     */
    public static String ORIGIN_X = "originX";
    public static String TRANSLATION_X = "translateX";
    public static String TRANSLATION_Y = "translateY";
    public static String ALPHA = "alpha";

    /**
     * The constructor always overwrites this default with the given type.
     */
    private AnimationType animationType = AnimationType.ROTATION;
    private ObjectAnimator objectAnimator;
    private List<AnimatorUpdateListener> listeners = new ArrayList<>();

    public RichObjectAnimator(AnimationType type, Object target, AnimatorUpdateListener listener) {
        this.animationType = type;
        objectAnimator = new ObjectAnimator();
        // Registering here is what makes onAnimationUpdate run once per frame and notify the
        // listeners.
        objectAnimator.addUpdateListener(this);
        // A null target is left unset, as dummyAnimator does, giving an animator that only
        // produces values.
        if (target != null) {
            objectAnimator.setTarget(target);
        }
        if (listener != null) {
            addListener(listener);
        }
    }

    public void addListener(AnimatorUpdateListener listener) {
        listeners.add(listener);
    }

    /*Fade*/
    public void fade(float alpha1, float alpha2, boolean start) {
        // Sets only the start and end values; listeners or getAnimatedValue read the current value
        // each frame.
        objectAnimator.setFloatValues(alpha1, alpha2);
        if (start) {
            objectAnimator.start();
        }
    }

    /*Slide*/
    public void slideObjectXY(float x, float y, boolean start) {
        // Each holder has a single end value, so ObjectAnimator takes the start from the target's
        // current property value.
        PropertyValuesHolder holderX = PropertyValuesHolder.ofFloat(ORIGIN_X, x);
        PropertyValuesHolder holderY = PropertyValuesHolder.ofFloat(TRANSLATION_Y, y);
        objectAnimator.setValues(holderX, holderY);
        if (start) {
            objectAnimator.start();
        }
    }

    public void slideObjectX(float x, boolean start) {
        PropertyValuesHolder holderX = PropertyValuesHolder.ofFloat(TRANSLATION_X, x);
        objectAnimator.setValues(holderX);
        if (start) {
            objectAnimator.start();
        }
    }

    public void slideValueX(float x1, float x2, boolean start) {
        objectAnimator.setFloatValues(x1, x2);
        if (start) {
            objectAnimator.start();
        }
    }

    public void slideY(float y, boolean start) {
        PropertyValuesHolder holder = PropertyValuesHolder.ofFloat(TRANSLATION_Y, y);
        objectAnimator.setValues(holder);
        if (start) {
            objectAnimator.start();
        }
    }

    /*Rotate*/
    public void rotate(float a1, float a2, boolean start) {
        objectAnimator.setFloatValues(a1, a2);
        if (start) {
            objectAnimator.start();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Listeners are told in the order they were added, each with this animator's type.
        for (AnimatorUpdateListener listener : listeners) {
            listener.onAnimationUpdate(animationType, animation);
        }
    }

    public Object getAnimatedValue() {
        return objectAnimator.getAnimatedValue();
    }

    public ObjectAnimator getObjectAnimator() {
        return objectAnimator;
    }

    /**
     * Also returns false instead of failing if no animator exists.
     */
    public boolean isRunning() {
        return objectAnimator != null && objectAnimator.isRunning();
    }

    /**
     * Runs the animation backwards from its current point only when passed true; false does
     * nothing.
     */
    public void reverse(boolean direction) {
        if (direction) {
            objectAnimator.reverse();

        }
    }

    /**
     * Callback that receives the AnimationType along with each frame's ValueAnimator.
     */
    public interface AnimatorUpdateListener {
        void onAnimationUpdate(AnimationType type, ValueAnimator valueAnimator);
    }

}
