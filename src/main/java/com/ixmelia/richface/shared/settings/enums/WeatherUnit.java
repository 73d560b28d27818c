package com.ixmelia.richface.shared.settings.enums;

/**
 * Temperature unit, stored by name under "WEATHER_UNIT". The short code follows the temperature.
 */
public enum WeatherUnit {
    CELSIUS("\u00B0C"),
    FAHRENHEIT("\u00B0F");

    private String shortCode;

    WeatherUnit(String shortCode) {
        this.shortCode = shortCode;
    }

    public String getShortCode() {
        return shortCode;
    }

    /**
     * Compares against the constant name. Null or unmatched names give CELSIUS, so callers never
     * receive null.
     */
    public static WeatherUnit getUnitByName(String name) {
        for (WeatherUnit unit : WeatherUnit.values()) {
            if (unit.toString().equals(name)) {
                return unit;
            }
        }

        return CELSIUS;
    }
}
