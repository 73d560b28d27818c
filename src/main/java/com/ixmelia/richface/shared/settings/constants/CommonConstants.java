/*
 * Gathers string constants shared across the app and provides the base for preference-default
 * groups. Each subclass passes an empty map to the constructor, which stores it and then calls the
 * subclass's loadValues to fill it with key-to-default pairs. getDefaultValue later reads those
 * defaults, and setConfigValue copies a stored preference into ConfigData. getEnumValue combines a
 * stored name with the key's default to produce an enum constant.
 */
package com.ixmelia.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import com.ixmelia.richface.shared.preference.PreferencesUtil;

public abstract class CommonConstants {

    /**
     * The music paths are joined with no separator, giving "/delta_wearnext_music". The PATH-based
     * paths below use an underscore, giving for example "/delta_wear_settings_data".
     */
    public static final String NEXT_MUSIC_PATH = "/delta_wear"
            + "next_music";
    public static final String PREV_MUSIC_PATH = "/delta_wear"
            + "prev_music";
    public static final String VOLUME_UP_PATH = "/delta_wear"
            + "volume_up";
    public static final String VOLUME_DOWN_PATH = "/delta_wear"
            + "volume_down";
    public static final String PLAY_PAUSE_PATH = "/delta_wear"
            + "play_pause";
    public static final String PATH = "/delta_wear";
    public static final String SETTINGS_DATA_PATH = PATH + "_settings_data";
    public static final String GOOGLE_FIT_DATA_PATH = PATH + "_google_fit_data";
    public static final String REQUEST_GOOGLE_FIT_PATH = PATH + "_request_google_fit";
    public static final String WEATHER_DATA_PATH = PATH + "_weather_data";
    public static final String REQUEST_WEATHER_PATH = PATH + "_request_weather";
    public static final String PHONE_BATTERY_PATH = PATH + "_phone_battery_data";
    public static final String START_WATCH_FACE_PATH = PATH + "_start_watchface";
    public static final String STOP_WATCH_FACE_PATH = PATH + "_stop_watchface";
    public static final String OPEN_SETTINGS_ON_PHONE_PATH = PATH + "_open_settings_on_phone";
    public static final String FIT_DATA_FROM_PHONE = "FIT_DATA_FROM_PHONE";
    public static final String KEY_BUY_PREMIUM = "BUY_PREMIUM";
    public static final String KEY_CONFIG_DATA = "KEY_CONFIG_DATA";

    public static final String DASH = "-";
    public static final String PREMIUM_SKU = "unlock_premium_delta";

    public static final String WEAR_2 = "wear2";

    protected static final String ACTION = "ACTION_";
    protected static final String EXTRA = "EXTRA_";

    public static final String ACTION_UPDATE_WEATHER = ACTION + "UPDATE_WEATHER";
    public static final String ACTION_UPDATE_GOOGLE_FIT = ACTION + "UPDATE_GOOGLE_FIT";
    public static final String INTERACTIVE = EXTRA + "INTERACTIVE";
    public static final String REGISTER_TOKEN = "token";
    public static final String KEY_COUNTRY = "country";


    public static final String ZERO = "0";
    public static final String POINT = ".";
    public static final String COLON = ":";
    public static final String COMMA = ",";
    /**
     * A single space, not an empty string.
     */
    public static final String EMPTY = " ";
    public static final String SLASH = "/";
    public static final String AM = "AM";
    public static final String PM = "PM";
    public static final String PERCENTAGE = "%";
    public static final String STARTED = "started";
    public static final String STOPPED = "stopped";

    public static final String DEGREE = "\u00B0";

    /**
     * The constructor replaces this with its argument, so the map created here is dropped.
     */
    ArrayMap<String, Object> defaultValueMap= new ArrayMap<>();

    protected CommonConstants(ArrayMap<String, Object> defaultValueArrayMap) {
        this.defaultValueMap = defaultValueArrayMap;

        // Runs from the base constructor before subclass instance fields are initialized.
        // loadValues may therefore rely only on static fields and this map.
        loadValues();
    }

    protected abstract void loadValues();

    protected void putKeyValue(String key, Object defaultValue) {
        defaultValueMap.put(key, defaultValue);
    }

    @SuppressWarnings("unchecked")
    public <T> T getDefaultValue(String key) {
        if (defaultValueMap.containsKey(key)) {
            return (T) defaultValueMap.get(key);
        } else {
            return null;
        }
    }

    /**
     * Returns the live map itself, so changes made through it alter later defaults.
     */
    public ArrayMap<String, Object> getDefaultValueMap() {
        return defaultValueMap;
    }

    public abstract void setConfigValue(Context context, String key);

    /**
     * The enum constant whose name is stored under the key. A missing or unknown name gives the
     * constant named by the key's default.
     */
    protected <E extends Enum<E>> E getEnumValue(Context context, String key, Class<E> enumClass) {
        String name = PreferencesUtil.getPrefs(context, key, (String) getDefaultValue(key));
        // Matching names in a loop avoids the IllegalArgumentException that valueOf throws for a
        // stored name that no constant has.
        for (E value : enumClass.getEnumConstants()) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        // The key's default must name a constant of enumClass, otherwise valueOf throws here.
        return Enum.valueOf(enumClass, getDefaultValue(key));
    }
}
