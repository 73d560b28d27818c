/*
 * Lists the four complication positions of the face. Each item opens ComplicationPickerActivity
 * with that position's preference key, position id and supported data types. The list is built in
 * onResume rather than on view creation, so every return from the picker recreates the items and
 * refreshes the adapter.
 */
package com.ixmelia.richface.delta.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.settings.PendingIntentSettingsItem;
import com.ixmelia.richface.delta.settings.SettingsItem;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;

import java.util.ArrayList;
import java.util.List;

public class ComplicationsActivity extends BaseSettingsWearableActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics.logEvent("WEAR_COMPLICATION_ACTIVITY", null);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_settings_complications);
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> settingsItems = new ArrayList<>();
        // Each item passes its preference key both into the picker intent and to the item itself:
        // "0" for top, "1" for right, "2" for bottom and "3" for left. The position ids are the
        // ComplicationPosition ordinals, and the top slot shares the side slots' type list.
        PendingIntentSettingsItem topComplication = new PendingIntentSettingsItem(R.drawable.ic_settings_top_complication, getString(R.string.title_settings_top_complication),
                getPendingIntent(0, "0", ComplicationPosition.TOP.ordinal(), getSupportedTypesLeftRightPosition()), "0");
        settingsItems.add(topComplication);

        PendingIntentSettingsItem leftComplication = new PendingIntentSettingsItem(R.drawable.ic_settings_left_complication, getString(R.string.title_settings_left_complication),
                getPendingIntent(2, "3", ComplicationPosition.LEFT.ordinal(), getSupportedTypesLeftRightPosition()), "3");
        settingsItems.add(leftComplication);

        PendingIntentSettingsItem rightComplication = new PendingIntentSettingsItem(R.drawable.ic_settings_right_complication, getString(R.string.title_settings_right_complication),
                getPendingIntent(1, "1", ComplicationPosition.RIGHT.ordinal(), getSupportedTypesLeftRightPosition()), "1");
        settingsItems.add(rightComplication);

        // The bottom slot gets a shorter type list than the other three positions.
        PendingIntentSettingsItem bottomComplication = new PendingIntentSettingsItem(R.drawable.ic_settings_bottom_complication, getString(R.string.title_settings_bottom_complication),
                getPendingIntent(3, "2", ComplicationPosition.BOTTOM.ordinal(), getSupportedTypesBottomPosition()), "2");
        settingsItems.add(bottomComplication);
        settingItemListView.setSettingsItems(settingsItems);
    }

    private int[] getAllSupportedTypes() {
        return new int[]{5, 4, 3, 7, 6, 2};
    }

    private int[] getSupportedTypesLeftRightPosition() {
        return new int[]{5, 3, 6, 7, 2};
    }

    private int[] getSupportedTypesBottomPosition() {
        return new int[]{3, 6, 7, 2};
    }


    /**
     * Each position uses its own request code: 0 top, 1 right, 2 left, 3 bottom. Intents that
     * differ only in extras would otherwise resolve to one shared PendingIntent.
     * FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same code, so the extras are
     * always current.
     */
    private PendingIntent getPendingIntent(int requestCode, String complicationPositionPref, int complicationPositionId, int[] supportedTypes) {
        Intent intent = new Intent(this, ComplicationPickerActivity.class);
        intent.putExtra("EXTRA_COMPLICATION_POSITION_PREF", complicationPositionPref);
        intent.putExtra("EXTRA_COMPLICATION_POSITION_ID", complicationPositionId);
        intent.putExtra("EXTRA_COMPLICATION_SUPPORTED_TYPES", supportedTypes);
        return PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }


    /**
     * Because loadItemsOnCreateView returns false, the first build of the list also happens here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadSettingItems();
        settingItemListView.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected boolean loadItemsOnCreateView() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }
}
