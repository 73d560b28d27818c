/*
 * Refreshes weather in one of two ways: a one-time local UpdateWeatherService run, or a request
 * sent to the phone through Sender. startJobNow goes through updateWeatherData, which picks a path
 * from the Wear 2 check, Play Store presence on the phone and network state.
 * retrieveDataFromWearDevice skips those checks and always starts the local run.
 */
package com.ixmelia.richface.delta.job;

import android.content.Context;
import android.util.Log;

import com.ixmelia.richface.delta.util.WearDeviceUtil;
import com.ixmelia.richface.shared.device.DeviceUtil;
import com.ixmelia.richface.shared.util.Sender;
import com.ixmelia.richface.shared.weather.service.UpdateWeatherService;

public class WeatherUpdateJobManager {
    public static final String TAG = "WeatherUpdateJobManager";

    private static void sendRequestUpdateWeatherAction(Context context) {
        Log.d(TAG, "Send weather request to the phone.");
        Sender.sendRequestForWeatherData(context);
    }


    public static void startJobNow(Context context) {
        updateWeatherData(context);
    }


    public static void retrieveDataFromWearDevice() {
        UpdateWeatherService.startOneTime(false);
    }

    private static void updateWeatherData(Context context) {
        Log.d(TAG, "updateWeatherData: ");

        if (WearDeviceUtil.isWear2()) {
            if (WearDeviceUtil.isPlayStoreOnPhone(context)) {
                // With the Play Store on the phone, the local run starts only when
                // DeviceUtil.isConnect returns true. Otherwise the request goes to the phone.
                if (DeviceUtil.isConnect(context)) {
                    Log.d(TAG, "Network connected or no connected nodes. Start local weather update.");
                    UpdateWeatherService.startOneTime(false);
                } else {
                    sendRequestUpdateWeatherAction(context);
                }
            } else {
                Log.d(TAG, "Update weather for iphone users");
                UpdateWeatherService.startOneTime(false);
            }
        } else {
            // Watches that are not Wear 2 always ask the phone.
            sendRequestUpdateWeatherAction(context);
        }
    }

}
