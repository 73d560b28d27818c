package com.ixmelia.richface.shared.settings.enums;

/**
 * The views the watch face can show, and the metric shown in the fit block of the clock view.
 */
public enum WatchOption {
    CLOCK,
    MENU,
    STEPS,
    ACTIVITY_WALKING,
    ACTIVITY_RUNNING,
    ACTIVITY_BIKING,
    DISTANCE,
    CALORIES,
    TODAY_VIEW,
    WEEK_VIEW,
    MONTH_VIEW,
    FORECAST,
    PLAYER
}
