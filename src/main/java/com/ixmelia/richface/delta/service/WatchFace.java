/*
 * Abstract base of a canvas watch face; the subclass supplies the components, the drawing and the
 * tap handling. The engine's onCreate loads ConfigData, calls onCreateComponents and registers the
 * step counter, the settings listener and the battery receiver. The first onSurfaceChanged sizes
 * and scales the watch, loads images and positions, then initialises and colours the components.
 * After that the engine forwards ambient, visibility, complication and tap events, and each onDraw
 * stamps the time and checks the hourly vibration and pending colour changes before the subclass
 * draws. ConfigData and the singleton helpers hold the state the components share.
 */
package com.ixmelia.richface.delta.service;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.util.Log;
import android.view.SurfaceHolder;

import com.ixmelia.richface.delta.job.GoogleFitUpdateJobManager;
import com.ixmelia.richface.delta.job.WeatherUpdateJobManager;
import com.ixmelia.richface.delta.listener.CountStepListener;
import com.ixmelia.richface.delta.listener.HeartRateListener;
import com.ixmelia.richface.delta.listener.HeartRateManager;
import com.ixmelia.richface.delta.listener.StepCounterManager;
import com.ixmelia.richface.delta.model.Position;
import com.ixmelia.richface.delta.model.WatchModel;
import com.ixmelia.richface.delta.ui.component.base.Component;
import com.ixmelia.richface.delta.ui.component.complication.ComplicationComponent;
import com.ixmelia.richface.delta.util.ComplicationBgRender;
import com.ixmelia.richface.delta.util.ImageUtil;
import com.ixmelia.richface.delta.util.PositionUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.ConstantsDataUtil;
import com.ixmelia.richface.shared.settings.enums.WatchOption;

import java.util.Calendar;
import java.util.List;

/**
 * Base of the watch face: sets up what the components draw with (settings, size and scale, images,
 * positions), hands the engine's callbacks on to the subclass and its components, and offers the
 * actions the subclass starts on taps.
 */
public abstract class WatchFace extends CanvasWatchFaceService {
    private static final String TAG = "WatchFace";

    /** Interactive frames are drawn once a second, smooth seconds 15 times a second. */
    private static final long INTERACTIVE_UPDATE_MS = 1000;
    /**
     * The delay is chosen anew for every frame from ConfigData.smoothSeconds, so changing that
     * setting takes effect from the next scheduled frame.
     */
    private static final long SMOOTH_UPDATE_MS = 66;
    private static final long HOUR_VIBRATE_MS = 300;

    /**
     * Null until the system calls onCreateEngine; isAmbient and invalidate treat null as having no
     * engine yet.
     */
    private WatchFaceEngine engine;
    /**
     * Created on the first startHeartRate call and reused by later ones.
     */
    private HeartRateManager heartRateManager;
    /** Hour of the last frame drawn, -1 before the first one. */
    int lastHour = -1;

    /**
     * addComponent and every event passed to the components go through this list, so it must
     * return the same mutable list on every call.
     */
    protected abstract List<Component> getComponents();

    /** Adds every component with addComponent, once, when the engine is created. */
    protected abstract void onCreateComponents();

    protected abstract void onDraw(Canvas canvas, Rect bounds, boolean isInLowBitAmbientModel);

    protected abstract void onTapCommand(int tapType, int x, int y, long eventTime);

    public void addComponent(Component component) {
        getComponents().add(component);
    }

    /**
     * Runs once the watch size is known: each component creates its paints and takes its position.
     */
    public void onInitComponents() {
        for (Component component : getComponents()) {
            // Each component gets a zero offset, which is the watch centre in Position's terms.
            component.initComponent(new Position(0, 0));
        }
    }

    @Override
    public Engine onCreateEngine() {
        engine = new WatchFaceEngine();
        return engine;
    }

    public boolean isAmbient() {
        // Returns false until onCreateEngine has run.
        return engine != null && engine.isInAmbientMode();
    }

    public void invalidate() {
        if (engine != null) {
            engine.invalidate();
        }
    }

    public void setOptionView(WatchOption watchOption) {
        // The option is stored on ConfigData, where the components read it, and the redraw then
        // shows it.
        ConfigData.get().viewOption = watchOption;
        invalidate();
    }

    /**
     * Runs the tap action the provider of an external complication sent with its data.
     */
    public void onComplicationTap(int complicationId) {
        ComplicationData data = ConfigData.get().getComplicationData(complicationId);
        // Both checks are needed: a slot may have no data yet, or a provider may send data without
        // an action.
        if (data == null || data.getTapAction() == null) {
            Log.d(TAG, "onComplicationTap: no tap action for complication " + complicationId);
            return;
        }
        try {
            // This fires the provider's own PendingIntent; if it was cancelled, the cancellation
            // is logged and the tap does nothing.
            data.getTapAction().send();
        } catch (PendingIntent.CanceledException e) {
            Log.w(TAG, "onComplicationTap: tap action cancelled", e);
        }
    }

    /**
     * One heart-rate reading; the face redraws when it arrives and when the reading ends.
     */
    public void startHeartRate() {
        if (heartRateManager == null) {
            heartRateManager = new HeartRateManager(this, new HeartRateListener() {
                @Override
                public void setHeartRateValue(float val) {
                    invalidate();
                }
            });
        }
        // While a reading is running, another request neither registers again nor redraws;
        // otherwise the face redraws at once instead of waiting for the first value.
        if (!heartRateManager.isInProcess()) {
            heartRateManager.register();
            invalidate();
        }
    }

    public void openAlarm() {
        try {
            Intent intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
            // The flag is needed because the activity is started from a service context, not from
            // an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            // startActivity throws when no installed app handles ACTION_SHOW_ALARMS, and that case
            // is only logged.
            Log.d(TAG, "openAlarm: no alarm app", e);
        }
    }

    @Override
    public void onDestroy() {
        // Only a face whose heart rate was requested has a manager to release.
        if (heartRateManager != null) {
            heartRateManager.unRegister();
        }
        for (Component component : getComponents()) {
            component.onDestroy();
        }
        // The components are destroyed before the service itself.
        super.onDestroy();
    }

    private class WatchFaceEngine extends CanvasWatchFaceService.Engine {
        /**
         * Frames are posted to the main thread's looper.
         */
        private final Handler updateHandler = new Handler(Looper.getMainLooper());
        private final Runnable updateRunnable = new Runnable() {
            @Override
            public void run() {
                invalidate();
                // The runnable reposts itself only while the face is visible and interactive, so
                // the loop stops by itself when the face is hidden or goes ambient; the per-minute
                // onTimeTick keeps redrawing in that case.
                if (shouldTimerBeRunning()) {
                    updateHandler.postDelayed(this, ConfigData.get().smoothSeconds ? SMOOTH_UPDATE_MS : INTERACTIVE_UPDATE_MS);
                }
            }
        };

        /**
         * Set from the device properties, and used only together with ambient mode when drawing.
         */
        private boolean lowBitAmbient;
        /**
         * Becomes true on the first onSurfaceChanged. Before then the components have no size or
         * paints, so the settings listener must not touch them.
         */
        private boolean initialized;
        /**
         * The colours the components were last recoloured with; applyColors compares against them
         * on every frame.
         */
        private int[] appliedColors;
        private StepCounterManager stepCounterManager;
        /**
         * A setting saved by a settings screen reaches ConfigData, a slot rebuilds its child, and
         * each component re-reads what it takes from the settings (the hands type, say).
         */
        private final SharedPreferences.OnSharedPreferenceChangeListener settingsListener =
                new SharedPreferences.OnSharedPreferenceChangeListener() {
                    @Override
                    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                        // Every key change rebuilds the whole ConfigData, whatever the key was.
                        ConstantsDataUtil.refreshConfigData(WatchFace.this);
                        if (initialized) {
                            for (Component component : getComponents()) {
                                if (component instanceof ComplicationComponent) {
                                    ComplicationComponent slot = (ComplicationComponent) component;
                                    // The slot's own position ordinal serves as its id for the
                                    // rebuild.
                                    slot.updateComponent(slot.getComplicationPosition().ordinal());
                                }
                                component.onUpdate();
                            }
                        }
                        invalidate();
                    }
                };

        /** The watch's own battery, from the system's battery status. */
        private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Registering for this sticky broadcast delivers the current status at once; level
                // 3 of scale 4, for example, stores 75.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                ConfigData.get().watchBatteryLevel = Math.round(100f * level / scale);
                invalidate();
            }
        };

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            // ConfigData must exist before the components are created, because later callbacks
            // read it through ConfigData.get().
            ConfigData.init(WatchFace.this);
            onCreateComponents();

            stepCounterManager = new StepCounterManager(WatchFace.this, new CountStepListener() {
                @Override
                public void setStepsValue(float val) {
                    invalidate();
                }
            });
            stepCounterManager.register();
            // The listener is held in a field, so onDestroy can unregister the same instance.
            PreferenceManager.getDefaultSharedPreferences(WatchFace.this).registerOnSharedPreferenceChangeListener(settingsListener);
            registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            // Weather and Fit updates are requested each time an engine is created.
            WeatherUpdateJobManager.startJobNow(WatchFace.this);
            GoogleFitUpdateJobManager.startJobNow(WatchFace.this);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // The setup runs once per engine, so later size changes keep the first size and scale.
            if (!initialized) {
                initialized = true;
                // The art and the positions are made for a watch 480 units wide.
                WatchModel.get().setWatchSize(new RectF(0, 0, width, height));
                // The order matters: the size comes before the scale, the scale before the images
                // are scaled, and the positions and complication background before
                // onInitComponents, where the components take their positions.
                WatchModel.get().setScale(width / WatchModel.DEFAULT_WIDTH);
                ImageUtil.get().initImages(getResources());
                ImageUtil.get().scaleImages(WatchModel.get().getScale());
                PositionUtil.getInstance().initPositions(getResources());
                ComplicationBgRender.get().init(isInAmbientMode());
                onInitComponents();
                // Colours the newly initialised components before the first frame.
                applyColors(true);
            }
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onPropertiesChanged(Bundle properties) {
            super.onPropertiesChanged(properties);
            // A missing property counts as false.
            lowBitAmbient = properties.getBoolean(PROPERTY_LOW_BIT_AMBIENT, false);
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
            ComplicationBgRender.get().onColorChange(inAmbientMode);
            for (Component component : getComponents()) {
                component.onAmbientModeChange(inAmbientMode);
            }
            // The components heard of the mode through onAmbientModeChange. Recording the colours
            // here keeps the next frame's applyColors from recolouring them again unless the
            // colours themselves changed.
            appliedColors = currentColors();
            invalidate();
            // The per-second timer stops on entering ambient mode and restarts on leaving it.
            updateTimer();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // When the face comes back into view, the components refresh before the redraw, so a
            // face shown again draws current values.
            if (visible) {
                for (Component component : getComponents()) {
                    component.onUpdate();
                }
                invalidate();
            }
            updateTimer();
        }

        @Override
        public void onTimeTick() {
            super.onTimeTick();
            invalidate();
        }

        @Override
        public void onTapCommand(int tapType, int x, int y, long eventTime) {
            // Every tap is followed by a redraw, whatever the subclass did with it.
            WatchFace.this.onTapCommand(tapType, x, y, eventTime);
            invalidate();
        }

        @Override
        public void onComplicationDataUpdate(int complicationId, ComplicationData data) {
            // ConfigData keeps the data first, so onComplicationTap can find its tap action later.
            ConfigData.get().onComplicationDataUpdate(complicationId, data);
            for (Component component : getComponents()) {
                component.onComplicationUpdate(complicationId, data);
            }
            invalidate();
        }

        @Override
        public void onDraw(Canvas canvas, Rect bounds) {
            long now = System.currentTimeMillis();
            WatchModel.get().setNow(now);
            // The order matters: the time is stored before anything reads it, and the colours are
            // checked before the subclass draws, so a colour change shows in the same frame.
            checkHourVibrate(now);
            applyColors(false);
            // The subclass gets the low-bit flag only while ambient; an interactive frame always
            // gets false.
            WatchFace.this.onDraw(canvas, bounds, lowBitAmbient && isInAmbientMode());
        }

        @Override
        public void onDestroy() {
            // Stops the frame loop before releasing the listeners and the receiver registered in
            // onCreate.
            updateHandler.removeCallbacks(updateRunnable);
            stepCounterManager.unregister();
            PreferenceManager.getDefaultSharedPreferences(WatchFace.this).unregisterOnSharedPreferenceChangeListener(settingsListener);
            unregisterReceiver(batteryReceiver);
            super.onDestroy();
        }

        /**
         * Settings may change the colours at any time (colour on tap, the settings screens): the
         * components are recoloured before the first frame drawn with new colours.
         */
        private void applyColors(boolean force) {
            int[] colors = currentColors();
            // A settings change of textColor alone, for example, makes the arrays differ on the
            // next frame, so the complication background and every component recolour once; frames
            // with unchanged colours skip this.
            if (force || !java.util.Arrays.equals(colors, appliedColors)) {
                appliedColors = colors;
                ComplicationBgRender.get().onColorChange(isInAmbientMode());
                for (Component component : getComponents()) {
                    component.onColorChange(isInAmbientMode());
                }
            }
        }

        private int[] currentColors() {
            ConfigData data = ConfigData.get();
            // The arrays are compared element by element, so a colour setting left out of this
            // array never triggers recolouring.
            return new int[]{data.backgroundColor, data.textColor, data.backgroundAmbientColor, data.textColorAmbient};
        }

        /** A short vibration when a new hour begins, if the setting is on. */
        private void checkHourVibrate(long now) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(now);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            // The first frame only records the hour. Frames at 9:59:59 and then 10:00:00 see 9 and
            // then 10 and buzz once, and crossing midnight from 23 to 0 also counts. In ambient
            // mode frames come once a minute, so the buzz lands within that minute.
            if (lastHour != -1 && hour != lastHour && ConfigData.get().hourVibrate) {
                ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(HOUR_VIBRATE_MS);
            }
            lastHour = hour;
        }

        private boolean shouldTimerBeRunning() {
            return isVisible() && !isInAmbientMode();
        }

        private void updateTimer() {
            // Removing pending callbacks first keeps at most one chain of the runnable queued, and
            // post runs the first frame at once.
            updateHandler.removeCallbacks(updateRunnable);
            if (shouldTimerBeRunning()) {
                updateHandler.post(updateRunnable);
            }
        }
    }
}
