/*
 * Top-level color menu with two rows that each open ColorViewsActivity, one with EXTRA_INTERACTIVE
 * true and one with false. onItemClicked is not overridden, so a tap goes through the base class's
 * delayed SettingsItemUtil handling. Items are built in onResume rather than in onCreate.
 */
package com.ixmelia.richface.delta.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.settings.PendingIntentSettingsItem;
import com.ixmelia.richface.delta.settings.SettingsItem;

import java.util.ArrayList;
import java.util.List;

public class ColorsActivity extends BaseSettingsWearableActivity {

  private static final String TAG = "ColorsActivity";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mFirebaseAnalytics.logEvent("WEAR_COLOR_ACTIVITY", null);
  }

  @Override
  protected boolean loadItemsOnCreateView() {
    return false;
  }

  @Override
  public String getHeaderTitle() {
    return getString(R.string.title_settings_colors);
  }

  @Override
  public void loadSettingItems() {
    List<SettingsItem> settingsItems = new ArrayList<SettingsItem>();

    Intent intentInteractiveColor = new Intent(this, ColorViewsActivity.class)
        .putExtra("EXTRA_INTERACTIVE", true);

    Intent intentAmbientColor = new Intent(this, ColorViewsActivity.class)
        .putExtra("EXTRA_INTERACTIVE", false);

    // Request codes 0 and 1 keep the two PendingIntents apart. The intents differ only in extras,
    // which PendingIntent matching ignores, so with equal codes FLAG_CANCEL_CURRENT would cancel
    // the interactive intent when the ambient one is created.
    PendingIntentSettingsItem pendingIntentSettingsItemInteractive =
        new PendingIntentSettingsItem(R.drawable.ic_settings_interactive,
            getString(R.string.title_settings_interactive),
            PendingIntent.getActivity(this, 0, intentInteractiveColor,
                PendingIntent.FLAG_CANCEL_CURRENT), "KEY_INTERACTIVE");
    settingsItems.add(pendingIntentSettingsItemInteractive);

    PendingIntentSettingsItem pendingIntentSettingsItemAmbient =
        new PendingIntentSettingsItem(R.drawable.ic_settings_ambient,
            getString(R.string.title_settings_ambient),
            PendingIntent.getActivity(this, 1, intentAmbientColor,
                PendingIntent.FLAG_CANCEL_CURRENT), "KEY_AMBIENT");
    settingsItems.add(pendingIntentSettingsItemAmbient);

    settingItemListView.setSettingsItems(settingsItems);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Each resume rebuilds both PendingIntents, and FLAG_CANCEL_CURRENT cancels the previous ones
    // as they are replaced.
    loadSettingItems();
    settingItemListView.getAdapter().notifyDataSetChanged();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_settings;
  }

}
