/*
 * Lists every preset color and saves the chosen one for either the interactive or the ambient
 * face. The mode comes from the boolean "EXTRA_INTERACTIVE" extra, which is false when absent. A
 * pick stores the preset's ordinal in the shared ConfigData and in the preference, then closes the
 * screen after a delay. onItemClicked replaces the base handling, so no SettingsItemUtil action or
 * click analytics event runs here.
 */
package com.ixmelia.richface.delta.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.settings.ColorSettingsItem;
import com.ixmelia.richface.delta.settings.SettingsItem;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.PresetColor;

import java.util.ArrayList;
import java.util.List;

public class ColorListPickerActivity extends BaseSettingsWearableActivity
    implements SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * The flag is read from the intent before super.onCreate, because the base onCreate calls
   * loadSettingItems, which picks the pref key from this flag.
   */
  boolean interactiveColors;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    Intent intent = getIntent();
    interactiveColors = intent.getBooleanExtra("EXTRA_INTERACTIVE", false);

    super.onCreate(savedInstanceState);
    mFirebaseAnalytics.logEvent("WEAR_COLOR_PICKER_ACTIVITY", null);
  }

  @Override
  public String getHeaderTitle() {
    return getString(R.string.title_settings_background_colors);
  }

  @Override
  public void loadSettingItems() {
    List<SettingsItem> settingsItems = new ArrayList<SettingsItem>();
    for (PresetColor presetColor : PresetColor.values()) {

      // The preset's ordinal is stored as enumOrderId, and onItemClicked maps it back through
      // getPresetColorById. The pref key sends the choice to either the interactive or the ambient
      // preset.
      ColorSettingsItem settingsItem = new ColorSettingsItem(R.drawable.ic_none,
              getString(presetColor.getResourceId()),
              interactiveColors ? "BG_PRESET_INTERACTIVE_COLOR" : "BG_PRESET_AMBIENT_COLOR",
              presetColor.getProgressColor(), presetColor.getResourceId(), presetColor.ordinal());
      settingsItems.add(settingsItem);
    }

    settingItemListView.setSettingsItems(settingsItems);
  }

  @Override
  public void onItemClicked(final SettingsItem settingsItem) {
    // Other item types are ignored, and no delayed finish happens for them.
    if (settingsItem instanceof ColorSettingsItem) {
      ColorSettingsItem colorSettingsItem = (ColorSettingsItem) settingsItem;

      PresetColor presetColor = PresetColor.getPresetColorById(colorSettingsItem.enumOrderId);
      if (interactiveColors) {
        // The in-memory config and the preference both store the preset ordinal, not a color
        // value, apart from the picked background colours.
        ConfigData.get().presetColor = presetColor.ordinal();
      } else {
        ConfigData.get().presetAmbientColor = presetColor.ordinal();
      }

      // The value is saved under the row's own prefKey, so one path serves both modes. For
      // example, an interactive pick of the preset with ordinal 3 stores 3 under
      // BG_PRESET_INTERACTIVE_COLOR.
      PreferencesUtil.savePrefs(this, colorSettingsItem.prefKey, presetColor.ordinal());
      finishWithDelay();
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_settings;
  }

}
