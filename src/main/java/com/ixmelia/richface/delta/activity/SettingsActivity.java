/*
 * Builds the main settings list, whose contents depend on two checks made each time it is built.
 * ConfigData's premium flag adds Google Fit, date format, extra toggles and counter resets. A
 * device that is not Wear 2 adds the card options. Sub-screens open through pending-intent items;
 * the rest are boolean preference toggles or action items keyed by string. The list is rebuilt in
 * every onResume, and onCreate logs an analytics event.
 */
package com.ixmelia.richface.delta.activity;

import android.os.Bundle;

import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.settings.ActionPrefSettingsItem;
import com.ixmelia.richface.delta.settings.BoolPrefSettingsItem;
import com.ixmelia.richface.delta.settings.PendingIntentSettingsItem;
import com.ixmelia.richface.delta.settings.SettingsItem;
import com.ixmelia.richface.delta.util.WearDeviceUtil;
import com.ixmelia.richface.shared.settings.ConfigData;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends BaseSettingsWearableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned value is unused here; the items are loaded in onResume instead.
        loadItemsOnCreateView();
        mFirebaseAnalytics.logEvent("WEAR_SETTINGS_ACTIVITY", null);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_settings);
    }

    /**
     * Returns false. The list is filled from onResume, which runs after onCreate on every start.
     */
    @Override
    protected boolean loadItemsOnCreateView() {
        return false;
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> list = new ArrayList<>();
        // Weather always comes first and passes no key, unlike screen time and date format, which
        // pass their preference names.
        list.add(new PendingIntentSettingsItem(R.drawable.ic_settings_weather,
                getString(R.string.title_settings_weather), getIntent(this, WeatherActivity.class), null));
        // The premium entries are split into two blocks so that Google Fit sits right after
        // weather and the rest come after screen time.
        if (ConfigData.get().isPremium()) {
            list.add(new PendingIntentSettingsItem(R.drawable.ic_settings_google_fit,
                    getString(R.string.title_settings_google_fit), getIntent(this, WearGoogleFitActivity.class), null));
        }
        list.add(new PendingIntentSettingsItem(R.drawable.ic_settings_screen_time_default,
                getString(R.string.title_screen_time), getIntent(this, ScreenTimeActivity.class),
                "SCREEN_TIME"));
        if (ConfigData.get().isPremium()) {
            list.add(new PendingIntentSettingsItem(R.drawable.ic_settings_date,
                    getString(R.string.title_date_format), getIntent(this, DateFormatActivity.class),
                    "DATE_FORMAT"));
            list.add(new BoolPrefSettingsItem(R.drawable.ic_settings_tap_indicators,
                    getString(R.string.title_settings_show_tap_indicator),
                    "SHOW_TAP_INDICATOR"));
            list.add(new BoolPrefSettingsItem(R.drawable.ic_settings_seconds_goal,
                    getString(R.string.title_show_seconds_in_goal),
                    "SHOW_SECONDS_IN_GOAL"));
            list.add(new BoolPrefSettingsItem(R.drawable.ic_settings_full_ambient,
                    getString(R.string.title_settings_ambient_mode),
                    "FULL_AMBIENT"));
            list.add(new BoolPrefSettingsItem(R.drawable.ic_settings_color_on_tap,
                    getString(R.string.title_settings_tap_color),
                    "COLOR_ON_TAP"));
            list.add(new BoolPrefSettingsItem(R.drawable.ic_settings_vibrate_on_hour,
                    getString(R.string.title_settings_vibrate_on_hour),
                    "VIBRATE_HOUR"));
            list.add(new ActionPrefSettingsItem(R.drawable.ic_settings_water_counter,
                    getString(R.string.title_settings_reset_water_counter),
                    "RESET_WATER"));
            list.add(new ActionPrefSettingsItem(R.drawable.ic_settings_coffee_counter,
                    getString(R.string.title_settings_reset_coffee_counter),
                    "RESET_COFFEE"));
        }

        // These three toggles appear for every user, premium or not.
        list.add(new BoolPrefSettingsItem(R.drawable.ic_settings_digital_am_12,
                getString(R.string.title_settings_digital_clock),
                "24_DIGITAL_CLOCK"));
        list.add(new BoolPrefSettingsItem(R.drawable.ic_settings_thick_seconds,
                getString(R.string.title_settings_seconds_smooth),
                "SECONDS_SMOOTH"));
        list.add(new BoolPrefSettingsItem(R.drawable.ic_settings_leading_zero,
                getString(R.string.title_settings_leading_zero),
                "LEADING_ZERO"));

        if (!WearDeviceUtil.isWear2()) {
            list.add(new BoolPrefSettingsItem(R.drawable.ic_settings_transcluent_card,
                    getString(R.string.title_settings_translucent_card),
                    "TRANSLUCENT_CARD"));
            list.add(new BoolPrefSettingsItem(R.drawable.ic_settings_small_card,
                    getString(R.string.title_settings_small_cards),
                    "SMALL_CARDS"));
        }

        // There are 5 entries always, 9 more for premium, and 2 more off Wear 2. For example, a
        // premium user on Wear 2 sees 14 entries, and a free user on an older device sees 7.
        settingItemListView.setSettingsItems(list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding here produces the first list and picks up a changed premium flag or new
        // sub-screen values when the user returns.
        loadSettingItems();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

}
