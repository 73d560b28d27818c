/*
 * Names each colour target the picker dialog can set; the dialog passes the value back with the
 * chosen colour.
 */
package com.ixmelia.richface.delta.component;

public enum ColorPickerComponent {
    WATCH_INTERACTIVE,
    WATCH_AMBIENT,
    CIRCLE,
    HOUR,
    MINUTE,
    SECONDS,
    MONTH_DATE,
    WEATHER,
    SMS,
    CALLS,
    BATTERY_PHONE,
    BATTERY_WATCH,
    MARKERS,
    HANDS,
    TEXT_INTERACTIVE,
    TEXT_AMBIENT,
    BORDER,
    BORDER_AMBIENT
}
