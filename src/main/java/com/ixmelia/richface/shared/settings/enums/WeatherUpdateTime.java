package com.ixmelia.richface.shared.settings.enums;

/**
 * How often the weather is refreshed, stored by name under "WEATHER_UPDATE_TIME".
 */
public enum WeatherUpdateTime {
    MINUTES_30,
    HOUR_1,
    HOURS_3,
    HOURS_6
}
