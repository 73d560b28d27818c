/*
 * Holds one shared, mutable set of watch-face settings and live readings: complication choices for
 * four slots, colors, display flags, fitness totals and goals, weather and battery levels. Other
 * code reads and writes the public fields of the object returned by get(). init(context) swaps in
 * the object loaded through PreferencesUtil, or a new one when none is stored, and then calls
 * ConstantsDataUtil.refreshConfigData(context). The preference groups in the constants classes
 * fill fields here from stored values. Complication data is kept per id in a transient map
 * alongside the persisted settings.
 */
package com.ixmelia.richface.shared.settings;

import android.content.Context;
import android.support.wearable.complications.ComplicationData;
import android.util.SparseArray;

import com.ixmelia.richface.shared.fit.FitnessDataSummary;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.enums.WatchOption;
import com.ixmelia.richface.shared.settings.enums.WeatherUnit;
import com.ixmelia.richface.shared.weather.model.CurrentWeatherData;

import java.util.ArrayList;

public class ConfigData {

    /**
     * Created eagerly, so get() returns a default-valued object even before init runs. init and
     * onDestroy replace this reference, so a caller still holding an older reference keeps working
     * on the old object.
     */
    public static ConfigData instance = new ConfigData();

    /**
     * Complication type names for the four slots. ComplicationConstants.setConfigValue fills each
     * one from preferences and uses its default type name when nothing is stored.
     */
    public String topComplication;
    public String rightComplication;
    public String bottomComplication;
    public String leftComplication;

    /**
     * ColorConstants.setConfigValue fills backgroundColor, backgroundAmbientColor, textColor and
     * textColorAmbient from preferences. When nothing is stored, it falls back to the
     * PRESET_COLOR_1 background and text colors.
     */
    public int backgroundColor;
    public int backgroundAmbientColor;
    public int textColor;
    public int textColorAmbient;
    public int borderColor;
    public int borderColorAmbient;
    public String watchHands;
    public boolean hourVibrate = true;
    /**
     * Start at 60 and 80 until other values are assigned.
     */
    public int watchBatteryLevel = 60;
    public int phoneBatteryLevel = 80;
    public long screenTime;
    public int dateFormatSpinner;
    /**
     * presetColor and presetAmbientColor hold the ordinal of the PresetColor that ColorConstants
     * resolves from the stored preset value, not a color value.
     */
    public int presetColor;
    public int presetAmbientColor;

    public int weatherTemp;
    public int weatherIcon;

    public boolean smoothSeconds;
    public boolean use24hFormat;
    public boolean fullAmbient;
    public boolean useAnimation;
    public boolean translucentCard;
    public boolean okCenter;
    public boolean smallCard;
    public boolean useWeather;
    public boolean useInteractive;
    public boolean colorOnTap;
    public boolean locked;
    public boolean leadingZero = true;
    public boolean usePremium;
    public boolean showShortcuts = true;
    public boolean showTapIndicator = true;


    public String timeZoneId;

    public WatchOption viewOption = WatchOption.CLOCK;

    public WatchOption subViewTopOption = WatchOption.STEPS;
    public WatchOption subViewBottomOption = WatchOption.CLOCK;

    public String googleFitUpdateTime;
    public boolean loggedFromPhone = false;

    public int currentSteps;
    public float currentDistance;
    public long currentDuration;
    public float currentCalories;
    public long currentWalkingDuration;
    public long currentRunningDuration;
    public long currentBikingDuration;
    public int heartRate;
    public boolean readingHeartRate;

    /**
     * The transient fields are skipped by serializers that honour the modifier. They carry only
     * runtime state next to the persisted settings.
     */
    public transient boolean isStopWatchRunning = false;

    public transient SparseArray<ComplicationData> activeComplicationDataSparseArray = new SparseArray<>();

    public String weatherProvider;
    /**
     * Kept as the enum constant's name, so WeatherUnit.valueOf turns it back into a constant. A
     * new object starts with Celsius.
     */
    public String weatherUnit = WeatherUnit.CELSIUS.name();
    public String weatherUpdateTime;
    public String weatherLocationType;
    public boolean showForecast = false;

    public float longitude;
    public float latitude;
    public String selectedCity;

    public boolean useNetworkOnWatch;

    /**
     * Starts as a zero-valued CurrentWeatherData, so the field is never null on a freshly
     * constructed object.
     */
    public CurrentWeatherData currentWeatherData = new CurrentWeatherData(0, 0, 0, 0, 0, 0,
            "C", 0, "", new ArrayList<>(), null);

    public int previousSteps;
    public int builtInSteps;

    /**
     * Default goals used until other values are assigned: 6000 steps, 30 for each of walking,
     * running and biking, 4000 calories and 2 for distance.
     */
    public int goalSteps = 6000;
    public int goalWalking = 30;
    public int goalRunning = 30;
    public int goalBiking = 30;
    public int goalCalories = 4000;
    public int goalDistance = 2;

    public String distanceUnit;
    public String dateFormat;

    public int currentWater;
    public int currentCoffee;

    public String handsType;

    public String bgHoverEnumName;

    public boolean showHands = true;
    public boolean showSecondsInGoal = true;

    public FitnessDataSummary fitnessDataSummary;

    public FitnessDataSummary getFitnessDataSummary() {
        return fitnessDataSummary;
    }

    /**
     * Returns null for an id that has never been passed to onComplicationDataUpdate.
     */
    public ComplicationData getComplicationData(int complicationId) {
        return this.activeComplicationDataSparseArray.get(complicationId);
    }

    /**
     * Replaces any earlier entry for the same id, so the map holds at most one entry per
     * complication id.
     */
    public void onComplicationDataUpdate(int complicationId, ComplicationData complicationData) {
        this.activeComplicationDataSparseArray.put(complicationId, complicationData);
    }

    public static ConfigData get() {
        return instance;
    }

    public boolean isPremium() {
        return usePremium;
    }

    /**
     * When a stored object exists, the preferences are read a second time, and that second result
     * becomes the instance.
     */
    public static void init(Context context) {
        if (PreferencesUtil.getConfigData(context) == null) instance = new ConfigData();
        else instance = PreferencesUtil.getConfigData(context);

        // Called after the instance is replaced, so anything it reaches through get() sees the
        // newly installed object.
        ConstantsDataUtil.refreshConfigData(context);
    }

    @Override
    public String toString() {
        // Includes the transient fields. It leaves out the goals, heart rate, water and coffee
        // counts and several other fields.
        return "ConfigData{" +
                "topComplication='" + topComplication + '\'' +
                ", rightComplication='" + rightComplication + '\'' +
                ", bottomComplication='" + bottomComplication + '\'' +
                ", leftComplication='" + leftComplication + '\'' +
                ", backgroundColor=" + backgroundColor +
                ", backgroundAmbientColor=" + backgroundAmbientColor +
                ", textColor=" + textColor +
                ", textColorAmbient=" + textColorAmbient +
                ", borderColor=" + borderColor +
                ", borderColorAmbient=" + borderColorAmbient +
                ", watchHands='" + watchHands + '\'' +
                ", watchBatteryLevel=" + watchBatteryLevel +
                ", phoneBatteryLevel=" + phoneBatteryLevel +
                ", screenTime=" + screenTime +
                ", dateFormatSpinner=" + dateFormatSpinner +
                ", presetColor=" + presetColor +
                ", weatherTemp=" + weatherTemp +
                ", weatherIcon=" + weatherIcon +
                ", smoothSeconds=" + smoothSeconds +
                ", use24hFormat=" + use24hFormat +
                ", fullAmbient=" + fullAmbient +
                ", useAnimation=" + useAnimation +
                ", translucentCard=" + translucentCard +
                ", okCenter=" + okCenter +
                ", smallCard=" + smallCard +
                ", useWeather=" + useWeather +
                ", useInteractive=" + useInteractive +
                ", colorOnTap=" + colorOnTap +
                ", locked=" + locked +
                ", leadingZero=" + leadingZero +
                ", usePremium=" + usePremium +
                ", showShortcuts=" + showShortcuts +
                ", showTapIndicator=" + showTapIndicator +
                ", timeZoneId='" + timeZoneId + '\'' +
                ", viewOption=" + viewOption +
                ", subViewTopOption=" + subViewTopOption +
                ", subViewBottomOption=" + subViewBottomOption +
                ", distanceUnit='" + distanceUnit + '\'' +
                ", googleFitUpdateTime='" + googleFitUpdateTime + '\'' +
                ", loggedFromPhone=" + loggedFromPhone +
                ", currentSteps=" + currentSteps +
                ", currentDistance=" + currentDistance +
                ", currentDuration=" + currentDuration +
                ", currentCalories=" + currentCalories +
                ", currentWalkingDuration=" + currentWalkingDuration +
                ", currentRunningDuration=" + currentRunningDuration +
                ", currentBikingDuration=" + currentBikingDuration +
                ", isStopWatchRunning=" + isStopWatchRunning +
                ", activeComplicationDataSparseArray=" + activeComplicationDataSparseArray +
                ", weatherProvider='" + weatherProvider + '\'' +
                ", weatherUnit='" + weatherUnit + '\'' +
                ", weatherUpdateTime='" + weatherUpdateTime + '\'' +
                ", weatherLocationType='" + weatherLocationType + '\'' +
                ", showForecast=" + showForecast +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", selectedCity='" + selectedCity + '\'' +
                ", useNetworkOnWatch=" + useNetworkOnWatch +
                ", currentWeatherData=" + currentWeatherData +
                ", fitnessDataSummary=" + fitnessDataSummary +
                '}';
    }

    /**
     * Only unlocks and returns the main view to the clock. Every other setting keeps its value.
     */
    public void resetData() {
        locked = false;
        viewOption = WatchOption.CLOCK;
    }

    /**
     * Clears the shared reference, so get() returns null until init runs again. The object itself
     * is not changed.
     */
    public void onDestroy() {
        instance = null;
    }



}
