/*
 * Builds the watch's Fit settings list: four rows, each opening another settings activity through
 * getIntent. Two of the rows also carry a preference key, ACCOUNT_EMAIL and GOOGLE_UPDATE_TIME.
 * onResume builds the list, and loadItemsOnCreateView answers false to the base class.
 */
package com.ixmelia.richface.delta.activity;

import android.os.Bundle;

import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.settings.PendingIntentSettingsItem;
import com.ixmelia.richface.delta.settings.SettingsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Google Fit settings on the watch: sign-in, goals, update time and opening Fit on the phone.
 */
public class WearGoogleFitActivity extends BaseSettingsWearableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs one analytics event per creation through the base class's Firebase instance.
        mFirebaseAnalytics.logEvent("WEAR_GOOGLE_FIT_ACTIVITY", null);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_settings_google_fit);
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> list = new ArrayList<>();
        // The fourth argument names a preference key. The goals row and the open-on-phone row pass
        // null.
        list.add(new PendingIntentSettingsItem(R.drawable.ic_settings_google_sign_in,
                getString(R.string.settings_title_google_sign_in), getIntent(this, GoogleSignInActivity.class),
                "ACCOUNT_EMAIL"));
        list.add(new PendingIntentSettingsItem(R.drawable.ic_settings_steps,
                getString(R.string.title_settings_google_fit_goals), getIntent(this, GoogleFitGoalsActivity.class), null));
        list.add(new PendingIntentSettingsItem(R.drawable.ic_settings_screen_time_default,
                getString(R.string.title_google_update_time), getIntent(this, GoogleFitUpdateTimeActivity.class),
                "GOOGLE_UPDATE_TIME"));
        list.add(new PendingIntentSettingsItem(R.drawable.ic_settings_phone_settings,
                getString(R.string.settings_title_open_fit_on_phone), getIntent(this, GoogleFitOpenOnPhoneActivity.class), null));
        settingItemListView.setSettingsItems(list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on return so the account and update time chosen in the screens it opens show.
        loadSettingItems();
    }

    @Override
    protected boolean loadItemsOnCreateView() {
        // Answers false to the base class; onResume is where this screen's items are built.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }
}
