/*
 * Takes one heart rate reading per register call. register starts listening to the default heart
 * rate sensor and sets ConfigData.readingHeartRate. The first event stores the value in
 * ConfigData, passes it to the listener and unregisters. A delayed callback unregisters after 30
 * seconds in any case, so each session ends at the first reading or at the timeout.
 */
package com.ixmelia.richface.delta.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.util.Log;

import com.ixmelia.richface.shared.settings.ConfigData;

import java.util.concurrent.TimeUnit;

public class HeartRateManager implements SensorEventListener {

    private static final String TAG = "HeartRateManager";

    private SensorManager mSensorManager;
    private Sensor mSensor;
    private HeartRateListener mHeartRateListener;

    /**
     * Set by register and cleared by unRegister. It mirrors ConfigData.readingHeartRate.
     */
    private boolean inProcess;

    public HeartRateManager(Context context, HeartRateListener heartRateListener) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        if (mSensorManager != null) {
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_HEART_RATE);
        }
        mHeartRateListener = heartRateListener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Log.d(TAG, "onSensorChanged() called with: event = [" + event + "]");
        float heartRate = event.values[0];
        // Zero and negative readings become 0, so -1 is reported as 0. A reading of 72.6 is stored
        // in ConfigData as 72, while the listener still gets 72.6.
        if (heartRate <= 0) {
            heartRate = 0;
        }
        ConfigData.get().heartRate = (int) heartRate;
        mHeartRateListener.setHeartRateValue(heartRate);

        // Unregistering here limits each register call to a single delivered reading.
        unRegister();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Log.d(TAG, "accuracy changed: " + accuracy);
    }

    public void register() {
        Log.d(TAG, "register: HeartRateManager");

        if (mSensor == null) {
            Log.d(TAG, "register() called but heart rate is null!");
            return;
        }

        inProcess = true;
        ConfigData.get().readingHeartRate = true;

        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);

        // new Handler() binds to the calling thread's Looper, so register must be called on a
        // thread that has one. This callback still runs after an early reading and clears the
        // flags again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "unregister heart rate sensor after some time");
                unRegister();
            }
        }, DELAY_TIME);
    }

    public void unRegister() {
        // The flags are cleared before the null check, so they reset even when no sensor exists.
        inProcess = false;
        ConfigData.get().readingHeartRate = false;

        if (mSensorManager == null || mSensor == null) {
            Log.d(TAG, "unRegister() called but sensor manager or sensor is null!");
            return;
        }
        Log.d(TAG, "unRegister: HeartRateManager");
        mSensorManager.unregisterListener(this, mSensor);
    }

    public boolean isAvailable() {
        return mSensor != null;
    }

    public boolean isInProcess() {
        return inProcess;
    }

    /**
     * 30 seconds, that is 30000 ms, for the timed unRegister.
     */
    private final static long DELAY_TIME = TimeUnit.SECONDS.toMillis(30);
}
