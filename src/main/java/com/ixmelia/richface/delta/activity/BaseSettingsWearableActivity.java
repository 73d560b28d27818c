/*
 * Provides the shared list screen for the watch settings activities. onCreate inflates the
 * subclass layout and binds the list and its container. It adds a header titled by getHeaderTitle,
 * wires item clicks, and fills the list through loadSettingItems unless loadItemsOnCreateView
 * returns false. While the activity is started, each changed default shared preference key is sent
 * with its value as a one-entry DataMap through Sender. A click runs SettingsItemUtil after a
 * delay and logs an analytics event, and on Wear 2 the list appears with a circular reveal after
 * the first layout.
 */
package com.ixmelia.richface.delta.activity;

import android.animation.Animator;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.wearable.activity.WearableActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.wearable.DataMap;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.settings.SettingsItem;
import com.ixmelia.richface.delta.settings.WearableSettingListView;
import com.ixmelia.richface.delta.util.SettingsItemUtil;
import com.ixmelia.richface.delta.util.WearDeviceUtil;
import com.ixmelia.richface.shared.preference.TypeUtil;
import com.ixmelia.richface.shared.util.Sender;

import java.util.Map;

public abstract class BaseSettingsWearableActivity extends WearableActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    protected static final String TAG = "BaseSettingsWActivity";
    @BindView(R.id.settings_list)
    WearableSettingListView settingItemListView;
    @BindView(R.id.linear_layout_setting_container)
    LinearLayout linearLayoutContainer;
    protected FirebaseAnalytics mFirebaseAnalytics;

    public abstract String getHeaderTitle();

    public abstract void loadSettingItems();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the bound list and container are
        // looked up in the layout that getLayoutId supplies.
        setContentView(getLayoutId());

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        ButterKnife.bind(this);
        View view = settingItemListView.inflateHeaderView(R.layout.list_header);
        final TextView headerTitleView = view.findViewById(android.R.id.title);
        // The title is read during onCreate, so subclasses whose title depends on intent extras
        // must read them before calling super.onCreate.
        headerTitleView.setText(getHeaderTitle());

        settingItemListView.setClickListener(new WearableSettingListView.ClickListener() {
            @Override
            public void onHeaderClicked() {

            }

            @Override
            public void onItemClicked(final SettingsItem settingsItem, final int position) {
                Log.d(TAG, "onItemClicked: Setting item: " + settingsItem.title);
                BaseSettingsWearableActivity.this.onItemClicked(settingsItem);
                // The row is redrawn 600 ms after the click, which is after the 500 ms delayed
                // click action has been posted to run. This lets the row show the state that
                // action leaves behind.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        settingItemListView.getAdapter().notifyItemChanged(position);
                    }
                }, 600);
            }
        });
        // Subclasses returning false build their items in onResume instead, which rebuilds the
        // list each time the screen returns to the foreground.
        if (loadItemsOnCreateView())
            loadSettingItems();

        if (WearDeviceUtil.isWear2()) {
            linearLayoutContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first makes the reveal run once, on the first layout
                    // pass, when the list's width and height are measured.
                    linearLayoutContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    circularRevealActivity();
                }
            });
        }
    }

    @Override
    protected void onStart() {
        // The listener is registered here and removed in onStop, so only preference changes made
        // while the screen is started are forwarded.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }

    protected PendingIntent getIntent(Context context, Class activity) {
        Intent intent = new Intent(this, activity);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Log.d(TAG, "onSharedPreferenceChanged() called with: key = [" + key + "]");
        Map<String, ?> preferenceMap = sharedPreferences.getAll();
        DataMap dataMapPreference = new DataMap();
        // Only the changed key is copied out of getAll. The map gives null for a key that was
        // removed.
        TypeUtil.saveObject(dataMapPreference, key, preferenceMap.get(key));
        Sender.sendDataMap(this, dataMapPreference);
    }

    public abstract int getLayoutId();

    protected boolean loadItemsOnCreateView() {
        return true;
    }

    protected void finishWithDelay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    public void onItemClicked(final SettingsItem settingsItem) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SettingsItemUtil.onItemClicked(BaseSettingsWearableActivity.this, settingsItem);
            }
        }, 500);
        mFirebaseAnalytics.logEvent("WEAR_SELECT_ITEM", null);
    }

    protected void circularRevealActivity() {
        // The reveal grows from the list's top-right corner (x = width, y = 0). Its final radius
        // is the larger side, so a 320 by 290 list ends at radius 320.
        int cx = settingItemListView.getWidth();
        int cy = 0;

        float finalRadius = Math.max(settingItemListView.getWidth(), settingItemListView.getHeight());

        // create the animator for this view (the start radius is zero)
        Animator circularReveal = ViewAnimationUtils.createCircularReveal(settingItemListView, cx, cy, 0, finalRadius);
        circularReveal.setDuration(500);

        // make the view visible and start the animation
        settingItemListView.setVisibility(View.VISIBLE);
        circularReveal.start();
    }
}
