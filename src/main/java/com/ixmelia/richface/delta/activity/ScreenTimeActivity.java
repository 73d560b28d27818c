/*
 * Lists one choice per ScreenTime value, each tied to the SCREEN_TIME key. After a pick it hands
 * the item to BaseSettingsWearableActivity and then closes through finishWithDelay.
 */
package com.ixmelia.richface.delta.activity;

import android.os.Bundle;

import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.settings.EnumSettingsItem;
import com.ixmelia.richface.delta.settings.SettingsItem;
import com.ixmelia.richface.shared.settings.enums.ScreenTime;

import java.util.ArrayList;
import java.util.List;

public class ScreenTimeActivity extends BaseSettingsWearableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_weather_screen_time);
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> list = new ArrayList<>();
        // Items follow the enum's declaration order, because values() returns constants in that
        // order. Each item takes the constant's icon and string resource.
        for (ScreenTime time : ScreenTime.values()) {
            list.add(new EnumSettingsItem(time.getIconId(), getString(time.getResourceId()), time,
                    "SCREEN_TIME"));
        }
        settingItemListView.setSettingsItems(list);
    }

    @Override
    public void onItemClicked(SettingsItem item) {
        // The base class handles the chosen item first, and only then is the delayed close
        // scheduled.
        super.onItemClicked(item);
        finishWithDelay();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }
}
