/*
 * Asks the paired phone to open Google Fit. Tapping either the text or the icon logs an analytics
 * event and sends a message on a fixed path. It then shows the platform's open-on-phone animation
 * and closes the screen.
 */
package com.ixmelia.richface.delta.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.activity.ConfirmationActivity;
import android.support.wearable.activity.WearableActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.wearable.DataMap;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.shared.connection.WearConnectionHelper;

public class GoogleFitOpenOnPhoneActivity extends WearableActivity {

    private static final String TAG = "GoogleFitOpenOnPhoneActivity";
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_fit_open_phone);
        ButterKnife.bind(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }


    /**
     * Both views share this one handler, so they behave the same.
     */
    @OnClick({R.id.txt_google_fit_open_on_phone, R.id.img_google_icon})
    public void openOnPhone() {
        mFirebaseAnalytics.logEvent("WEAR_GOOGLE_FIT_OPEN_PHONE", null);
        // The message carries an empty DataMap, so only its path identifies it. It is sent
        // asynchronously, and the screen closes without waiting for delivery.
        WearConnectionHelper.getInstance(true).sendMessageAsync(this, new DataMap(), "/delta_wear_open_google_fit_on_phone");
        // The confirmation is started before finish, so the animation appears as this screen goes
        // away.
        Intent intent = new Intent(this, ConfirmationActivity.class);
        intent.putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE,
                ConfirmationActivity.OPEN_ON_PHONE_ANIMATION);
        startActivity(intent);
        finish();
    }
}
