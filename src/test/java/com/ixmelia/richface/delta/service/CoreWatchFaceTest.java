/*
 * Robolectric tests that drive CoreWatchFace's engine the way a host would: they create it on a
 * BitmapSurfaceHolder, size the surface, then push taps, ambient and visibility changes,
 * broadcasts, sensor events and preference writes. After each of these they check the drawn
 * bitmap, the shared ConfigData and WatchModel singletons, or the intents the face started. Every
 * test calls start before touching face or engine. Helpers that change state end by idling the
 * paused main looper, so queued redraws have run before anything is asserted. Tap coordinates are
 * surface pixels of a 480-pixel face unless a test sizes it otherwise.
 */
package com.ixmelia.richface.delta.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.media.AudioManager;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.AlarmClock;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.watchface.WatchFaceService;
import android.view.KeyEvent;

import com.ixmelia.richface.delta.BitmapSurfaceHolder;
import com.ixmelia.richface.delta.activity.BodySensorPermissionActivity;
import com.ixmelia.richface.delta.model.WatchModel;
import com.ixmelia.richface.shared.fit.DailyFitnessDataSummary;
import com.ixmelia.richface.shared.fit.FitnessDataSummary;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.WatchOption;
import com.ixmelia.richface.shared.weather.model.CurrentWeatherData;
import com.ixmelia.richface.shared.weather.model.DayForecast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

import java.util.Arrays;
import java.util.Calendar;

/** The watch face as the engine drives it: frames, taps, complication actions, sensors. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoreWatchFaceTest {
    /**
     * Colour the CLOCK view paints at the reference pixel (240, 425) on a 480-pixel surface; other
     * tests compare against it to tell whether the background was drawn.
     */
    private static final int BG = 0xFF1B2430;
    /**
     * The face, its engine and the holder are replaced by each start call; holder.bitmap is the
     * frame the engine last drew into.
     */
    private CoreWatchFace face;
    private WatchFaceService.Engine engine;
    private BitmapSurfaceHolder holder;

    /**
     * The size is the side of the square surface in pixels, and premium is stored as the
     * BUY_PREMIUM preference. The steps run in this order: the preference is saved before the
     * service exists, so the face sees it from creation. showHands is turned off after onCreate
     * and before the surface is sized and the looper idled, so the first frame the tests read is
     * drawn with it off.
     */
    private void start(int size, boolean premium) {
        // The host's part: the WorkManager that the manifest's initializer sets up for the engine's jobs.
        // Its workers are held back here, so the weather and Fit data the tests set stay as set.
        androidx.work.Configuration configuration = new androidx.work.Configuration.Builder()
                .setExecutor(command -> { }).build();
        // Installs the instance as the global WorkManager, so whatever the engine enqueues goes to
        // the configuration whose executor drops every command.
        androidx.work.impl.WorkManagerImpl.setDelegate(new androidx.work.impl.WorkManagerImpl(RuntimeEnvironment.getApplication(),
                configuration, new androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
        PreferencesUtil.savePrefs(RuntimeEnvironment.getApplication(), "BUY_PREMIUM", premium);
        // setupService creates the service and runs its onCreate, so the engine below belongs to a
        // started service.
        face = Robolectric.setupService(CoreWatchFace.class);
        engine = face.onCreateEngine();
        holder = new BitmapSurfaceHolder(size);
        engine.onCreate(holder);
        ConfigData.get().showHands = false;
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, size, size);
        // Runs the messages the engine posted while being created and sized, which includes
        // drawing the first frame.
        idle();
    }

    /**
     * The event time is 0 and the coordinates are surface pixels, scaled by the face itself (see
     * tapAreasAndDrawingFollowTheSurfaceScale). Idling afterwards lets the view change and the
     * redraw finish before the caller asserts.
     */
    private void tap(int x, int y) {
        engine.onTapCommand(WatchFaceService.TAP_TYPE_TAP, x, y, 0);
        idle();
    }

    /**
     * Runs every message queued on the main looper, which Robolectric keeps paused between steps.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static WatchOption view() {
        return ConfigData.get().viewOption;
    }

    /**
     * Removes and returns the oldest activity intent not yet read, or null when none is left, so
     * consecutive calls see launches in the order they happened.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Pixels in the design rect that differ from the view's background at (240, 425). */
    private int drawn(int left, int top, int right, int bottom) {
        // The range is half open, [left, right) by [top, bottom); for example drawn(140, 100, 225,
        // 185) checks 85 by 85 = 7225 pixels. The reference pixel is read from the current frame,
        // so the count is relative to whatever the present view paints there, and any count above
        // 0 means something else was drawn in the rect.
        int count = 0;
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                if (holder.bitmap.getPixel(x, y) != holder.bitmap.getPixel(240, 425)) count++;
            }
        }
        return count;
    }

    /**
     * Registers a launcher activity named pkg + ".Main" with a MAIN/LAUNCHER filter, which makes
     * the package visible to package-manager queries as an installed, launchable app.
     */
    private static void install(String pkg) throws Exception {
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /**
     * Every forecast day is the same DayForecast, built with max in its third position and zeros
     * elsewhere, so all days are equal; the forecast test switches max from 0 to 10 to change what
     * is drawn.
     */
    private static CurrentWeatherData weather(double max) {
        DayForecast day = new DayForecast(0, 0, max, 0);
        return new CurrentWeatherData(0, 0, 0, 0, 0, 0, "CELSIUS", 0, "Oslo", Arrays.asList(day, day, day, day), 0L);
    }

    /** What one of the face's components draws, on its own. */
    private static Bitmap drawAlone(com.ixmelia.richface.delta.ui.component.base.BaseComponent component) {
        // Each call draws onto a fresh transparent bitmap, so comparing two results with sameAs
        // shows whether the component's own output changed. The false flag is the one the
        // digital-seconds test passes as true for its ambient bitmap.
        Bitmap bitmap = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
        component.draw(new Canvas(bitmap), false);
        return bitmap;
    }

        /**
         * Tests call this before start, so the sensor is already registered with the SensorManager
         * when the face sets up.
         */
        private static Sensor addSensor(int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE)).addSensor(sensor);
        return sensor;
    }

    /**
     * Delivery happens on the calling thread, which is why tests read ConfigData right after it
     * without idling.
     */
    private static void sensorEvent(Sensor sensor, float value) {
        shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE))
                .sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{value}).build());
    }

    @Test
    public void frameDrawsClockAtDesignPositions() {
        // On a 480-pixel surface without premium the face opens in CLOCK, the view the rest of the
        // file treats as home.
        start(480, false);
        assertEquals(WatchOption.CLOCK, view());
        assertEquals(BG, holder.bitmap.getPixel(240, 425));
        // the lock icon at the "locker" position, tinted with the text colour
        assertEquals(ConfigData.get().textColor | 0xFF000000, holder.bitmap.getPixel(99, 294));
    }

    @Test
    public void goalRingShowsTheStepsProgress() {
        // Premium lets the MENU tap act. The quarter is taken with integer division, so a goal of
        // 10001 gives 2500 steps.
        start(480, true);
        ConfigData.get().showSecondsInGoal = false; // else the seconds ring is drawn in its place
        ConfigData.get().currentSteps = ConfigData.get().goalSteps / 4; // the arc from 12 to 3 o'clock
        face.invalidate();
        idle();
        // (470, 10) lies in the top-right quarter that the arc covers and (10, 10) in the top-left
        // one it does not, so the two pixels differ until the ring is drawn full.
        int goal = holder.bitmap.getPixel(470, 10);
        assertNotEquals(goal, holder.bitmap.getPixel(10, 10));
        tap(399, 394); // MENU: the ring is full
        assertEquals(goal, holder.bitmap.getPixel(10, 10));
    }

    @Test
    public void distanceRingShowsTheProgressAgainstTheDistanceGoal() {
        start(480, true);
        ConfigData config = ConfigData.get();
        config.showSecondsInGoal = false;
        config.subViewTopOption = WatchOption.DISTANCE;
        config.distanceUnit = "KM";
        config.goalDistance = 2;
        config.currentDistance = 500; // 0.5 of 2 km: the arc from 12 to 3 o'clock
        face.invalidate();
        idle();
        // Same corner comparison as the steps ring, now driven by DISTANCE in the top sub-view
        // with the goal in kilometres.
        assertNotEquals(holder.bitmap.getPixel(470, 10), holder.bitmap.getPixel(10, 10));
    }

    @Test
    public void batteryStatusOfTheWatchReachesTheDrawnFace() {
        Context context = RuntimeEnvironment.getApplication();
        // Sent as sticky before start, so the face reads level 23 out of a scale of 100 when it
        // registers for battery changes.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 23).putExtra(BatteryManager.EXTRA_SCALE, 100));
        start(480, false);
        assertEquals(23, ConfigData.get().watchBatteryLevel);
        Bitmap before = drawAlone(face.watchBatteryComponent);
        // This second broadcast reaches the face's registered receiver, and the idle below
        // delivers it before the level is checked.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 7).putExtra(BatteryManager.EXTRA_SCALE, 100));
        idle();
        assertEquals(7, ConfigData.get().watchBatteryLevel);
        assertFalse(before.sameAs(drawAlone(face.watchBatteryComponent)));
    }

    @Test
    public void tapsSwitchViewsWithPremiumAndEachViewDrawsItsParts() {
        // The coordinates used from here on are tap areas: (399, 394) MENU, (237, 365) back, (79,
        // 392) TODAY_VIEW, (184, 355) FORECAST, (245, 108) STEPS and (81, 80) PLAYER. Each of the
        // last five is tapped from CLOCK.
        start(480, true);
        tap(399, 394);
        assertEquals(WatchOption.MENU, view());
        assertTrue(drawn(140, 100, 225, 185) > 0); // the TOP slot
        assertTrue(drawn(215, 345, 260, 390) > 0); // the back control
        tap(237, 365);
        assertEquals(WatchOption.CLOCK, view());
        tap(79, 392);
        assertEquals(WatchOption.TODAY_VIEW, view());
        assertTrue(drawn(200, 130, 330, 330) > 0); // the totals
        // In the history views a centre tap cycles TODAY_VIEW, WEEK_VIEW, MONTH_VIEW and back to
        // TODAY_VIEW.
        tap(240, 240);
        assertEquals(WatchOption.WEEK_VIEW, view());
        tap(240, 240);
        assertEquals(WatchOption.MONTH_VIEW, view());
        tap(240, 240);
        assertEquals(WatchOption.TODAY_VIEW, view());
        // Back returns to CLOCK, where the next tap area opens the forecast.
        tap(237, 365);
        tap(184, 355);
        assertEquals(WatchOption.FORECAST, view());
        // No weather data has been set, so the forecast view draws its empty-state text.
        assertTrue(drawn(150, 210, 330, 250) > 0); // "no forecast"
        tap(237, 365);
        tap(245, 108);
        assertEquals(WatchOption.STEPS, view());
        assertTrue(drawn(150, 210, 330, 250) > 0); // "no activities"
        tap(237, 365);
        tap(81, 80);
        assertEquals(WatchOption.PLAYER, view());
        assertTrue(drawn(220, 200, 270, 280) > 0); // play
        // the buttons act on the phone's music, through the data layer
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        // Volume starts at 3; the tap at (320, 137) raises it by one step to 4.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        tap(320, 137);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The centre of the player dispatches a play/pause media key, the first one recorded by
        // the shadow AudioManager.
        tap(244, 241);
        assertEquals(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, shadowOf(audio).getDispatchedMediaKeyEvents().get(0).getKeyCode());
    }

    @Test
    public void centreTapInClockChangesThePaletteAndSendsIt() {
        // colorOnTap enables the palette change. The log is cleared first, so only lines written
        // by this tap are searched for the two preference keys that the send writes.
        start(480, true);
        ConfigData.get().colorOnTap = true;
        int before = ConfigData.get().backgroundColor;
        ShadowLog.clear();
        tap(240, 240);
        assertNotEquals(before, ConfigData.get().backgroundColor);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("BG_INTERACTIVE_COLOR")
                && l.msg.contains("TEXT_INTERACTIVE_COLOR")));
    }

    @Test
    public void withoutPremiumNoTapActs() {
        // The three taps hit MENU, the locker and the next-option arrow; without premium none
        // acts, so view, lock and the default STEPS sub-view all stay as they were.
        start(480, false);
        tap(399, 394);
        tap(99, 294);
        tap(330, 162);
        assertEquals(WatchOption.CLOCK, view());
        assertFalse(ConfigData.get().locked);
        assertEquals(WatchOption.STEPS, ConfigData.get().subViewTopOption);
    }

    @Test
    public void lockLetsOnlyTheLockerThrough() {
        // While locked, a MENU tap is ignored, but a second tap on the locker still unlocks.
        start(480, true);
        tap(99, 294);
        assertTrue(ConfigData.get().locked);
        tap(399, 394);
        assertEquals(WatchOption.CLOCK, view());
        tap(99, 294);
        assertFalse(ConfigData.get().locked);
    }

    @Test
    public void nextAndPrevCycleTheFitOption() {
        // With the next arrow at (330, 162) and the previous arrow at (162, 165), the order around
        // STEPS runs CALORIES, STEPS, ACTIVITY_WALKING: one next from STEPS, then two previous,
        // lands on CALORIES.
        start(480, true);
        tap(330, 162);
        assertEquals(WatchOption.ACTIVITY_WALKING, ConfigData.get().subViewTopOption);
        tap(162, 165);
        tap(162, 165);
        assertEquals(WatchOption.CALORIES, ConfigData.get().subViewTopOption);
    }

    @Test
    public void menuSlotsRunTheirComplicationType() {
        start(480, true);
        tap(399, 394);
        tap(182, 143); // TOP: weather
        assertEquals(WatchOption.FORECAST, view());
        // Back to CLOCK and into MENU again, since the weather slot left the menu for the forecast
        // view.
        tap(237, 365);
        tap(399, 394);
        tap(345, 262); // BOTTOM: coffee counter
        // One tap on the coffee slot raises the counter by one.
        assertEquals(1, ConfigData.get().currentCoffee);
        tap(307, 149); // RIGHT: maps, not installed here
        assertNull(started());
        tap(138, 267); // LEFT: heart rate, permission missing
        assertEquals(BodySensorPermissionActivity.class.getName(), started().getComponent().getClassName());
        PreferencesUtil.savePrefs(face, "0", "ALARM"); // saved while the face runs: the TOP slot now opens the alarms
        tap(182, 143);
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, started().getAction());
        // The model time is pinned before each drawing, so the two hour-hand bitmaps differ only
        // by the hands type saved in between.
        WatchModel.get().setNow(0);
        Bitmap before = drawAlone(face.hourAnalogComponent);
        PreferencesUtil.savePrefs(face, "HANDS_TYPE", "TYPE_2"); // and the hands change at once
        WatchModel.get().setNow(0);
        assertFalse(before.sameAs(drawAlone(face.hourAnalogComponent)));
    }

    @Test
    public void heartRateReadingReachesConfigData() {
        // The sensor is added before start and the permission granted after it, so the face has
        // started without the permission before the LEFT slot is tapped.
        Sensor sensor = addSensor(Sensor.TYPE_HEART_RATE);
        start(480, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BODY_SENSORS);
        tap(399, 394);
        // This tap goes straight to the engine without idling, and readingHeartRate is already
        // true on return.
        engine.onTapCommand(WatchFaceService.TAP_TYPE_TAP, 138, 267, 0);
        assertTrue(ConfigData.get().readingHeartRate);
        // One reading of 72 is stored as the whole number 72 and ends the reading.
        sensorEvent(sensor, 72f);
        assertEquals(72, ConfigData.get().heartRate);
        assertFalse(ConfigData.get().readingHeartRate);
    }

    @Test
    public void tapAreasAndDrawingFollowTheSurfaceScale() {
        // A 240-pixel surface gives scale 240 / 480 = 0.5. The reference pixel (240, 425) maps to
        // (120, 212), 425 / 2 = 212.5 dropping its half, and the MENU area (399, 394) maps to
        // about (200, 197).
        start(240, true);
        assertEquals(0.5f, WatchModel.get().getScale(), 0f);
        assertEquals(BG, holder.bitmap.getPixel(120, 212));
        tap(200, 197);
        assertEquals(WatchOption.MENU, view());
    }

    @Test
    public void ambientDrawsTheBackgroundOnlyWithFullAmbient() {
        start(480, false);
        // The face starts without premium and with fullAmbient off, so ambient mode leaves the
        // background disc black.
        engine.onAmbientModeChanged(true);
        idle();
        assertTrue(face.isAmbient());
        // the seconds ring is outside r = 150, the background disc inside r = 206
        assertEquals(0xFF000000, holder.bitmap.getPixel(240, 155));
        // fullAmbient brings the background back in ambient mode.
        ConfigData.get().fullAmbient = true;
        face.invalidate();
        idle();
        assertEquals(BG, holder.bitmap.getPixel(240, 155));
        // low-bit ambient draws the background for premium only
        Bundle properties = new Bundle();
        properties.putBoolean(WatchFaceService.PROPERTY_LOW_BIT_AMBIENT, true);
        engine.onPropertiesChanged(properties);
        face.invalidate();
        idle();
        assertEquals(0xFF000000, holder.bitmap.getPixel(240, 155));
        // Premium is set on ConfigData directly here, not through the BUY_PREMIUM preference that
        // start saved as false.
        ConfigData.get().usePremium = true;
        face.invalidate();
        idle();
        assertEquals(BG, holder.bitmap.getPixel(240, 155));
    }

    @Test
    public void hourVibratesOnlyWhenSet() {
        start(480, false);
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // Setting lastHour 12 hours away from the current hour makes the next frame see an hour
        // change; for example hour 9 gives lastHour 21. It is set again before the second frame so
        // that frame also sees a change, whatever the first one stored.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        ConfigData.get().hourVibrate = false;
        face.lastHour = (hour + 12) % 24;
        face.invalidate();
        idle();
        assertFalse(shadowOf(vibrator).isVibrating());
        ConfigData.get().hourVibrate = true;
        face.lastHour = (hour + 12) % 24;
        face.invalidate();
        idle();
        assertTrue(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void stepCounterAddsStepsAndComplicationDataIsKept() {
        Sensor sensor = addSensor(Sensor.TYPE_STEP_COUNTER);
        start(480, true);
        // Two cumulative counter readings, 1000 and then 1025, leave builtInSteps at 26.
        sensorEvent(sensor, 1000f);
        sensorEvent(sensor, 1025f);
        assertEquals(26, ConfigData.get().builtInSteps);
        ComplicationData data = new ComplicationData.Builder(ComplicationData.TYPE_SHORT_TEXT).build();
        // Complication data is stored under its id and read back as an equal object from
        // ConfigData.
        engine.onComplicationDataUpdate(0, data);
        assertEquals(data, ConfigData.get().getComplicationData(0));
    }

    @Test
    public void lightAndSlotsLaunchTheirAppsAndTheStopwatchResets() throws Exception {
        // The flashlight package is installed before start, so the LIGHT tap at (399, 78) finds an
        // app to launch.
        install("com.google.android.clockwork.flashlight");
        start(480, true);
        tap(399, 78); // LIGHT
        assertEquals("com.google.android.clockwork.flashlight", started().getComponent().getPackageName());
        tap(399, 394);
        PreferencesUtil.savePrefs(face, "0", "TIMER");
        tap(182, 143);
        // With no clock package installed the TIMER slot launches nothing, and the view stays in
        // MENU for the next slot tap.
        assertNull(started()); // no clock app: nothing opens
        install("com.google.android.deskclock");
        tap(182, 143);
        assertTrue(started().getComponent().getClassName().endsWith(".SetTimerActivity"));
        PreferencesUtil.savePrefs(face, "0", "STOPWATCH_2");
        started(); // the timer's second class name
        tap(182, 143);
        assertEquals("com.google.android.deskclock.StopwatchActivity", started().getComponent().getClassName());
        PreferencesUtil.savePrefs(face, "0", "STOPWATCH");
        // When the stopwatch is marked as running, the STOPWATCH slot stops it rather than opening
        // anything.
        ConfigData.get().isStopWatchRunning = true;
        tap(182, 143);
        assertFalse(ConfigData.get().isStopWatchRunning);
    }

    @Test
    public void digitalSecondsShowOnlyInteractiveAndTheAmbientChartKeepsItsColourOnUpdate() {
        start(480, true);
        ConfigData config = ConfigData.get();
        config.use24hFormat = true;
        Bitmap ambient = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
        // Drawn with the flag set to true it differs from the interactive drawing, and the
        // difference is the seconds field.
        face.hourDigitalComponent.draw(new Canvas(ambient), true);
        assertFalse(ambient.sameAs(drawAlone(face.hourDigitalComponent))); // the seconds

        // Red interactive text and green ambient text make any leak of the interactive colour show
        // up as a pixel with more red than green.
        config.textColor = 0xFFFF0000;
        config.textColorAmbient = 0xFF00FF00;
        config.subViewTopOption = WatchOption.STEPS;
        DailyFitnessDataSummary day = new DailyFitnessDataSummary(System.currentTimeMillis());
        day.setSteps(new DailyFitnessDataSummary.Steps(500));
        config.fitnessDataSummary = new FitnessDataSummary(Arrays.asList(day), null, null);
        // Ambient is switched on before onUpdate, so the chart rebuilds its data while ambient and
        // must still use the ambient colour afterwards.
        face.activityComponent2.onAmbientModeChange(true);
        face.activityComponent2.onUpdate();
        // Cleared to transparent so only the chart's own pixels are tested; the failure message is
        // the offending pixel in hex.
        ambient.eraseColor(0);
        face.activityComponent2.draw(new Canvas(ambient), true);
        int green = 0;
        for (int x = 0; x < 480; x++) {
            for (int y = 0; y < 480; y++) {
                int pixel = ambient.getPixel(x, y);
                assertFalse(Integer.toHexString(pixel), Color.red(pixel) > Color.green(pixel));
                if (Color.green(pixel) > 0) green++;
            }
        }
        // At least one green pixel shows the chart was actually drawn in the ambient colour.
        assertTrue(green > 0);
    }

    @Test
    public void becomingVisibleReloadsTheForecast() {
        start(480, true);
        // Weather is set before opening the forecast from CLOCK, so the view loads data whose days
        // are all equal.
        ConfigData.get().currentWeatherData = weather(0);
        tap(184, 355);
        int red = holder.bitmap.getPixel(103, 215); // the high now, mid-band (180 to 250) while all are equal
        assertEquals(0xFFF44336, red);
        ConfigData.get().currentWeatherData = weather(10);
        // Changing the data and redrawing alone leaves the drawn forecast as it was loaded.
        face.invalidate();
        idle();
        assertEquals(red, holder.bitmap.getPixel(103, 215));
        // Becoming visible makes the face load the forecast again, so the new highs change that
        // pixel.
        engine.onVisibilityChanged(true);
        idle();
        assertNotEquals(red, holder.bitmap.getPixel(103, 215));
    }
}
