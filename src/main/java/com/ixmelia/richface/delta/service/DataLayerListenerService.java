/*
 * Handles what the paired device sends over the Wearable Data Layer. Data items on the settings
 * path are copied key by key into local preferences and announced on EventBus. Messages are
 * dispatched by path: they store weather or Fit data, start the update services, open an activity
 * or press a media control. Each handled path runs one action, and unknown paths are ignored.
 */
package com.ixmelia.richface.delta.service;

import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;
import android.view.KeyEvent;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;
import com.google.gson.Gson;
import com.ixmelia.richface.delta.activity.GoogleFitActivity;
import com.ixmelia.richface.delta.activity.MainActivity;
import com.ixmelia.richface.delta.event.OnSettingsChangeEvent;
import com.ixmelia.richface.shared.fit.FitnessDataSummary;
import com.ixmelia.richface.shared.fit.service.GoogleFitUpdateService;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.constants.CommonConstants;
import com.ixmelia.richface.shared.weather.model.CurrentWeatherData;
import com.ixmelia.richface.shared.weather.service.UpdateWeatherService;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Takes in what the other device sends over the Wearable Data Layer on the paths of Sender: the
 * settings of either device, the weather and Fit data the phone fetched for the watch, and the
 * watch's requests to the phone (updates, screens to open, the player buttons).
 */
public class DataLayerListenerService extends WearableListenerService {
    private static final String TAG = "DataLayerListener";
    /**
     * This path is defined here rather than in CommonConstants, and a message must carry exactly
     * this string to open GoogleFitActivity.
     */
    private static final String OPEN_GOOGLE_FIT_ON_PHONE_PATH = "/delta_wear_open_google_fit_on_phone";

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        // Deleted items and items on other paths are skipped; only changed settings items are
        // read.
        for (DataEvent event : dataEvents) {
            if (event.getType() == DataEvent.TYPE_CHANGED
                    && CommonConstants.SETTINGS_DATA_PATH.equals(event.getDataItem().getUri().getPath())) {
                saveSettings(DataMapItem.fromDataItem(event.getDataItem()).getDataMap());
            }
        }
    }

    /**
     * Saves each key under its own name and type, as the settings screens store them (a running
     * watch face's settings listener then refreshes ConfigData), and tells an open MainFragment.
     */
    private void saveSettings(DataMap dataMap) {
        // Values of types other than these four, such as floats or arrays, are not saved.
        for (String key : dataMap.keySet()) {
            Object value = dataMap.get(key);
            if (value instanceof Boolean) {
                PreferencesUtil.savePrefs(this, key, (Boolean) value);
            } else if (value instanceof Integer) {
                PreferencesUtil.savePrefs(this, key, (Integer) value);
            } else if (value instanceof Long) {
                PreferencesUtil.savePrefs(this, key, (Long) value);
            } else if (value instanceof String) {
                PreferencesUtil.savePrefs(this, key, (String) value);
            }
        }
        // The posted list names every key of the item, saved or not, so subscribers can tell which
        // settings arrived.
        EventBus.getDefault().post(new OnSettingsChangeEvent(new ArrayList<>(dataMap.keySet())));
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        Log.d(TAG, "onMessageReceived: " + messageEvent.getPath() + " from " + messageEvent.getSourceNodeId());
        switch (messageEvent.getPath()) {
            case CommonConstants.WEATHER_DATA_PATH:
                // The weather arrives as a JSON string under the key "WEATHER_DATA" and is parsed
                // into CurrentWeatherData before it is stored.
                String weather = DataMap.fromByteArray(messageEvent.getData()).get("WEATHER_DATA");
                UpdateWeatherService.storeWeather(this, new Gson().fromJson(weather, CurrentWeatherData.class));
                break;
            case CommonConstants.GOOGLE_FIT_DATA_PATH:
                // Fit data follows the same pattern: a JSON string under FIT_DATA_FROM_PHONE,
                // parsed into FitnessDataSummary.
                String fit = DataMap.fromByteArray(messageEvent.getData()).get(CommonConstants.FIT_DATA_FROM_PHONE);
                GoogleFitUpdateService.storeSummary(this, new Gson().fromJson(fit, FitnessDataSummary.class));
                break;
            case CommonConstants.REQUEST_WEATHER_PATH:
                // A request from the other device starts a one-time weather update on this one.
                UpdateWeatherService.startOneTime(true);
                break;
            case CommonConstants.REQUEST_GOOGLE_FIT_PATH:
                GoogleFitUpdateService.startServiceFromPhone();
                break;
            case CommonConstants.OPEN_SETTINGS_ON_PHONE_PATH:
                // A service has no task of its own, so an activity started from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case OPEN_GOOGLE_FIT_ON_PHONE_PATH:
                startActivity(new Intent(this, GoogleFitActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case CommonConstants.VOLUME_UP_PATH:
                // ADJUST_RAISE moves the music stream up one step, and FLAG_SHOW_UI makes the
                // system show its volume slider on this device.
                getAudioManager().adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI);
                break;
            case CommonConstants.VOLUME_DOWN_PATH:
                getAudioManager().adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI);
                break;
            case CommonConstants.PLAY_PAUSE_PATH:
                // Play/pause, next and previous go out as media key events, so whichever app owns
                // media playback handles them.
                sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
                break;
            case CommonConstants.NEXT_MUSIC_PATH:
                sendMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
                break;
            case CommonConstants.PREV_MUSIC_PATH:
                sendMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                break;
            default:
                break;
        }
    }

    private AudioManager getAudioManager() {
        return (AudioManager) getSystemService(AUDIO_SERVICE);
    }

    /** A press and release of the key, as a headset's button sends it to the playing app. */
    private void sendMediaKey(int keyCode) {
        // Both the down and the up event are sent, because together they make one full key press.
        getAudioManager().dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        getAudioManager().dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }
}
