/*
 * Builds the top customisation menu. A Colors entry is always shown, preceded by a Complications
 * entry only when ConfigData reports a premium user. Items are rebuilt on every onResume rather
 * than on view creation, so a change in premium state shows up the next time the screen comes to
 * the front.
 */
package com.ixmelia.richface.delta.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.settings.PendingIntentSettingsItem;
import com.ixmelia.richface.delta.settings.SettingsItem;
import com.ixmelia.richface.shared.settings.ConfigData;

import java.util.ArrayList;
import java.util.List;

public class CustomizeActivity extends BaseSettingsWearableActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics.logEvent("WEAR_CUSTOMIZE_ACTIVITY", null);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_settings_customize);
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> settingsItems = new ArrayList<>();
        if(ConfigData.get().isPremium()){
            Intent customizeIntent = new Intent(this, ComplicationsActivity.class);
            // Both PendingIntents here use request code 0 and no flags. They stay distinct because
            // they target different activities.
            PendingIntent customizePendingIntent = PendingIntent.getActivity(this, 0, customizeIntent, 0);
            PendingIntentSettingsItem complications = new PendingIntentSettingsItem(R.drawable.ic_settings_complications, getString(R.string.title_settings_complications),
                    customizePendingIntent, null);
            settingsItems.add(complications);
        }
        Intent colors = new Intent(this, ColorsActivity.class);
        PendingIntent colorsPendingIntent = PendingIntent.getActivity(this, 0, colors, 0);
        PendingIntentSettingsItem colorsItem = new PendingIntentSettingsItem(R.drawable.ic_settings_colors, getString(R.string.title_settings_colors),
                colorsPendingIntent, null);
        settingsItems.add(colorsItem);
        settingItemListView.setSettingsItems(settingsItems);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadSettingItems();
    }



    /**
     * Returning false leaves the first build of the list to onResume.
     */
    @Override
    protected boolean loadItemsOnCreateView() {
        return false;
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }
}
