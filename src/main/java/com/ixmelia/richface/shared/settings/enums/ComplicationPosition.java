package com.ixmelia.richface.shared.settings.enums;

/**
 * The four complication slots. The ordinal is the watch face complication id, so the order
 * TOP, LEFT, RIGHT, BOTTOM must stay. The key value is the slot key of ComplicationConstants.
 */
public enum ComplicationPosition {
    TOP("0"),
    LEFT("3"),
    RIGHT("1"),
    BOTTOM("2");

    private String keyValue;

    ComplicationPosition(String keyValue) {
        this.keyValue = keyValue;
    }

    public String getKeyValue() {
        return keyValue;
    }
}
