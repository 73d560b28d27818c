/*
 * Builds a square RectF of side 2 × RADIUS centred on (x, y), scaled by diameter.
 */
package com.ixmelia.richface.delta.util;

import android.graphics.RectF;

public class RectBuilder {
    private static final float RADIUS = 50;

    public static RectF createRect(int x, int y, float diameter) {
        // For example, x=60, y=50, diameter 2 gives (20, 0, 220, 200).
        float leftPoint = (x - RADIUS) * diameter;
        float topPoint = (y - RADIUS) * diameter;
        float rightPoint = (x + RADIUS) * diameter;
        float bottomPoint = (y + RADIUS) * diameter;
        return new RectF(leftPoint, topPoint, rightPoint, bottomPoint);
    }
}
