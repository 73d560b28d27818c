/*
 * Listens to the step counter sensor and turns its running totals into a step count kept in
 * ConfigData.builtInSteps. ConfigData.previousSteps holds the last total seen. register and
 * unregister control listening. Each event also passes the raw total to the CountStepListener.
 */
package com.ixmelia.richface.delta.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.ixmelia.richface.shared.settings.ConfigData;

public class StepCounterManager implements SensorEventListener {

    private static final String TAG = "StepCounterManager";

    private SensorManager sensorManager;
    private Sensor mSensor;
    private CountStepListener mCountStepListener;

    public StepCounterManager(Context context, CountStepListener countStepListener) {

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            mSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        }

        mCountStepListener = countStepListener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float steps = event.values[0];

        Log.d(TAG, "setStepsValue() called with: value = [" + steps + "] and prev steps " + ConfigData.get().previousSteps);

        // A previousSteps of 0 counts as having no baseline. The first reading becomes the
        // baseline and builtInSteps starts at 1. Example: readings 5000 then 5012 give baseline
        // 5000 with builtInSteps 1, then 1 + 12 = 13.
        if (ConfigData.get().previousSteps == 0) {
            ConfigData.get().previousSteps = (int) steps;
            ConfigData.get().builtInSteps = 1;
        } else {
            // The difference is taken from the previous total, which was stored as an int, so any
            // fraction is dropped. A reading lower than the stored total gives a negative
            // difference and lowers builtInSteps.
            float occuredSteps = steps - ConfigData.get().previousSteps;
            ConfigData.get().builtInSteps += occuredSteps;
            ConfigData.get().previousSteps = (int) steps;
        }
        // The listener gets the sensor's raw total, not builtInSteps.
        mCountStepListener.setStepsValue(steps);

        Log.d(TAG, "sensor event: " + event.accuracy + " = " + event.values[0]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Log.d(TAG, "accuracy changed: " + accuracy);
    }

    public void register() {
        // Without a step counter sensor, register returns and no events arrive.
        if (mSensor == null) {
            Log.d(TAG, "register() called but step sensor is null");
            return;
        }
        sensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void unregister() {
        if (sensorManager == null || mSensor == null) {
            Log.d(TAG, "register() called but step sensor is null");
            return;
        }
        sensorManager.unregisterListener(this, mSensor);
    }
}
