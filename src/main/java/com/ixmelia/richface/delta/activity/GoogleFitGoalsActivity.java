/*
 * Shows a menu of six fitness goals. Each item opens GoogleFitGoalsEditActivity for one goal
 * preference key. Items are built in onResume rather than on view creation, so returning from an
 * edit rebuilds the list and refreshes the adapter, letting the items reflect the change.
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

public class GoogleFitGoalsActivity extends BaseSettingsWearableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics.logEvent("WEAR_GOALS_ACTIVITY", null);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_settings_google_fit_goals);
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> settingsItems = new ArrayList<>();
        // Each goal gets its own request code, 0 to 5, because the intents differ only in their
        // GOALS_PREF extra and would otherwise share one PendingIntent. FLAG_CANCEL_CURRENT makes
        // each rebuild replace the earlier one with fresh extras. Each item's own key matches the
        // extra it sends.
        PendingIntentSettingsItem steps = new PendingIntentSettingsItem(R.drawable.ic_settings_steps, getString(R.string.title_steps),
                PendingIntent.getActivity(this, 0, getIntent("KEY_GOALS_STEPS"), PendingIntent.FLAG_CANCEL_CURRENT), "KEY_GOALS_STEPS");
        settingsItems.add(steps);

        PendingIntentSettingsItem walking = new PendingIntentSettingsItem(R.drawable.ic_settings_walking, getString(R.string.title_walking),
                PendingIntent.getActivity(this, 1, getIntent("KEY_GOALS_WALKING"), PendingIntent.FLAG_CANCEL_CURRENT), "KEY_GOALS_WALKING");
        settingsItems.add(walking);

        PendingIntentSettingsItem running = new PendingIntentSettingsItem(R.drawable.ic_settings_running, getString(R.string.title_running),
                PendingIntent.getActivity(this, 2, getIntent("KEY_GOALS_RUNNING"), PendingIntent.FLAG_CANCEL_CURRENT), "KEY_GOALS_RUNNING");
        settingsItems.add(running);

        PendingIntentSettingsItem biking = new PendingIntentSettingsItem(R.drawable.ic_settings_biking, getString(R.string.title_biking),
                PendingIntent.getActivity(this, 3, getIntent("KEY_GOALS_BIKING"), PendingIntent.FLAG_CANCEL_CURRENT), "KEY_GOALS_BIKING");
        settingsItems.add(biking);

        PendingIntentSettingsItem distance = new PendingIntentSettingsItem(R.drawable.ic_settings_distance, getString(R.string.title_distance),
                PendingIntent.getActivity(this, 4, getIntent("KEY_GOALS_DISTANCE"), PendingIntent.FLAG_CANCEL_CURRENT), "KEY_GOALS_DISTANCE");
        settingsItems.add(distance);

        PendingIntentSettingsItem calories = new PendingIntentSettingsItem(R.drawable.ic_settings_calories, getString(R.string.title_calories),
                PendingIntent.getActivity(this, 5, getIntent("KEY_GOALS_CALORIES"), PendingIntent.FLAG_CANCEL_CURRENT), "KEY_GOALS_CALORIES");
        settingsItems.add(calories);
        settingItemListView.setSettingsItems(settingsItems);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadSettingItems();
        settingItemListView.getAdapter().notifyDataSetChanged();
    }

    /**
     * This overload takes a goal key and returns an edit intent that carries the key as
     * "GOALS_PREF". Activity.getIntent() without arguments is unaffected.
     */
    private Intent getIntent(String id) {
        Intent intent = new Intent(this, GoogleFitGoalsEditActivity.class);
        intent.putExtra("GOALS_PREF", id);
        return intent;
    }
    /**
     * Returning false leaves the first build of the list to onResume.
     */
    @Override
    protected boolean loadItemsOnCreateView() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }
}
