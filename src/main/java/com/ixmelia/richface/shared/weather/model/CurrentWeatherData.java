package com.ixmelia.richface.shared.weather.model;

import com.ixmelia.richface.shared.settings.enums.WeatherUnit;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * The weather the watch face shows. Temperatures are held in Celsius; unit is the WeatherUnit name
 * the reader wants, set before getCurrentTemp is read. symbol is the index of the icon in the
 * weather image set. Humidity, pressure and wind speed are not kept.
 */
public class CurrentWeatherData {
    public float temp;
    public int minTemp;
    public int maxTemp;
    public String unit;
    public int symbol;
    public String city;
    public List<DayForecast> dayForecasts;
    /** When the data was fetched, in milliseconds; null while nothing has been fetched. */
    public Long updateTime;

    public CurrentWeatherData(float temp, int minTemp, int maxTemp, int humidity, int pressure, int windSpeed,
                              String unit, int symbol, String city, List<DayForecast> dayForecasts, Long updateTime) {
        this.temp = temp;
        this.minTemp = minTemp;
        this.maxTemp = maxTemp;
        this.unit = unit;
        this.symbol = symbol;
        this.city = city;
        this.dayForecasts = dayForecasts;
        this.updateTime = updateTime;
    }

    /**
     * The current temperature in unit, rounded half up. The unit is read as WeatherUnit reads it for
     * its short code, so the number and the sign shown beside it agree (an unknown unit is Celsius).
     */
    public int getCurrentTemp() {
        double value = WeatherUnit.getUnitByName(unit) == WeatherUnit.FAHRENHEIT ? 1.8 * temp + 32 : temp;
        return new BigDecimal(value).setScale(0, RoundingMode.HALF_UP).intValue();
    }

    @Override
    public String toString() {
        return "CurrentWeatherData{temp=" + temp + ", minTemp=" + minTemp + ", maxTemp=" + maxTemp
                + ", unit='" + unit + "', symbol=" + symbol + ", city='" + city + "', dayForecasts=" + dayForecasts
                + ", updateTime=" + updateTime + '}';
    }
}
