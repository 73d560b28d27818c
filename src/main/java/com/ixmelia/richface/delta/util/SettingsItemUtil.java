/*
 * Acts on a tap on a settings row according to the row's class. Intent rows fire their pending
 * intent. Boolean rows flip the stored value. Action rows reset a counter. Enum rows store their
 * constant's name. getValue reads a preference, falling back to the defaults in the shared
 * constants classes.
 */
package com.ixmelia.richface.delta.util;

import android.app.PendingIntent;
import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import com.ixmelia.richface.delta.settings.ActionPrefSettingsItem;
import com.ixmelia.richface.delta.settings.BoolPrefSettingsItem;
import com.ixmelia.richface.delta.settings.EnumSettingsItem;
import com.ixmelia.richface.delta.settings.PendingIntentSettingsItem;
import com.ixmelia.richface.delta.settings.SettingsItem;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.constants.ColorConstants;
import com.ixmelia.richface.shared.settings.constants.CommonConstants;
import com.ixmelia.richface.shared.settings.constants.ComplicationConstants;
import com.ixmelia.richface.shared.settings.constants.GoogleFitConstants;
import com.ixmelia.richface.shared.settings.constants.WatchConstants;
import com.ixmelia.richface.shared.settings.constants.WeatherConstants;

/**
 * What a tap on a watch settings row does, by the row's kind.
 */
public class SettingsItemUtil {

    private static final String TAG = "SettingsItemUtil";

    public static void onItemClicked(Context context, SettingsItem settingsItem) {
        if (settingsItem instanceof PendingIntentSettingsItem) {
            try {
                ((PendingIntentSettingsItem) settingsItem).intent.send();
            } catch (PendingIntent.CanceledException e) {
                // A cancelled intent is only logged, so the tap has no other effect.
                Log.e(TAG, "onItemClicked: intent cancelled", e);
            }
        } else if (settingsItem instanceof BoolPrefSettingsItem) {
            // A missing value or one that is not a Boolean counts as false, so the first tap on
            // such a row stores true.
            boolean value = Boolean.TRUE.equals(getValue(context, settingsItem.prefKey));
            // Once written, the stored value wins over the default in later getValue calls.
            PreferencesUtil.savePrefs(context, settingsItem.prefKey, !value);
        } else if (settingsItem instanceof ActionPrefSettingsItem) {
            // A switch on a null prefKey throws a NullPointerException; any key not listed does
            // nothing.
            switch (settingsItem.prefKey) {
                case "RESET_WATER":
                    // Only the in-memory counter is reset; no preference is written.
                    ConfigData.get().currentWater = 0;
                    break;
                case "RESET_COFFEE":
                    ConfigData.get().currentCoffee = 0;
                    break;
            }
        } else if (settingsItem instanceof EnumSettingsItem) {
            // The constant is stored as its toString text.
            PreferencesUtil.savePrefs(context, settingsItem.prefKey, ((EnumSettingsItem) settingsItem).anEnum.toString());
        }
    }

    /**
     * The stored value of a preference, or its default from the constants classes when nothing is
     * stored yet; null if neither exists.
     */
    public static Object getValue(Context context, String key) {
        // A stored value of any type is returned as it is, before any default is consulted.
        Object value = PreferenceManager.getDefaultSharedPreferences(context).getAll().get(key);
        if (value != null) return value;
        // The classes are searched in this order and the first non-null default wins, so a key
        // defined in two of them takes the earlier one's default.
        CommonConstants[] constants = {WatchConstants.getInstance(), WeatherConstants.getInstance(),
                GoogleFitConstants.getInstance(), ColorConstants.getInstance(), ComplicationConstants.getInstance()};
        for (CommonConstants constant : constants) {
            Object defaultValue = constant.getDefaultValue(key);
            if (defaultValue != null) return defaultValue;
        }
        // This null makes a Boolean row read as false in onItemClicked.
        return null;
    }
}
