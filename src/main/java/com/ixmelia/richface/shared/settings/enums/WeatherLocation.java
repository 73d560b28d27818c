package com.ixmelia.richface.shared.settings.enums;

/**
 * Where the weather is taken for, stored by name under "WEATHER_LOCATION": the device location,
 * or the city saved under "SELECTED_CITY".
 */
public enum WeatherLocation {
    AUTOMATIC,
    SELECTED
}
