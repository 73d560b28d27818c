/*
 * Lets the user choose a date format. It shows one item per WatchDateFormat value, all tied to the
 * "DATE_FORMAT" preference key, and the screen closes after a pick.
 */
package com.ixmelia.richface.delta.activity;

import android.os.Bundle;

import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.settings.EnumSettingsItem;
import com.ixmelia.richface.delta.settings.SettingsItem;
import com.ixmelia.richface.shared.settings.enums.WatchDateFormat;

import java.util.ArrayList;
import java.util.List;

public class DateFormatActivity extends BaseSettingsWearableActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics.logEvent("WEAR_DATE_FORMAT_ACT", null);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_date_format);
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> settingsItems = new ArrayList<>();
        // Items follow the declaration order of WatchDateFormat and all use the same icon. Only
        // the label differs between them.
        for(WatchDateFormat item: WatchDateFormat.values()){
            EnumSettingsItem dateFormatItem = new EnumSettingsItem(R.drawable.ic_date_format, getString(item.getResourceId()), item, "DATE_FORMAT");
            settingsItems.add(dateFormatItem);
        }
        settingItemListView.setSettingsItems(settingsItems);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void onItemClicked(SettingsItem settingsItem) {
        // The base click handling runs first, and then the screen closes after the base class
        // delay.
        super.onItemClicked(settingsItem);
        finishWithDelay();
    }
}
