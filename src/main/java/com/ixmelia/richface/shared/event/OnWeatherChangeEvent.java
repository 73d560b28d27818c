package com.ixmelia.richface.shared.event;

/**
 * Posted when new weather data has been stored. Carries no data; its type alone is the signal.
 */
public class OnWeatherChangeEvent {
}
