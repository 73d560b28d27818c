/*
 * Offers one selectable row for each HandTypes constant, drawn with its own drawable and tagged
 * with the HANDS_TYPE key. After a choice the screen closes through the base settings activity's
 * delayed finish.
 */
package com.ixmelia.richface.delta.activity;

import android.os.Bundle;

import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.settings.EnumSettingsItem;
import com.ixmelia.richface.delta.settings.SettingsItem;
import com.ixmelia.richface.shared.settings.enums.HandTypes;

import java.util.ArrayList;
import java.util.List;

public class HandsTypeActivity extends BaseSettingsWearableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getHeaderTitle() {
    	return getString(R.string.title_hands_type);
	}
	
	@Override
	public void loadSettingItems() {
        List<SettingsItem> items = new ArrayList<SettingsItem>();
        
        for (HandTypes item : HandTypes.values()) {
        	// Each row carries the enum constant itself along with its drawable and label, and the
        	// HANDS_TYPE key links the choice to that setting.
        	items.add(new EnumSettingsItem(item.getDrawableId(), getString(item.getResourceId()), item, "HANDS_TYPE"));
        }

        settingItemListView.setSettingsItems(items);
	}
	
	@Override
	public void onItemClicked(SettingsItem settingsItem) {
		super.onItemClicked(settingsItem);
		// Closing after super lets the base class act on the pick before the screen goes away.
		finishWithDelay();
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_settings;
	}
}
