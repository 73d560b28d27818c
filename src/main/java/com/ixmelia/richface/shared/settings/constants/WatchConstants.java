/*
 * Holds the defaults of the watch face's display and behaviour settings and copies stored values
 * into the shared ConfigData. loadValues registers a boolean or an enum name per key.
 * setConfigValue picks the ConfigData field by key; booleans are read through getBoolean with
 * their default as fallback, and enum settings through the typed getters built on getEnumValue.
 * Two keys with no registered default, the purchase flag and the phone battery level, are copied
 * here with fallbacks of their own.
 */
package com.ixmelia.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.BgHoverTypes;
import com.ixmelia.richface.shared.settings.enums.HandTypes;
import com.ixmelia.richface.shared.settings.enums.ScreenTime;
import com.ixmelia.richface.shared.settings.enums.WatchDateFormat;

/**
 * Keys and defaults of the watch face's look and behaviour switches and of its enum choices, shared
 * through getInstance(). Enum choices are stored by name.
 */
public class WatchConstants extends CommonConstants {

    /**
     * Each key string is the preference name the value is saved under, so renaming one leaves
     * values saved under the old name unread.
     */
    public static final String KEY_FULL_AMBIENT = "FULL_AMBIENT";
    public static final String KEY_COLOR_ON_TAP = "COLOR_ON_TAP";
    public static final String KEY_LEADING_ZERO = "LEADING_ZERO";
    public static final String KEY_SECONDS_SMOOTH = "SECONDS_SMOOTH";
    public static final String KEY_24_DIGITAL_CLOCK = "24_DIGITAL_CLOCK";
    public static final String KEY_SHOW_HANDS = "KEY_SHOW_HANDS";
    public static final String KEY_SHOW_SECONDS_IN_GOAL = "SHOW_SECONDS_IN_GOAL";
    public static final String KEY_SHOW_TAP_INDICATOR = "SHOW_TAP_INDICATOR";
    public static final String KEY_SMALL_CARDS = "SMALL_CARDS";
    public static final String KEY_TRANSLUCENT_CARD = "TRANSLUCENT_CARD";
    public static final String KEY_VIBRATE_HOUR = "VIBRATE_HOUR";
    public static final String KEY_ENABLE_NOTIFICATION = "ENABLE_NOTIFICATION";
    public static final String KEY_USE_ANIMATION = "USE_ANIMATION";
    public static final String KEY_SCREEN_TIME = "SCREEN_TIME";
    public static final String KEY_DATE_FORMAT = "DATE_FORMAT";
    public static final String KEY_HANDS_TYPE = "HANDS_TYPE";
    public static final String KEY_BG_HOVER_NUMBER = "BG_HOVER_NUMBER";
    /** The phone's battery percent, which BatteryStatusService sends: no setting, read like one. */
    public static final String KEY_PHONE_BATTERY_LEVEL = "PHONE_BATTERY_LEVEL";

    /**
     * Set by the first getInstance() call and shared after that.
     */
    private static WatchConstants instance;

    private WatchConstants(ArrayMap<String, Object> defaultValueArrayMap) {
        super(defaultValueArrayMap);
    }

    @Override
    protected void loadValues() {
        // Boolean defaults are autoboxed into the map and read back by getBoolean as Boolean.
        putKeyValue(KEY_FULL_AMBIENT, false);
        putKeyValue(KEY_COLOR_ON_TAP, false);
        putKeyValue(KEY_LEADING_ZERO, true);
        putKeyValue(KEY_SECONDS_SMOOTH, false);
        putKeyValue(KEY_24_DIGITAL_CLOCK, false);
        putKeyValue(KEY_SHOW_HANDS, true);
        putKeyValue(KEY_SHOW_SECONDS_IN_GOAL, true);
        putKeyValue(KEY_SHOW_TAP_INDICATOR, true);
        putKeyValue(KEY_SMALL_CARDS, false);
        putKeyValue(KEY_TRANSLUCENT_CARD, false);
        putKeyValue(KEY_VIBRATE_HOUR, true);
        putKeyValue(KEY_ENABLE_NOTIFICATION, true);
        putKeyValue(KEY_USE_ANIMATION, false);
        // Enum defaults are name() strings, the form getEnumValue reads; ScreenTime.DEFAULT
        // carries a time of 0.
        putKeyValue(KEY_SCREEN_TIME, ScreenTime.DEFAULT.name());
        putKeyValue(KEY_DATE_FORMAT, WatchDateFormat.TYPE_1.name());
        putKeyValue(KEY_HANDS_TYPE, HandTypes.TYPE_1.name());
        putKeyValue(KEY_BG_HOVER_NUMBER, BgHoverTypes.TYPE_1.name());
    }

    /**
     * The purchase flag is not a setting with a default, so a reset never clears it, but it is
     * read here like one.
     */
    @Override
    public void setConfigValue(Context context, String key) {
        ConfigData config = ConfigData.get();
        // Only the listed keys change ConfigData; any other key falls to default and does nothing,
        // and a null key makes the String switch throw NullPointerException.
        switch (key) {
            case KEY_FULL_AMBIENT:
                config.fullAmbient = getBoolean(context, key);
                break;
            case KEY_COLOR_ON_TAP:
                config.colorOnTap = getBoolean(context, key);
                break;
            case KEY_LEADING_ZERO:
                config.leadingZero = getBoolean(context, key);
                break;
            case KEY_SECONDS_SMOOTH:
                config.smoothSeconds = getBoolean(context, key);
                break;
            case KEY_24_DIGITAL_CLOCK:
                config.use24hFormat = getBoolean(context, key);
                break;
            case KEY_SHOW_HANDS:
                config.showHands = getBoolean(context, key);
                break;
            case KEY_SHOW_SECONDS_IN_GOAL:
                config.showSecondsInGoal = getBoolean(context, key);
                break;
            case KEY_SHOW_TAP_INDICATOR:
                config.showTapIndicator = getBoolean(context, key);
                break;
            case KEY_SMALL_CARDS:
                config.smallCard = getBoolean(context, key);
                break;
            case KEY_TRANSLUCENT_CARD:
                config.translucentCard = getBoolean(context, key);
                break;
            case KEY_VIBRATE_HOUR:
                config.hourVibrate = getBoolean(context, key);
                break;
            case KEY_SCREEN_TIME:
                // Unlike the other enum keys, the screen time lands in ConfigData as milliseconds,
                // e.g. SECONDS_30 becomes 30000.
                config.screenTime = getScreenTime(context).getTime();
                break;
            case KEY_DATE_FORMAT:
                config.dateFormat = getDateFormat(context).name();
                break;
            case KEY_HANDS_TYPE:
                config.handsType = getHandTypes(context).name();
                break;
            case KEY_BG_HOVER_NUMBER:
                // The hover type is read through getHoverType with the key passed in, which is
                // KEY_BG_HOVER_NUMBER on this branch.
                config.bgHoverEnumName = getHoverType(context, key).name();
                break;
            case KEY_BUY_PREMIUM:
                // false is the fallback when nothing has been stored under the purchase key.
                config.usePremium = PreferencesUtil.getPrefs(context, key, false);
                break;
            case KEY_PHONE_BATTERY_LEVEL:
                // The current ConfigData value is the fallback, so with no level stored the field
                // keeps what it had, e.g. an earlier 80 stays 80.
                config.phoneBatteryLevel = PreferencesUtil.getPrefs(context, key, config.phoneBatteryLevel);
                break;
            default:
                break;
        }
    }

    private boolean getBoolean(Context context, String key) {
        // Reads a stored boolean with the default registered in loadValues as fallback, e.g.
        // LEADING_ZERO gives true until something else is saved.
        return PreferencesUtil.getPrefs(context, key, this.<Boolean>getDefaultValue(key));
    }

    public static WatchConstants getInstance() {
        // The first call passes an empty ArrayMap for CommonConstants to fill; later calls return
        // the same instance.
        return instance == null ? (instance = new WatchConstants(new ArrayMap<String, Object>())) : instance;
    }

    public ScreenTime getScreenTime(Context context) {
        // Instance methods, unlike the static getters of GoogleFitConstants, so callers reach them
        // through getInstance().
        return getEnumValue(context, KEY_SCREEN_TIME, ScreenTime.class);
    }

    public WatchDateFormat getDateFormat(Context context) {
        return getEnumValue(context, KEY_DATE_FORMAT, WatchDateFormat.class);
    }

    public HandTypes getHandTypes(Context context) {
        return getEnumValue(context, KEY_HANDS_TYPE, HandTypes.class);
    }

    public BgHoverTypes getHoverType(Context context, String key) {
        // Reads BgHoverTypes from whichever key is given rather than a fixed one; setConfigValue
        // passes KEY_BG_HOVER_NUMBER.
        return getEnumValue(context, key, BgHoverTypes.class);
    }
}
