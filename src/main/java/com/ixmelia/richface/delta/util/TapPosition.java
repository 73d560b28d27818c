package com.ixmelia.richface.delta.util;

import android.graphics.RectF;

/**
 * A tap area in pixels with the id that onTapCommand dispatches on.
 */
public class TapPosition {
    private RectF rect;
    public int positionId;

    public TapPosition(RectF rect, int positionId) {
        this.rect = rect;
        this.positionId = positionId;
    }

    public boolean isTouched(int x, int y) {
        return rect.contains(x, y);
    }
}
