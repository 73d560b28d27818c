/*
 * Offers two rows, background color and text color, for the interactive or the ambient face as
 * chosen by the "EXTRA_INTERACTIVE" extra. Tapping a row opens the external color picker seeded
 * with the row's current color, under a request code that says which color is being edited.
 * onActivityResult then stores the picked color under the matching mode-specific key. The list is
 * built in onResume rather than in onCreate, so after returning from the picker the rows show the
 * saved colors.
 */
package com.ixmelia.richface.delta.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.settings.ColorSettingsItem;
import com.ixmelia.richface.delta.settings.PendingIntentSettingsItem;
import com.ixmelia.richface.delta.settings.SettingsItem;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.constants.ColorConstants;

import java.util.ArrayList;
import java.util.List;

import org.jraf.android.androidwearcolorpicker.app.ColorPickActivity;

public class ColorViewsActivity extends BaseSettingsWearableActivity {

  private static final String TAG = "ColorViewsActivity";
  private static final int RESULT_BG_CODE = 100;
  private static final int RESULT_TEXT_CODE = 101;
  /**
   * Set before super.onCreate because the base onCreate reads the header title, which depends on
   * this flag.
   */
  boolean interactiveColors;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    Intent intent = getIntent();
    interactiveColors = intent.getBooleanExtra("EXTRA_INTERACTIVE", false);
    super.onCreate(savedInstanceState);
    mFirebaseAnalytics.logEvent("WEAR_COLOR_VIEW_ACTIVITY", null);
  }

  @Override
  public String getHeaderTitle() {
    return getString(interactiveColors ? R.string.title_settings_interactive : R.string.title_settings_ambient);
  }

  @Override
  protected boolean loadItemsOnCreateView() {
    return false;
  }

  @Override
  public void loadSettingItems() {
    List<SettingsItem> settingsItems = new ArrayList<SettingsItem>();

    // Each row shows the saved preference color, falling back to the ColorConstants default for
    // the same key. The row's prefKey only names which color it edits; it is not the key the color
    // is stored under.
    ColorSettingsItem colorBackground =
        new ColorSettingsItem(R.drawable.ic_none, getString(R.string.title_settings_bg_color),
            "BG_COLOR_TYPE",
            PreferencesUtil.getPrefs(this,
                interactiveColors ? "BG_INTERACTIVE_COLOR" : "BG_AMBIENT_COLOR",
                    ColorConstants.getInstance().getColorByKey(this,
                            interactiveColors ? "BG_INTERACTIVE_COLOR" : "BG_AMBIENT_COLOR")),
        R.string.title_settings_bg_color, 0);
        settingsItems.add(colorBackground);

      ColorSettingsItem colorText =
              new ColorSettingsItem(R.drawable.ic_none, getString(R.string.title_settings_text_color),
                      "TEXT_COLOR_TYPE",
                      PreferencesUtil.getPrefs(this,
                              interactiveColors ? "TEXT_INTERACTIVE_COLOR" : "TEXT_AMBIENT_COLOR",
                              ColorConstants.getInstance().getColorByKey(this,
                                      interactiveColors ? "TEXT_INTERACTIVE_COLOR" : "TEXT_AMBIENT_COLOR")),
                      R.string.title_settings_text_color, 0);

      settingsItems.add(colorText);

    settingItemListView.setSettingsItems(settingsItems);
  }

  @Override
  public void onItemClicked(final SettingsItem settingsItem) {
    if (settingsItem instanceof ColorSettingsItem) {
      ColorSettingsItem colorSettingsItem = (ColorSettingsItem) settingsItem;

      // Any prefKey other than "TEXT_COLOR_TYPE" edits the background, because the default branch
      // shares the background case.
      int requestCode = RESULT_BG_CODE;
      switch (colorSettingsItem.prefKey) {
        case "BG_COLOR_TYPE":
        default:
          requestCode = RESULT_BG_CODE;
          break;
        case "TEXT_COLOR_TYPE":
          requestCode = RESULT_TEXT_CODE;
          break;
      }
      // The picker's answer returns to onActivityResult with this request code.
      startActivityForResult(
          // New builder
          new ColorPickActivity.IntentBuilder()
              // Set the previous color
              .oldColor(colorSettingsItem.colorCode)
              // Build the intent.
              .build(ColorViewsActivity.this), requestCode);
    } else if (settingsItem instanceof PendingIntentSettingsItem) {
      PendingIntentSettingsItem pendingIntentSettingsItem =
          (PendingIntentSettingsItem) settingsItem;
      try {
        pendingIntentSettingsItem.intent.send();
      } catch (PendingIntent.CanceledException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Log.d(TAG, "onActivityResult() called with: "
        + "requestCode = ["
        + requestCode
        + "], resultCode = ["
        + resultCode
        + "], data = ["
        + data
        + "]");
    switch (requestCode) {
      case RESULT_BG_CODE:
        // Any result other than RESULT_CANCELED is treated as a pick, and the color is read from
        // data.
        if (resultCode != RESULT_CANCELED) {
          int pickedColor = ColorPickActivity.getPickedColor(data);
          // Saved under the mode's key, for example BG_INTERACTIVE_COLOR in interactive mode. The
          // onResume that follows reloads the rows so the new color appears.
          PreferencesUtil.savePrefs(this, interactiveColors ? "BG_INTERACTIVE_COLOR" : "BG_AMBIENT_COLOR", pickedColor);
          Log.d(TAG, "pickedColor=" + Integer.toHexString(pickedColor));
        }
        break;
      case RESULT_TEXT_CODE:
        if (resultCode != RESULT_CANCELED) {
          int pickedColor = ColorPickActivity.getPickedColor(data);
          PreferencesUtil.savePrefs(this, interactiveColors ? "TEXT_INTERACTIVE_COLOR" : "TEXT_AMBIENT_COLOR", pickedColor);
          Log.d(TAG, "pickedColor=" + Integer.toHexString(pickedColor));
        }
        break;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // onResume also runs after the first start, so this is both the initial load and the refresh
    // after the picker returns.
    loadSettingItems();
    settingItemListView.getAdapter().notifyDataSetChanged();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_settings;
  }

}
