/*
 * Maps the four complication slots, keyed "0" to "3" for top, right, bottom and left, to the
 * complication type name stored in preferences. The single instance registers each slot's default
 * type name when built. setConfigValue copies the stored or default name into the matching
 * ConfigData field, and getComplicationType resolves a slot's name to a ComplicationType.
 */
package com.ixmelia.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationType;

public class ComplicationConstants extends CommonConstants {
    /**
     * These numeric strings are used directly as preference keys, so changing one no longer reads
     * what was stored under the old key.
     */
    public static final String KEY_TOP_COMPLICATION = "0";
    public static final String KEY_RIGHT_COMPLICATION = "1";
    public static final String KEY_BOTTOM_COMPLICATION = "2";
    public static final String KEY_LEFT_COMPLICATION = "3";
    public static final String PREFIX_PLACEHOLDER = "placeHolder_";
    public static final String EXTRA_COMPLICATION_SUPPORTED_TYPES = "EXTRA_COMPLICATION_SUPPORTED_TYPES";
    public static final String EXTRA_COMPLICATION_POSITION_ID = "EXTRA_COMPLICATION_POSITION_ID";
    public static final String EXTRA_COMPLICATION_POSITION_PREF = "EXTRA_COMPLICATION_POSITION_PREF";
    /**
     * Expands to "EXTRA_COMPLICATION_PROVIDER_NAME_", a prefix ending in an underscore.
     */
    public static final String KEY_COMPLICATION_PROVIDER_NAME = EXTRA + "COMPLICATION_PROVIDER_NAME_";
    /**
     * The defaults are the toString() text of four ComplicationType constants: weather on top, map
     * on the right, coffee counter at the bottom and heart rate on the left.
     */
    public static final String KEY_DEFAULT_VALUE_TOP_COMPLICATION = ComplicationType.WEATHER.toString();
    public static final String KEY_DEFAULT_VALUE_RIGHT_COMPLICATION = ComplicationType.MAP.toString();
    public static final String KEY_DEFAULT_VALUE_BOTTOM_COMPLICATION = ComplicationType.COFFEE_COUNTER.toString();
    public static final String KEY_DEFAULT_VALUE_LEFT_COMPLICATION = ComplicationType.HEART_RATE.toString();

    private static ComplicationConstants instance;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private ComplicationConstants(ArrayMap<String, Object> defaultValueArrayMap) {
        super(defaultValueArrayMap);
    }

    @Override
    protected void loadValues() {
        putKeyValue(ComplicationConstants.KEY_TOP_COMPLICATION,
                ComplicationConstants.KEY_DEFAULT_VALUE_TOP_COMPLICATION);
        putKeyValue(ComplicationConstants.KEY_RIGHT_COMPLICATION,
                ComplicationConstants.KEY_DEFAULT_VALUE_RIGHT_COMPLICATION);
        putKeyValue(ComplicationConstants.KEY_BOTTOM_COMPLICATION,
                ComplicationConstants.KEY_DEFAULT_VALUE_BOTTOM_COMPLICATION);
        putKeyValue(ComplicationConstants.KEY_LEFT_COMPLICATION,
                ComplicationConstants.KEY_DEFAULT_VALUE_LEFT_COMPLICATION);
    }

    @Override
    public void setConfigValue(Context context, String key) {
        ConfigData config = ConfigData.get();
        switch (key) {
            case KEY_LEFT_COMPLICATION:
                config.leftComplication = PreferencesUtil.getPrefs(context,
                        key, (String) getDefaultValue(key));
                break;
            case KEY_TOP_COMPLICATION:
                config.topComplication = PreferencesUtil.getPrefs(context,
                        key, (String) getDefaultValue(key));
                break;
            case KEY_RIGHT_COMPLICATION:
                config.rightComplication = PreferencesUtil.getPrefs(context,
                        key, (String) getDefaultValue(key));
                break;
            case KEY_BOTTOM_COMPLICATION:
                config.bottomComplication = PreferencesUtil.getPrefs(context,
                        key, (String) getDefaultValue(key));
                break;
        }
    }

    /**
     * Reads preferences directly, so the result can differ from the ConfigData field until
     * setConfigValue runs for that key.
     */
    public String getComplicationTypeName(Context context, String key) {
        return PreferencesUtil.getPrefs(context, key, (String) getDefaultValue(key));
    }

    public ComplicationType getComplicationType(Context context, String key) {
        return ComplicationType.getComplicationByName(getComplicationTypeName(context, key));
    }

    public static ComplicationConstants getInstance() {
        // Built on first use with an empty map, which the base constructor fills through
        // loadValues.
        return instance == null ? (instance = new ComplicationConstants(new ArrayMap<String, Object>())) : instance;
    }

}
