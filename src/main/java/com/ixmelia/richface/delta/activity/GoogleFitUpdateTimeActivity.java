/*
 * Shows one selectable row for each GoogleFitUpdateTime constant, each tagged with the
 * GOOGLE_UPDATE_TIME key, and closes the screen after a pick. The list view, the analytics
 * instance, click handling and the delayed finish all come from BaseSettingsWearableActivity.
 */
package com.ixmelia.richface.delta.activity;

import android.os.Bundle;

import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.settings.EnumSettingsItem;
import com.ixmelia.richface.delta.settings.SettingsItem;
import com.ixmelia.richface.shared.settings.enums.GoogleFitUpdateTime;

import java.util.ArrayList;
import java.util.List;

public class GoogleFitUpdateTimeActivity extends BaseSettingsWearableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs a screen event with no parameters through the inherited Firebase Analytics
        // instance.
        mFirebaseAnalytics.logEvent("WEAR_GOOGLE_FIT_UPDATE_ACT", null);
    }

    @Override
	public String getHeaderTitle() {
    	return getString(R.string.title_google_update_time);
	}
	
	@Override
	public void loadSettingItems() {
        List<SettingsItem> items = new ArrayList<SettingsItem>();
        
        for (GoogleFitUpdateTime item : GoogleFitUpdateTime.values()) {
        	// values() returns constants in declaration order, so rows appear in that order, each
        	// with its icon, label and the constant itself.
        	items.add(new EnumSettingsItem(item.getIconId(), getString(item.getResourceId()), item, "GOOGLE_UPDATE_TIME"));
        }

        settingItemListView.setSettingsItems(items);
	}
	
	@Override
	public void onItemClicked(SettingsItem settingsItem) {
		super.onItemClicked(settingsItem);
		// super acts on the selection first, then the screen closes after the base class's delay.
		finishWithDelay();
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_settings;
	}
}
