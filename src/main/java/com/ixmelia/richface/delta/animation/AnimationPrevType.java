/*
 * Four slide directions, each naming a start side and an end side.
 */
package com.ixmelia.richface.delta.animation;

public enum AnimationPrevType {
    FROM_RIGHT_TO_LEFT,
    FROM_LEFT_TO_RIGHT,
    FROM_TOP_TO_BOTTOM,
    FROM_BOTTOM_TO_TOP
}
