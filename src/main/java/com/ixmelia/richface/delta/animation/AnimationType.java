/*
 * Kinds of animation a RichObjectAnimator passes to its listeners on every update.
 */
package com.ixmelia.richface.delta.animation;

public enum AnimationType {
    RESIZE,
    FADE,
    SLIDE_VERTICAL,
    SLIDE_HORIZONTAL,
    SLIDE_BOTH_VERTICAL_AND_HORIZONTAL,
    ROTATION
}
