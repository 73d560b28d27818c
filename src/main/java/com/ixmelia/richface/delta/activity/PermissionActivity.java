/*
 * Requests fine location as soon as it is created. Once that is granted, it triggers a weather
 * data fetch through WeatherUpdateJobManager and closes. If the request is denied the activity
 * stays open, and onClickEnablePermission can be called again to re-send the request.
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
import com.ixmelia.richface.delta.job.WeatherUpdateJobManager;

public class PermissionActivity extends WearableActivity {

    private static final String TAG = "PermissionActivity";

    /**
     * Id to identify a location permission request.
     */
    private static final int PERMISSION_REQUEST_READ_LOCATION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_face_permission);
        setAmbientEnabled();

        // Passes null because the view argument is not used.
        onClickEnablePermission(null);
    }

    public void onClickEnablePermission(View view) {
        Log.d(TAG, "onClickEnablePermission()");
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                PERMISSION_REQUEST_READ_LOCATION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult()");
        // Finishes only when this request code returns exactly one result and that result is
        // granted. A denial, or an empty result from a cancelled dialog, leaves the screen open.
        if (requestCode == PERMISSION_REQUEST_READ_LOCATION && grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            WeatherUpdateJobManager.retrieveDataFromWearDevice();
            finish();
        }
    }

}
