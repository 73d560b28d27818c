package com.ixmelia.richface.shared.settings.enums;

/**
 * The weather service asked for data, stored by name under "WEATHER_PROVIDER".
 */
public enum WeatherProviders {
    OPEN_WEATHER_MAP,
    ACCU_WEATHER
}
