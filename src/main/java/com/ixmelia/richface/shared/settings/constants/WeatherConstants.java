/*
 * Holds the defaults of the weather settings and copies the stored choices, as enum names, into
 * the shared ConfigData. loadValues registers one name per key, and setConfigValue reads the
 * chosen key back through getEnumValue. UpdateWeatherService reads the unit and provider keys with
 * these defaults, and the location type through getLocationType, before each fetch.
 */
package com.ixmelia.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.WeatherLocation;
import com.ixmelia.richface.shared.settings.enums.WeatherProviders;
import com.ixmelia.richface.shared.settings.enums.WeatherUnit;
import com.ixmelia.richface.shared.settings.enums.WeatherUpdateTime;

/**
 * Keys and defaults of the weather settings, shared through getInstance(). Every value is an enum
 * stored by name.
 */
public class WeatherConstants extends CommonConstants {

    public static final String KEY_WEATHER_PROVIDER = "WEATHER_PROVIDER";
    public static final String KEY_WEATHER_UNIT = "WEATHER_UNIT";
    public static final String KEY_WEATHER_UPDATE_TIME = "WEATHER_UPDATE_TIME";
    public static final String KEY_WEATHER_LOCATION = "WEATHER_LOCATION";

    /**
     * Created by the first getInstance() call and reused after that.
     */
    private static WeatherConstants instance;

    private WeatherConstants(ArrayMap<String, Object> defaultValueArrayMap) {
        super(defaultValueArrayMap);
    }

    @Override
    protected void loadValues() {
        putKeyValue(KEY_WEATHER_PROVIDER, WeatherProviders.OPEN_WEATHER_MAP.name());
        putKeyValue(KEY_WEATHER_UNIT, WeatherUnit.CELSIUS.name());
        putKeyValue(KEY_WEATHER_UPDATE_TIME, WeatherUpdateTime.HOUR_1.name());
        // WeatherLocation does not override toString(), so this stores the constant name, the same
        // form as the other defaults.
        putKeyValue(KEY_WEATHER_LOCATION, WeatherLocation.AUTOMATIC.toString());
    }

    @Override
    public void setConfigValue(Context context, String key) {
        ConfigData config = ConfigData.get();
        // Keys other than the four weather keys change nothing; a null key throws
        // NullPointerException from the String switch.
        switch (key) {
            case KEY_WEATHER_PROVIDER:
                config.weatherProvider = getProvider(context).name();
                break;
            case KEY_WEATHER_UNIT:
                config.weatherUnit = getUnit(context).name();
                break;
            case KEY_WEATHER_UPDATE_TIME:
                config.weatherUpdateTime = getUpdateTime(context).name();
                break;
            case KEY_WEATHER_LOCATION:
                config.weatherLocationType = getLocationType(context).name();
                break;
            default:
                break;
        }
    }

    public static WeatherConstants getInstance() {
        return instance == null ? (instance = new WeatherConstants(new ArrayMap<String, Object>())) : instance;
    }

    /**
     * Static and routed through getInstance(), so it can be called without holding an instance, as
     * UpdateWeatherService does.
     */
    public static WeatherLocation getLocationType(Context context) {
        return getInstance().getEnumValue(context, KEY_WEATHER_LOCATION, WeatherLocation.class);
    }

    public WeatherProviders getProvider(Context context) {
        return getEnumValue(context, KEY_WEATHER_PROVIDER, WeatherProviders.class);
    }

    public WeatherUnit getUnit(Context context) {
        return getEnumValue(context, KEY_WEATHER_UNIT, WeatherUnit.class);
    }

    public WeatherUpdateTime getUpdateTime(Context context) {
        return getEnumValue(context, KEY_WEATHER_UPDATE_TIME, WeatherUpdateTime.class);
    }
}
