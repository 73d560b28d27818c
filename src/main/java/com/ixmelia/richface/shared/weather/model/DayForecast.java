package com.ixmelia.richface.shared.weather.model;

/**
 * One forecast day: the day's start in milliseconds, min and max in Celsius, and the index of
 * its icon in the weather image set.
 */
public class DayForecast {
    public long timestamp;
    public double min;
    public double max;
    public int symbolIcon;

    public DayForecast(long timestamp, double min, double max, int symbolIcon) {
        this.timestamp = timestamp;
        this.min = min;
        this.max = max;
        this.symbolIcon = symbolIcon;
    }

    @Override
    public String toString() {
        return "DayForecast{timestamp=" + timestamp + ", min=" + min + ", max=" + max + ", symbolIcon=" + symbolIcon + '}';
    }
}
