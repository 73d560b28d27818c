/*
 * Enumerates what a complication slot can show, each constant pairing an icon drawable with a
 * title string resource. getComplicationByName turns a stored name back into a constant, so a
 * saved slot choice always maps to some type.
 */
package com.ixmelia.richface.shared.settings.enums;

import com.ixmelia.richface.shared.R;

/**
 * What a complication slot shows. The constant name is what gets stored, so toString() must stay
 * equal to name().
 */
public enum ComplicationType {
    /**
     * values() returns the constants in this declaration order; lookup by name does not depend on
     * it.
     */
    EXTERNAL(R.drawable.ic_complication_external, R.string.title_complication_external),
    WEATHER(R.drawable.ic_complication_weather, R.string.title_complication_weather),
    FIT_STEPS(R.drawable.ic_complication_fit_steps, R.string.title_complication_fit_steps),
    FIT_WALKING(R.drawable.ic_complication_fit_walking, R.string.title_complication_fit_walking),
    FIT_RUNNING(R.drawable.ic_complication_fit_running, R.string.title_complication_fit_running),
    FIT_BIKING(R.drawable.ic_complication_fit_biking, R.string.title_complication_fit_biking),
    FIT_DISTANCE(R.drawable.ic_complication_fit_distance, R.string.title_complication_fit_distance),
    FIT_CALORIES(R.drawable.ic_complication_fit_calories, R.string.title_complication_fit_calories),
    FIT_STATS(R.drawable.ic_complication_fit_stats, R.string.title_complication_fit_stats),
    WATER_COUNTER(R.drawable.ic_complication_water_counter, R.string.title_complication_water_counter),
    COFFEE_COUNTER(R.drawable.ic_complication_coffee_counter, R.string.title_complication_coffee_counter),
    HEART_RATE(R.drawable.ic_complication_heart_rate, R.string.title_complication_heart_rate),
    BUILT_IN_STEPS(R.drawable.ic_complication_built_in_steps, R.string.title_complication_built_in_steps),
    TIMER(R.drawable.ic_complication_timer, R.string.title_complication_timer),
    ALARM(R.drawable.ic_complication_alarm, R.string.title_complication_alarm),
    FLASHLIGHT(R.drawable.ic_complication_flashlight, R.string.title_complication_flashlight),
    STOPWATCH_2(R.drawable.ic_complication_stopwatch_2, R.string.title_complication_stopwatch_2),
    MAP(R.drawable.ic_complication_map, R.string.title_complication_map),
    FIND_PHONE(R.drawable.ic_complication_find_phone, R.string.title_complication_find_phone),
    KEEP(R.drawable.ic_complication_keep, R.string.title_complication_keep),
    TRANSLATE(R.drawable.ic_complication_translate, R.string.title_complication_translate),
    NONE(R.drawable.ic_complication_none, R.string.title_complication_none),
    STOPWATCH(R.drawable.ic_complication_stopwatch, R.string.title_complication_stopwatch);

    /**
     * Android resource ids fixed per constant by the constructor and handed out unchanged by the
     * getters.
     */
    private int iconId;
    private int resourceId;

    ComplicationType(int iconId, int resourceId) {
        this.iconId = iconId;
        this.resourceId = resourceId;
    }

    public int getIconId() {
        return iconId;
    }

    public int getResourceId() {
        return resourceId;
    }

    /**
     * Compares against the constant name. Null or unmatched names give NONE, so callers never
     * receive null.
     */
    public static ComplicationType getComplicationByName(String name) {
        // A linear scan over all constants; names are unique, so at most one matches, and the
        // match is case-sensitive: "weather" gives NONE, not WEATHER.
        for (ComplicationType type : ComplicationType.values()) {
            // equals is called on the constant's string, never on the argument, so a null name
            // just fails to match instead of throwing.
            if (type.toString().equals(name)) {
                return type;
            }
        }

        // Reached for null, empty or unknown names, e.g. "STOPWATCH_3", which no constant has.
        return NONE;
    }
}
