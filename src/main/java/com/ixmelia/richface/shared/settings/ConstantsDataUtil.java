package com.ixmelia.richface.shared.settings;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.android.gms.wearable.DataMap;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.preference.TypeUtil;
import com.ixmelia.richface.shared.settings.constants.ColorConstants;
import com.ixmelia.richface.shared.settings.constants.CommonConstants;
import com.ixmelia.richface.shared.settings.constants.ComplicationConstants;
import com.ixmelia.richface.shared.settings.constants.GoogleFitConstants;
import com.ixmelia.richface.shared.settings.constants.WatchConstants;
import com.ixmelia.richface.shared.settings.constants.WeatherConstants;
import com.ixmelia.richface.shared.util.Sender;

import java.util.Map;

/**
 * Moves the settings between the preferences, ConfigData and the other device, for every key of
 * every constants group.
 */
public class ConstantsDataUtil {
    private ConstantsDataUtil() {}

    private static CommonConstants[] getAllConstants() {
        return new CommonConstants[]{
                ColorConstants.getInstance(),
                ComplicationConstants.getInstance(),
                WatchConstants.getInstance(),
                WeatherConstants.getInstance(),
                GoogleFitConstants.getInstance()};
    }

    /**
     * Loads every setting from the preferences into ConfigData.get(), the default standing in for
     * a key never saved, and the stored purchase flag and phone battery level with them.
     */
    public static void refreshConfigData(Context context) {
        for (CommonConstants constants : getAllConstants()) {
            for (String key : constants.getDefaultValueMap().keySet()) {
                constants.setConfigValue(context, key);
            }
        }
        WatchConstants.getInstance().setConfigValue(context, CommonConstants.KEY_BUY_PREMIUM);
        WatchConstants.getInstance().setConfigValue(context, WatchConstants.KEY_PHONE_BATTERY_LEVEL);
    }

    /**
     * Saves every setting's default over the stored value. Keys that are no setting (the purchase,
     * the sign-in, the chosen city) are kept.
     */
    public static void restoreDataOnPhone(Context context) {
        for (CommonConstants constants : getAllConstants()) {
            for (Map.Entry<String, Object> entry : constants.getDefaultValueMap().entrySet()) {
                Object value = entry.getValue();
                if (value instanceof Boolean) {
                    PreferencesUtil.savePrefs(context, entry.getKey(), (Boolean) value);
                } else if (value instanceof Integer) {
                    PreferencesUtil.savePrefs(context, entry.getKey(), (Integer) value);
                } else {
                    PreferencesUtil.savePrefs(context, entry.getKey(), (String) value);
                }
            }
        }
    }

    /**
     * Sends every setting, as stored or else its default, to the watch in one DataMap on the
     * settings path.
     */
    public static void sendAllPreferencesDataToWatch(Context context) {
        Map<String, ?> stored = PreferenceManager.getDefaultSharedPreferences(context).getAll();
        DataMap dataMap = new DataMap();
        for (CommonConstants constants : getAllConstants()) {
            for (Map.Entry<String, Object> entry : constants.getDefaultValueMap().entrySet()) {
                Object value = stored.containsKey(entry.getKey()) ? stored.get(entry.getKey()) : entry.getValue();
                TypeUtil.saveObject(dataMap, entry.getKey(), value);
            }
        }
        Sender.sendDataMap(context, dataMap);
    }
}
