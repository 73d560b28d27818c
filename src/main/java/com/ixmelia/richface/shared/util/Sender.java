/*
 * Static helpers that send settings, requests and data between the phone and the watch over the
 * Wearable layer. Each method packs its payload into a DataMap, or an empty one, and gets a
 * WearConnectionHelper instance. It then hands the map to that helper's async send call along with
 * a fixed path string. The store request instead looks up nodes on a background thread and
 * launches a remote activity on each one.
 */
package com.ixmelia.richface.shared.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.wearable.intent.RemoteIntent;
import com.ixmelia.richface.shared.connection.WearConnectionHelper;
import com.ixmelia.richface.shared.preference.TypeUtil;

import java.util.Set;

public class Sender {
    /**
     * Private constructor so the class holds only static methods and cannot be instantiated from
     * outside.
     */
    private Sender() {}

    /**
     * Delegates unchanged to sendData, so both use the same path.
     */
    public static void sendDataToPhone(Context context, String key, Object value) {
        sendData(context, key, value);
    }

    /**
     * Send data to another device connected over BT
     * @param context
     * @param key of a changed <code>param</code>
     * @param value value of a changed <code>param</code>
     */
    public static void sendData(Context context, String key, Object value) {
        // The fresh map holds only this one key and value pair, so each call carries a single
        // setting.
        DataMap data = new DataMap();
        TypeUtil.saveObject(data, key, value);
        WearConnectionHelper connectionHelper = WearConnectionHelper.getInstance(true);
        connectionHelper.sendDataMapAsync(context, data, "/delta_wear_settings_data");
    }

    /**
     * Sends a map built by the caller on the same path as sendData, so several settings can go out
     * in one call.
     */
    public static void sendDataMap(Context context, DataMap dataMap) {
        WearConnectionHelper connectionHelper = WearConnectionHelper.getInstance(true);
        connectionHelper.sendDataMapAsync(context, dataMap, "/delta_wear_settings_data");
    }

    public static void startWatchFaceActionDataMap(Context context) {
        WearConnectionHelper connectionHelper = WearConnectionHelper.getInstance(true);
        // The map is empty, so the path alone tells the receiver which action is requested. The
        // same holds for every other empty-map request below.
        connectionHelper.sendMessageAsync(context, new DataMap(), "/delta_wear_start_watchface");
    }

    public static void stopWatchFaceActionDataMap(Context context) {
        WearConnectionHelper connectionHelper = WearConnectionHelper.getInstance(true);
        connectionHelper.sendMessageAsync(context, new DataMap(), "/delta_wear_stop_watchface");
    }

    public static void sendGoogleFitDataToWear(Context context, DataMap dataMap) {
        // Unlike most methods here, this one, the weather sender and the store request get the
        // helper with false rather than true. The caller's map is forwarded as given.
        WearConnectionHelper connectionHelper = WearConnectionHelper.getInstance(false);
        connectionHelper.sendMessageAsync(context, dataMap, "/delta_wear_google_fit_data");
    }

    public static void sendWeatherDataToWear(Context context, String weatherData) {
        DataMap data = new DataMap();
        // The weather text travels as one string under the key WEATHER_DATA, so the receiving side
        // has to read it with that same key.
        TypeUtil.saveObject(data, "WEATHER_DATA", weatherData);
        WearConnectionHelper connectionHelper = WearConnectionHelper.getInstance(false);
        connectionHelper.sendMessageAsync(context, data, "/delta_wear_weather_data");
    }

    public static void sendRequestForGoogleFitData(Context context) {
        DataMap data = new DataMap();
        WearConnectionHelper connectionHelper = WearConnectionHelper.getInstance(true);
        connectionHelper.sendMessageAsync(context, data, "/delta_wear_request_google_fit");
    }

    public static void sendRequestForWeatherData(Context context) {
        DataMap data = new DataMap();
        WearConnectionHelper connectionHelper = WearConnectionHelper.getInstance(true);
        connectionHelper.sendMessageAsync(context, data, "/delta_wear_request_weather");
    }

    public static void sendRequestToOpenSettingsInPhone(Context context) {
        WearConnectionHelper connectionHelper = WearConnectionHelper.getInstance(true);
        connectionHelper.sendMessageAsync(context, new DataMap(), "/delta_wear_open_settings_on_phone");
    }

    public static void sendBatterLevelRequest(Context context) {
        WearConnectionHelper connectionHelper = WearConnectionHelper.getInstance(true);
        connectionHelper.sendMessageAsync(context, new DataMap(), "/delta_wear_phone_battery_data");
    }

    public static void sendVolumeUpRequest(Context context, String msg) {
        WearConnectionHelper connectionHelper = WearConnectionHelper.getInstance(true);
        connectionHelper.sendMessageAsync(context, new DataMap(), "/delta_wearvolume_up");
    }

    public static void sendVolumeDownRequest(Context context,String msg) {
        WearConnectionHelper connectionHelper = WearConnectionHelper.getInstance(true);
        connectionHelper.sendMessageAsync(context, new DataMap(), "/delta_wearvolume_down");
    }

    public static void sendPlayPauseRequest(Context context,String msg) {
        WearConnectionHelper connectionHelper = WearConnectionHelper.getInstance(true);
        connectionHelper.sendMessageAsync(context, new DataMap(), "/delta_wearplay_pause");
    }

    public static void sendNextMusicRequest(Context context, String msg) {
        WearConnectionHelper connectionHelper = WearConnectionHelper.getInstance(true);
        connectionHelper.sendMessageAsync(context, new DataMap(), "/delta_wearnext_music");
    }

    public static void sendPrevMusicRequest(Context context, String msg) {
        WearConnectionHelper connectionHelper = WearConnectionHelper.getInstance(true);
        connectionHelper.sendMessageAsync(context, new DataMap(), "/delta_wearprev_music");
    }

    public static void sendRequestToOpenWearStore(final Context context) {
        // Node lookup and launching run on a new thread, so the calling thread is not held while
        // they finish. context is final so that the anonymous Runnable can capture it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WearConnectionHelper connectionHelper = WearConnectionHelper.getInstance(false);
                Set<Node> wearNodesWithApp = connectionHelper.getAllNodes(context);
                String appPackageName = context.getPackageName();
                String url = "market://details?id=" + appPackageName;

                // If the node set is null or empty, nothing is launched and no error is reported.
                if (wearNodesWithApp != null && !wearNodesWithApp.isEmpty()) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW)
                            .addCategory(Intent.CATEGORY_BROWSABLE)
                            .setData(Uri.parse(url));
                    for (Node node : wearNodesWithApp) {
                        // Starts the view intent on each node in turn, using the application
                        // context and no result receiver, so success on any node is not reported
                        // back.
                        RemoteIntent.startRemoteActivity(context.getApplicationContext(), intent, null, node.getId());
                    }
                }
            }
        }).start();
    }
}
