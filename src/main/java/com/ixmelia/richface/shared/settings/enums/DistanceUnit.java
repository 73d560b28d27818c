package com.ixmelia.richface.shared.settings.enums;

/**
 * Unit of the distance values, stored by name under "DISTANCE_UNIT".
 */
public enum DistanceUnit {
    KM("km"),
    MILES("mi");

    private String shortCode;

    DistanceUnit(String shortCode) {
        this.shortCode = shortCode;
    }

    public String getShortCode() {
        return shortCode;
    }
}
