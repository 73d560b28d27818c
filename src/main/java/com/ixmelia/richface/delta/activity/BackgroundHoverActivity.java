/*
 * Shows one selectable row per background hover type and closes the screen shortly after a pick.
 * Each row carries its enum value and the "BG_HOVER_NUMBER" key, and the base class click handling
 * acts on the chosen row.
 */
package com.ixmelia.richface.delta.activity;

import android.content.SharedPreferences;

import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.settings.EnumSettingsItem;
import com.ixmelia.richface.delta.settings.SettingsItem;
import com.ixmelia.richface.shared.settings.enums.BgHoverTypes;

import java.util.ArrayList;
import java.util.List;

public class BackgroundHoverActivity extends BaseSettingsWearableActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

   @Override
   public String getHeaderTitle() {
      return getString(R.string.title_settings_background_type);
   }

   @Override
   public void loadSettingItems() {
      List<SettingsItem> settingsItems = new ArrayList<SettingsItem>();
      // Rows follow the enum's declaration order, so a new BgHoverTypes value adds a row with no
      // other change.
      for (BgHoverTypes bgHoverType : BgHoverTypes.values())
         settingsItems.add(new EnumSettingsItem(bgHoverType.getDrawableId(), getString(bgHoverType.getResourceId()), bgHoverType, "BG_HOVER_NUMBER"));
      settingItemListView.setSettingsItems(settingsItems);
   }

   @Override
   public void onItemClicked(final SettingsItem settingsItem) {
      super.onItemClicked(settingsItem);
      // Both the base click action and this finish are posted with a 500 ms delay, and the finish
      // is posted second, so it runs after that action.
      finishWithDelay();
   }

   @Override
   public int getLayoutId() {
      return R.layout.activity_settings;
   }

}
