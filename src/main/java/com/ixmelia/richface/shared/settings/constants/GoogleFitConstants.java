/*
 * Maps each fitness preference key to its default and copies stored values into the shared
 * ConfigData. loadValues registers the defaults through putKeyValue. setConfigValue picks the
 * ConfigData field by key and reads the stored value into it. The static getters all go through
 * getInstance(), so every caller shares one set of defaults, and enum settings come back as
 * constants while ConfigData keeps their names.
 */
package com.ixmelia.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.DistanceUnit;
import com.ixmelia.richface.shared.settings.enums.GoogleFitUpdateTime;

/**
 * Keys and defaults of the fitness goals, the fitness update interval and the distance unit,
 * shared through getInstance(). Goals are ints; the other two are enums stored by name.
 */
public class GoogleFitConstants extends CommonConstants {

    /**
     * Each key string is the preference name the value is saved under, so renaming one leaves
     * values saved under the old name unread.
     */
    public static final String KEY_GOALS_STEPS = "KEY_GOALS_STEPS";
    public static final String KEY_GOALS_WALKING = "KEY_GOALS_WALKING";
    public static final String KEY_GOALS_RUNNING = "KEY_GOALS_RUNNING";
    public static final String KEY_GOALS_BIKING = "KEY_GOALS_BIKING";
    public static final String KEY_GOALS_DISTANCE = "KEY_GOALS_DISTANCE";
    public static final String KEY_GOALS_CALORIES = "KEY_GOALS_CALORIES";
    public static final String KEY_GOOGLE_UPDATE_TIME = "GOOGLE_UPDATE_TIME";
    public static final String KEY_DISTANCE_UNIT = "DISTANCE_UNIT";

    /**
     * Created by the first getInstance() call and reused after that.
     */
    private static GoogleFitConstants instance;

    private GoogleFitConstants(ArrayMap<String, Object> defaultValueArrayMap) {
        super(defaultValueArrayMap);
    }

    /**
     * Goal defaults are the ones ConfigData starts with: steps, minutes of walking, running and
     * biking, calories, and the distance in the chosen unit.
     */
    @Override
    protected void loadValues() {
        putKeyValue(KEY_GOALS_STEPS, 6000);
        putKeyValue(KEY_GOALS_WALKING, 30);
        putKeyValue(KEY_GOALS_RUNNING, 30);
        putKeyValue(KEY_GOALS_BIKING, 30);
        // The distance goal is an int, so it holds whole units only; a goal such as 2.5 cannot be
        // kept.
        putKeyValue(KEY_GOALS_DISTANCE, 2);
        putKeyValue(KEY_GOALS_CALORIES, 4000);
        // Enum defaults are name() strings, the same form getEnumValue reads back, so renaming a
        // constant changes the string that saved values must match.
        putKeyValue(KEY_GOOGLE_UPDATE_TIME, GoogleFitUpdateTime.MINUTES_30.name());
        putKeyValue(KEY_DISTANCE_UNIT, DistanceUnit.KM.name());
    }

    @Override
    public void setConfigValue(Context context, String key) {
        ConfigData config = ConfigData.get();
        // Keys not listed fall to default and leave ConfigData untouched; a null key throws
        // NullPointerException, as any switch on a null String does.
        switch (key) {
            case KEY_GOALS_STEPS:
                config.goalSteps = getGoals(context, key);
                break;
            case KEY_GOALS_WALKING:
                config.goalWalking = getGoals(context, key);
                break;
            case KEY_GOALS_RUNNING:
                config.goalRunning = getGoals(context, key);
                break;
            case KEY_GOALS_BIKING:
                config.goalBiking = getGoals(context, key);
                break;
            case KEY_GOALS_DISTANCE:
                config.goalDistance = getGoals(context, key);
                break;
            case KEY_GOALS_CALORIES:
                config.goalCalories = getGoals(context, key);
                break;
            case KEY_GOOGLE_UPDATE_TIME:
                // ConfigData keeps the enum's name, not the constant, e.g. MINUTES_30 is written
                // as "MINUTES_30".
                config.googleFitUpdateTime = getGoogleUpdateTime(context).name();
                break;
            case KEY_DISTANCE_UNIT:
                config.distanceUnit = getDistanceUnit(context).name();
                break;
            default:
                break;
        }
    }

    public static GoogleFitConstants getInstance() {
        // The first call builds the instance with an empty ArrayMap for CommonConstants to fill;
        // later calls return that same object.
        return instance == null ? (instance = new GoogleFitConstants(new ArrayMap<String, Object>())) : instance;
    }

    public static int getGoals(Context context, String key) {
        // Reads the int stored under key, with the default registered in loadValues as the
        // fallback, e.g. KEY_GOALS_STEPS with nothing saved gives 6000.
        return PreferencesUtil.getPrefs(context, key, getInstance().<Integer>getDefaultValue(key));
    }

    public static GoogleFitUpdateTime getGoogleUpdateTime(Context context) {
        return getInstance().getEnumValue(context, KEY_GOOGLE_UPDATE_TIME, GoogleFitUpdateTime.class);
    }

    public static DistanceUnit getDistanceUnit(Context context) {
        return getInstance().getEnumValue(context, KEY_DISTANCE_UNIT, DistanceUnit.class);
    }
}
