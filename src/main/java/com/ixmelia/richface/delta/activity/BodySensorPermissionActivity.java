/*
 * Requests the body sensors permission as soon as the screen is created, without waiting for a
 * tap, and closes the screen once it is granted. On a grant it first stores the current time under
 * "HEART_RATE_START". A denial, or any result where the single entry is not granted, leaves the
 * activity open, and onClickEnablePermission can request again.
 */
package com.ixmelia.richface.delta.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.wearable.activity.WearableActivity;
import android.util.Log;
import android.view.View;

import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.shared.preference.PreferencesUtil;

public class BodySensorPermissionActivity extends WearableActivity {

    private static final String TAG = "BodySensorPermActivity";
    /**
     * This request code lets onRequestPermissionsResult pick out the answer to this request from
     * any other.
     */
    private static final int PERMISSION_REQUEST_READ_BODY_SENSOR = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_watch_face_permission);
        // Enables Always-on
        setAmbientEnabled();


        // null is passed because the method never uses its View argument.
        onClickEnablePermission(null);
    }

    public void onClickEnablePermission(View view) {
        Log.d(TAG, "onClickEnablePermission()");
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.BODY_SENSORS},
                PERMISSION_REQUEST_READ_BODY_SENSOR);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult()");
        if (requestCode == PERMISSION_REQUEST_READ_BODY_SENSOR) {
            // Received permission result for body sensor permission.

            // Check if the only required permission has been granted
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Store when heart rate reading starts
                PreferencesUtil.savePrefs(this, "HEART_RATE_START", System.currentTimeMillis());
                BodySensorPermissionActivity.this.finish();
            }
        }
    }

}
