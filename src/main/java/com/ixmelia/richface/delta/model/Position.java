package com.ixmelia.richface.delta.model;

/**
 * A point in design units (a 480-unit watch), offset from the watch centre. Read from the
 * positions JSON, one object {"x":..,"y":..} per key.
 */
public class Position {
    private float x;
    private float y;

    public Position(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
