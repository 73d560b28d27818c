/*
 * Shows the complication choices for one face position and stores the user's pick. The launching
 * screen passes a preference key, a position id and an array of supported data types as extras.
 * onCreate reads these extras and fills complicationTypeArray, and loadSettingItems then turns the
 * entries for that position id into selectable items. A plain choice saves its enum name under the
 * preference key and closes the screen. EXTERNAL saves the same way and then opens the system
 * provider chooser; its result comes back in onActivityResult and is stored per position id before
 * the screen closes.
 */
package com.ixmelia.richface.delta.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.support.wearable.complications.ComplicationProviderInfo;
import android.util.Log;
import android.util.SparseArray;

import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.service.CoreWatchFace;
import com.ixmelia.richface.delta.settings.EnumSettingsItem;
import com.ixmelia.richface.delta.settings.SettingsItem;
import com.ixmelia.richface.delta.util.WearDeviceUtil;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;
import com.ixmelia.richface.shared.settings.enums.ComplicationType;

import java.util.ArrayList;
import java.util.List;

public class ComplicationPickerActivity extends BaseSettingsWearableActivity {

    /**
     * Tags the provider chooser launch so that onActivityResult reacts only to that result.
     */
    private static final int PROVIDER_CHOOSER_REQUEST_CODE = 1_000;
    /**
     * Position id from the launching intent, or -1 when the extra is absent. It indexes
     * complicationTypeArray, is passed as the complication id to the chooser, and is appended to
     * the provider-name preference key.
     */
    private int complicationPositionId;
    /**
     * Data types that are handed unchanged to the provider chooser.
     */
    private int[] supportedTypes;
    /**
     * The single preference key that every item on this screen writes its choice under.
     */
    private String complicationPositionPref;
    /**
     * Choice lists keyed by ComplicationPosition ordinal; loadComplicationTypes fills them before
     * the list is built.
     */
    private SparseArray<ComplicationType[]> complicationTypeArray = new SparseArray<>();

    /**
     * Stores one array per position. All four positions currently receive the same list, chosen
     * only by whether the device runs Wear 2.
     */
    public void loadComplicationTypes() {
        complicationTypeArray.put(ComplicationPosition.TOP.ordinal(), getComplicationTypes(ComplicationPosition.TOP));
        complicationTypeArray.put(ComplicationPosition.LEFT.ordinal(), getComplicationTypes(ComplicationPosition.LEFT));
        complicationTypeArray.put(ComplicationPosition.RIGHT.ordinal(), getComplicationTypes(ComplicationPosition.RIGHT));
        complicationTypeArray.put(ComplicationPosition.BOTTOM.ordinal(), getComplicationTypes(ComplicationPosition.BOTTOM));
    }

    private ComplicationType[] getComplicationTypes(ComplicationPosition position) {
        switch (position) {
            case TOP:
            case RIGHT:
            case LEFT:
            case BOTTOM:
                // On Wear 2 devices the list starts with EXTERNAL and has 22 entries. Otherwise
                // the 21-entry list without EXTERNAL is used.
                return WearDeviceUtil.isWear2() ? getComplicationTypesForWear20() : getComplicationTypesForWear10();
            default:
                return getComplicationTypesForWear10();
        }
    }

    /**
     * Array order is the order the items appear on screen, with NONE kept last.
     */
    @NonNull
    private ComplicationType[] getComplicationTypesForWear20() {
        return new ComplicationType[]{
            ComplicationType.EXTERNAL,
            ComplicationType.WEATHER,
            ComplicationType.FIT_STEPS,
            ComplicationType.FIT_WALKING,
            ComplicationType.FIT_RUNNING,
            ComplicationType.FIT_BIKING,
            ComplicationType.FIT_DISTANCE,
            ComplicationType.FIT_CALORIES,
            ComplicationType.FIT_STATS,
            ComplicationType.WATER_COUNTER,
            ComplicationType.COFFEE_COUNTER,
            ComplicationType.HEART_RATE,
            ComplicationType.BUILT_IN_STEPS,
            ComplicationType.TIMER,
            ComplicationType.ALARM,
            ComplicationType.FLASHLIGHT,
            ComplicationType.STOPWATCH_2,
            ComplicationType.MAP,
            ComplicationType.FIND_PHONE,
            ComplicationType.KEEP,
            ComplicationType.TRANSLATE,
            ComplicationType.NONE
        };
    }

    @NonNull
    private ComplicationType[] getComplicationTypesForWear10() {
        return new ComplicationType[]{
            ComplicationType.WEATHER,
            ComplicationType.FIT_STEPS,
            ComplicationType.FIT_WALKING,
            ComplicationType.FIT_RUNNING,
            ComplicationType.FIT_BIKING,
            ComplicationType.FIT_DISTANCE,
            ComplicationType.FIT_CALORIES,
            ComplicationType.FIT_STATS,
            ComplicationType.WATER_COUNTER,
            ComplicationType.COFFEE_COUNTER,
            ComplicationType.HEART_RATE,
            ComplicationType.BUILT_IN_STEPS,
            ComplicationType.TIMER,
            ComplicationType.ALARM,
            ComplicationType.FLASHLIGHT,
            ComplicationType.STOPWATCH_2,
            ComplicationType.MAP,
            ComplicationType.FIND_PHONE,
            ComplicationType.KEEP,
            ComplicationType.TRANSLATE,
            ComplicationType.NONE
        };
    }

    @NonNull
    private ComplicationType[] getComplicationTypesForBottomWear10() {
        return new ComplicationType[]{
            ComplicationType.WEATHER,
            ComplicationType.WATER_COUNTER,
            ComplicationType.COFFEE_COUNTER
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lists are built and the extras read before super.onCreate. This way the fields that
        // loadSettingItems reads are already in place if the base setup builds the list.
        loadComplicationTypes();
        complicationPositionPref = getIntent().getStringExtra("EXTRA_COMPLICATION_POSITION_PREF");
        complicationPositionId = getIntent().getIntExtra("EXTRA_COMPLICATION_POSITION_ID", -1);
        supportedTypes = getIntent().getIntArrayExtra("EXTRA_COMPLICATION_SUPPORTED_TYPES");
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics.logEvent("WEAR_COMPLICATION_PICK_ACTIVITY", null);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_settings_complication_choose);
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> settingsItems = new ArrayList<>();
        // Each entry becomes one item bound to complicationPositionPref. All items here share one
        // key, so a click overwrites the earlier choice for this position.
        for (ComplicationType item :complicationTypeArray.get(complicationPositionId)) {
            // EXTERNAL is offered only on Wear 2 devices, whichever list supplied it.
            if (ComplicationType.EXTERNAL.equals(item)) {
                if (!WearDeviceUtil.isWear2()) {
                    continue;
                }
            }
            EnumSettingsItem complicationItem = new EnumSettingsItem(item.getIconId(), getString(item.getResourceId()), item, complicationPositionPref);
            settingsItems.add(complicationItem);
        }
        settingItemListView.setSettingsItems(settingsItems);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result or any other request code leaves this screen open, so the user can
        // pick again.
        if (requestCode == PROVIDER_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
            ComplicationProviderInfo complicationProviderInfo = data.getParcelableExtra("android.support.wearable.complications.EXTRA_PROVIDER_INFO");
            Log.d("BaseSettingsWActivity", "Selected Provider: " + complicationProviderInfo);
            Log.d("BaseSettingsWActivity", "complicationPositionId: " + complicationPositionId);
            // Example: with position id 2 the provider name is saved under
            // "EXTRA_COMPLICATION_PROVIDER_NAME_2". When the result carries no provider info, the
            // label string of NONE is stored under that key instead.
            if (complicationProviderInfo != null) {
                PreferencesUtil.savePrefs(this, "EXTRA_COMPLICATION_PROVIDER_NAME_" + complicationPositionId, complicationProviderInfo.providerName);
            } else {
                PreferencesUtil.savePrefs(this, "EXTRA_COMPLICATION_PROVIDER_NAME_" + complicationPositionId, getString(ComplicationType.NONE.getResourceId()));
            }
            finish();
        }
    }

    @Override
    public void onItemClicked(SettingsItem settingsItem) {
        if (settingsItem instanceof EnumSettingsItem) {
            EnumSettingsItem enumSettingsItem = (EnumSettingsItem) settingsItem;
            Log.d("BaseSettingsWActivity", "onItemClicked() called with: settingsItem = [" + enumSettingsItem.prefKey + "]");
            // The choice is saved before branching, so EXTERNAL stays saved even if the provider
            // chooser is then cancelled.
            PreferencesUtil.savePrefs(this, enumSettingsItem.prefKey, enumSettingsItem.anEnum.toString());
            if (enumSettingsItem.anEnum instanceof ComplicationType) {
                ComplicationType item = (ComplicationType) enumSettingsItem.anEnum;
                if (ComplicationType.EXTERNAL.equals(item)) {

                    Context context = getApplicationContext();
                    // The chooser targets CoreWatchFace with the position id as the complication
                    // id, so the chosen provider is bound to that slot of the face.
                    ComponentName componentName = new ComponentName(context, CoreWatchFace.class);
                    Intent intent = ComplicationHelperActivity.createProviderChooserHelperIntent(
                        getApplicationContext(),
                        componentName,
                        complicationPositionId,
                        supportedTypes);
                    startActivityForResult(intent, PROVIDER_CHOOSER_REQUEST_CODE);
                } else {
                    // Plain choices need no further step, so the screen closes through the base
                    // class delay.
                    finishWithDelay();
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }
}
