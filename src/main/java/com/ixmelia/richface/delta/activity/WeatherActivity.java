/*
 * Builds one flat watch settings list. For each of four enums it adds one EnumSettingsItem per
 * constant, titled from a string array and tagged with the key its choice belongs to. The list
 * ends with a row that opens PermissionActivity. Unlike the Fit screen, this class does not
 * override onResume.
 */
package com.ixmelia.richface.delta.activity;

import android.os.Bundle;

import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.settings.EnumSettingsItem;
import com.ixmelia.richface.delta.settings.PendingIntentSettingsItem;
import com.ixmelia.richface.delta.settings.SettingsItem;
import com.ixmelia.richface.shared.settings.enums.WeatherLocation;
import com.ixmelia.richface.shared.settings.enums.WeatherProviders;
import com.ixmelia.richface.shared.settings.enums.WeatherUnit;
import com.ixmelia.richface.shared.settings.enums.WeatherUpdateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * Weather settings on the watch: the unit, provider, update time and location choices, each saved
 * by name under its key, and the location permission screen.
 */
public class WeatherActivity extends BaseSettingsWearableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs one analytics event per creation through the base class's Firebase instance.
        mFirebaseAnalytics.logEvent("WEAR_WEATHER_ACTIVITY", null);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_settings_weather);
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> list = new ArrayList<>();
        // Row titles come from string arrays in enum declaration order.
        String[] units = getResources().getStringArray(R.array.settings_weather_units);
        // The array is indexed by ordinal, so each array needs at least as many entries as its
        // enum has constants, in the same order. For example, a constant with ordinal 2 reads
        // index 2, and a two-entry array would throw ArrayIndexOutOfBoundsException there.
        for (WeatherUnit unit : WeatherUnit.values()) {
            // Every unit row carries the same key, WEATHER_UNIT; the three groups below follow the
            // same pattern, each with its own key.
            list.add(new EnumSettingsItem(R.drawable.ic_settings_weather_unit, units[unit.ordinal()], unit, "WEATHER_UNIT"));
        }
        String[] providers = getResources().getStringArray(R.array.settings_weather_providers);
        for (WeatherProviders provider : WeatherProviders.values()) {
            list.add(new EnumSettingsItem(R.drawable.ic_settings_weather_provider, providers[provider.ordinal()], provider, "WEATHER_PROVIDER"));
        }
        String[] updateTimes = getResources().getStringArray(R.array.settings_weather_update_times);
        for (WeatherUpdateTime updateTime : WeatherUpdateTime.values()) {
            list.add(new EnumSettingsItem(R.drawable.ic_settings_weather_update, updateTimes[updateTime.ordinal()], updateTime, "WEATHER_UPDATE_TIME"));
        }
        String[] locations = getResources().getStringArray(R.array.settings_weather_locations);
        for (WeatherLocation location : WeatherLocation.values()) {
            list.add(new EnumSettingsItem(R.drawable.ic_settings_location, locations[location.ordinal()], location, "WEATHER_LOCATION"));
        }
        // Reuses the location icon and passes a null key, since this row opens a screen rather
        // than holding a choice.
        list.add(new PendingIntentSettingsItem(R.drawable.ic_settings_location,
                getString(R.string.settings_title_location_permission), getIntent(this, PermissionActivity.class), null));
        // Rows are handed over in the order added: units, providers, update times, locations, then
        // the permission row.
        settingItemListView.setSettingsItems(list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }
}
