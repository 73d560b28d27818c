package com.ixmelia.richface.shared.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.constants.CommonConstants;

/**
 * Typed access to the app's default SharedPreferences, the store every settings screen writes to
 * and BaseSettingsWearableActivity listens on.
 */
public class PreferencesUtil {
    private PreferencesUtil() {}

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getPrefs(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static int getPrefs(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    public static long getPrefs(Context context, String key, long defaultValue) {
        return getPreferences(context).getLong(key, defaultValue);
    }

    public static String getPrefs(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static void savePrefs(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void savePrefs(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static void savePrefs(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public static void savePrefs(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * The configuration saved as JSON under KEY_CONFIG_DATA, or null when none is stored. Gson
     * skips the transient fields, so they keep the values of a new ConfigData.
     */
    public static ConfigData getConfigData(Context context) {
        String json = getPrefs(context, CommonConstants.KEY_CONFIG_DATA, (String) null);
        return json == null ? null : new Gson().fromJson(json, ConfigData.class);
    }
}
