/*
 * Runs the phone app's MainActivity under Robolectric with a local HTTP server, WorkManager and
 * Picasso provided, and checks what its controls enable, store and send. Each test opens the
 * activity through open(), acts through the click, pick and type helpers, then reads stored values
 * with PreferencesUtil and data-layer messages with sent(), which drains the WearableDataLayer log
 * so each call sees only new lines. Asynchronous results such as server searches are awaited with
 * until(), and tearDown destroys the activity and stops the server. Two tests run a service job
 * and an intro slide without the activity.
 */
package com.ixmelia.richface.delta.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.job.JobScheduler;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.support.v4.app.FragmentActivity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.activity.GoogleFitActivity;
import com.ixmelia.richface.delta.activity.MainActivity;
import com.ixmelia.richface.delta.event.OnPremiumSetEvent;
import com.ixmelia.richface.delta.event.OnSettingsChangeEvent;
import com.ixmelia.richface.delta.service.BatteryStatusService;
import com.ixmelia.richface.server.StandInServer;
import com.ixmelia.richface.shared.event.OnWeatherChangeEvent;
import com.ixmelia.richface.shared.http.RetrofitHttpUtil;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.squareup.picasso.PicassoProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** The phone app's jobs, run from MainActivity as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    /**
     * Controls that stay disabled until premium is bought; tests report a failing one by its
     * resource entry name.
     */
    static final int[] PREMIUM = {R.id.fullAmbient, R.id.usePresetColors, R.id.useTapIndicator, R.id.showHands,
            R.id.showSecondsInGoal, R.id.vibrateOption, R.id.enableNotification, R.id.complicationTopSpinner,
            R.id.complicationLeftSpinner, R.id.weatherProviderSpinner, R.id.weatherUpdateTimeSpinner,
            R.id.textViewLocation, R.id.btnGoogleFitSync, R.id.googleFitUpdateTimeSpinner,
            R.id.googleFitDistanceUnitSpinner, R.id.textViewGoogleFit, R.id.goalSteps, R.id.goalCalories};
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Started fresh for each test in setUp and stopped in tearDown.
     */
    private StandInServer server;
    /**
     * Set by open(); stays null in tests that never open MainActivity, which tearDown checks
     * before destroying it.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        // The server's URL is published before any activity starts, so it is in place before the
        // code under test runs.
        System.setProperty(RetrofitHttpUtil.SERVER_URL_PROPERTY, server.getUrl());
        // The host's part: the providers the manifest declares (WorkManager, Picasso).
        Configuration configuration = new Configuration.Builder().build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        // Driving the activity through pause, stop and destroy runs its teardown before the next
        // test builds a new one.
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
        // Cleared so no later test inherits this server's URL.
        System.clearProperty(RetrofitHttpUtil.SERVER_URL_PROPERTY);
    }

    private MainActivity open() {
        // setup runs create, start and resume; the idle after it runs what creation posted to the
        // main looper.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    private <T extends View> T v(int id) {
        return controller.get().findViewById(id);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        // Polls at most 250 times with 20 ms sleeps, about 5 s, idling the main looper each round
        // so callbacks posted by background work run; it returns quietly on timeout, so callers
        // assert the condition afterwards.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    /** What the data-layer stand-in logged since the last call. */
    private static String sent() {
        // Idling first flushes sends that controls posted to the main looper; clearing afterwards
        // makes the next call return only newer lines.
        idle();
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WearableDataLayer")) log.append(item.msg).append('\n');
        ShadowLog.clear();
        return log.toString();
    }

    /** A pick by the user, as the spinner reports it. */
    private void pick(int spinnerId, int position) {
        Spinner spinner = v(spinnerId);
        // Calls the listener directly, with the position also as the row id, as a user's pick
        // would reach it.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
    }

    /** A tap; ButterKnife's click listeners take the next tap only after the main looper has run. */
    private void click(int id) {
        v(id).performClick();
        idle();
    }

    private void type(int editId, String text) {
        ((EditText) v(editId)).setText(text);
    }

    @Test
    public void opensLockedAndPurchaseAnswersUnpaid() throws Exception {
        open();
        // Without premium, opening sends nothing at all.
        assertEquals("", sent());
        // The battery job is scheduled on open as the first pending job.
        assertEquals(BatteryStatusService.class.getName(), context.getSystemService(JobScheduler.class)
                .getAllPendingJobs().get(0).getService().getClassName());
        for (int id : PREMIUM) assertFalse(context.getResources().getResourceEntryName(id), v(id).isEnabled());
        assertTrue(v(R.id.use24HourFormat).isEnabled());
        assertTrue(((Switch) v(R.id.enableNotification)).isChecked());
        assertEquals(View.VISIBLE, v(R.id.btnPremium3).getVisibility());
        assertEquals("Automatic", ((TextView) v(R.id.textViewLocation)).getText().toString());
        assertEquals("Google Fit: not connected", ((TextView) v(R.id.textViewGoogleFit)).getText().toString());

        // With no store, the purchase button leaves the flag unset and the premium controls
        // locked.
        click(R.id.btnPremium2);
        assertFalse(PreferencesUtil.getPrefs(context, "BUY_PREMIUM", false));
        assertFalse(v(R.id.fullAmbient).isEnabled());

        click(R.id.image_close_push_card_view);
        assertEquals(View.GONE, v(R.id.push_card_view).getVisibility());
        assertFalse(PreferencesUtil.getPrefs(context, "SHOW_NEW_WATCHFACE", true));

        click(R.id.btnMoreWatches);
        assertEquals(1, ((ViewPager) v(R.id.mainViewPager)).getCurrentItem());
        final RecyclerView list = v(R.id.recyclerView);
        // The watch list is filled from the server asynchronously, so the test waits for adapter
        // rows before checking the empty card is hidden.
        until(() -> list.getAdapter().getItemCount() > 0);
        assertTrue(list.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, v(R.id.card_view_empty).getVisibility());
    }

    @Test
    public void storedPurchaseUnlocksAndEachControlSendsItsKey() {
        PreferencesUtil.savePrefs(context, "BUY_PREMIUM", true);
        open();
        // A stored purchase is sent to the watch on open and unlocks every premium control.
        assertTrue(sent().contains("data={BUY_PREMIUM=true}"));
        for (int id : PREMIUM) assertTrue(v(id).isEnabled());
        assertEquals(View.INVISIBLE, v(R.id.btnPremium1).getVisibility());

        ((Switch) v(R.id.use24HourFormat)).setChecked(true);
        int[] switches = {R.id.leadingZero, R.id.smoothSeconds, R.id.displayTransparentPeek, R.id.smallPeekCard,
                R.id.fullAmbient, R.id.usePresetColors, R.id.useTapIndicator, R.id.showHands, R.id.showSecondsInGoal,
                R.id.vibrateOption, R.id.enableNotification, R.id.useAnimation};
        // Toggling flips each switch from its default, so LEADING_ZERO goes from true to false and
        // ENABLE_NOTIFICATION from its checked default to false.
        for (int id : switches) ((Switch) v(id)).toggle();
        // Spinner positions map to values: date format position 2 sends TYPE_3, background
        // position 3 sends preset 3, left complication position 1 sends FIT_STEPS under slot key
        // 3, and distance position 1 sends MILES.
        pick(R.id.dateFormatsSpinner, 2);
        pick(R.id.backgroundInteractiveColorSpinner, 3);
        pick(R.id.complicationLeftSpinner, 1);
        pick(R.id.weatherUnitSpinner, 1);
        pick(R.id.googleFitDistanceUnitSpinner, 1);
        type(R.id.goalSteps, "8000");
        // "12a" is not a number and 3000000000 exceeds Integer.MAX_VALUE of 2147483647, so neither
        // goal is sent; only the 8000 steps goal is.
        type(R.id.goalCalories, "12a");
        type(R.id.goalWalking, "3000000000");
        String log = sent();
        for (String item : Arrays.asList("{24_DIGITAL_CLOCK=true}", "{LEADING_ZERO=false}", "{SECONDS_SMOOTH=",
                "{TRANSLUCENT_CARD=", "{SMALL_CARDS=", "{FULL_AMBIENT=", "{COLOR_ON_TAP=", "{SHOW_TAP_INDICATOR=",
                "{KEY_SHOW_HANDS=", "{SHOW_SECONDS_IN_GOAL=", "{VIBRATE_HOUR=", "{ENABLE_NOTIFICATION=false}",
                "{USE_ANIMATION=true}", "{DATE_FORMAT=TYPE_3}", "{BG_PRESET_INTERACTIVE_COLOR=3}", "{3=FIT_STEPS}", "{WEATHER_UNIT=",
                "{DISTANCE_UNIT=MILES}", "{KEY_GOALS_STEPS=8000}")) {
            assertTrue(item + " in " + log, log.contains(item));
        }
        assertFalse(log, log.contains("KEY_GOALS_CALORIES") || log.contains("KEY_GOALS_WALKING"));
        // Choosing miles also changes the unit label beside the distance goal.
        assertEquals("mi", ((TextView) v(R.id.goalDistanceValueLbl)).getText().toString());
        assertTrue(PreferencesUtil.getPrefs(context, "24_DIGITAL_CLOCK", false));
    }

    @Test
    public void colourPickerSavesRecoloursAndSends() {
        open();
        click(R.id.bgColorBtn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.hexColorEditText)).setText("#112233");
        dialog.findViewById(R.id.hexColorBtn2).performClick();
        dialog.findViewById(R.id.saveColorBtn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0xFF112233, PreferencesUtil.getPrefs(context, "BG_INTERACTIVE_COLOR", 0));
        assertTrue(sent().contains("{BG_INTERACTIVE_COLOR=" + 0xFF112233 + "}"));
    }

    @Test
    public void locationDialogSearchesAndStoresTheCity() throws Exception {
        PreferencesUtil.savePrefs(context, "BUY_PREMIUM", true);
        open();
        click(R.id.textViewLocation);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        View custom = dialog.getCustomView();
        custom.findViewById(R.id.selectedLocationRadioBtn).performClick();
        ((EditText) custom.findViewById(R.id.location_query)).setText("Ber");
        final ListView list = custom.findViewById(android.R.id.list);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700));
        until(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        // Clicking the second of the two results stores SELECTED as the location mode and shows
        // that city's name.
        list.getAdapter().getView(1, null, list).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("SELECTED", PreferencesUtil.getPrefs(context, "WEATHER_LOCATION", ""));
        assertEquals("Bern", ((TextView) v(R.id.textViewLocation)).getText().toString());

        click(R.id.textViewLocation);
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Choosing automatic closes the dialog at once and restores the label.
        dialog.getCustomView().findViewById(R.id.automaticRadioBtn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Automatic", ((TextView) v(R.id.textViewLocation)).getText().toString());
    }

    @Test
    public void buttonsStartTheirJobsAndResetRestoresDefaults() throws Exception {
        PreferencesUtil.savePrefs(context, "BUY_PREMIUM", true);
        PreferencesUtil.savePrefs(context, "24_DIGITAL_CLOCK", true);
        MainActivity activity = open();
        assertTrue(((Switch) v(R.id.use24HourFormat)).isChecked());
        click(R.id.btnWeatherUpdate);
        click(R.id.btnGoogleFitSync);
        for (String work : new String[]{"UpdateWeatherService", "GoogleFitUpdateService"}) {
            // Each button enqueues exactly one unique work item under its name.
            assertEquals(1, WorkManager.getInstance().getWorkInfosForUniqueWork(work).get().size());
        }
        click(R.id.textViewGoogleFit);
        Intent fit = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoogleFitActivity.class.getName(), fit.getComponent().getClassName());
        TextView fitStatus = Robolectric.buildActivity(GoogleFitActivity.class, fit).setup().get().findViewById(R.id.googleFitStatusTextView);
        assertEquals("Google Fit: not connected", fitStatus.getText().toString());
        click(R.id.btnRemoteInstall);
        final String[] remote = {""};
        // The lambda keeps the latest log text in the array so the assertion message can show it.
        until(() -> !(remote[0] = ShadowLog.getLogsForTag("RemoteIntent").toString()).equals("[]"));
        assertTrue(remote[0], remote[0].contains("market://details?id=com.ixmelia.richface.delta"));
        // Drains messages sent so far, so the log read after reset holds only what reset sent.
        sent();

        click(R.id.btnResetDefaultOptions);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(PreferencesUtil.getPrefs(context, "24_DIGITAL_CLOCK", true));
        assertTrue(PreferencesUtil.getPrefs(context, "BUY_PREMIUM", false));
        assertFalse(((Switch) v(R.id.use24HourFormat)).isChecked());
        String log = sent();
        assertTrue(log, log.contains("24_DIGITAL_CLOCK=false") && log.contains("WEATHER_UNIT=CELSIUS"));
    }

    @Test
    public void eventsReloadTheirViews() {
        open();
        PreferencesUtil.savePrefs(context, "LEADING_ZERO", false);
        // Only the keys named in the event are reloaded; naming LAST_WEATHER_UPDATE_TIME leaves a
        // positive stored time and a label other than never.
        EventBus.getDefault().post(new OnSettingsChangeEvent(Arrays.asList("LEADING_ZERO", "LAST_WEATHER_UPDATE_TIME")));
        assertFalse(((Switch) v(R.id.leadingZero)).isChecked());
        assertTrue(PreferencesUtil.getPrefs(context, "LAST_WEATHER_UPDATE_TIME", -1L) > 0);
        assertFalse("never".equals(((TextView) v(R.id.lastUpdateWeatherTime)).getText().toString()));
        // The deprecated Date constructor counts years from 1900 and months from 0, so (120, 0, 2,
        // 3, 4, 5) is 2020-01-02 03:04:05 local time, the label shown after a weather event.
        PreferencesUtil.savePrefs(context, "LAST_WEATHER_UPDATE_TIME", new java.util.Date(120, 0, 2, 3, 4, 5).getTime());
        EventBus.getDefault().post(new OnWeatherChangeEvent());
        assertEquals("2020-01-02 03:04:05", ((TextView) v(R.id.lastUpdateWeatherTime)).getText().toString());

        // The premium event unlocks the controls and sends the purchase flag, though this test
        // stored no purchase.
        EventBus.getDefault().post(new OnPremiumSetEvent());
        assertTrue(v(R.id.fullAmbient).isEnabled());
        assertTrue(sent().contains("{BUY_PREMIUM=true}"));
    }

    @Test
    public void batteryJobSendsThePhoneLevel() {
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 21).putExtra(BatteryManager.EXTRA_SCALE, 50));
        // The service is set up directly and its job started with null parameters, outside
        // JobScheduler.
        Robolectric.setupService(BatteryStatusService.class).onStartJob(null);
        assertTrue(sent().contains("{PHONE_BATTERY_LEVEL=42}"));
    }

    @Test
    public void locationSlideBlocksUntilPermissionGranted() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The slide is added to a plain FragmentActivity, so it is tested without MainActivity.
        PermissionAppIntroFragment slide = PermissionAppIntroFragment.newInstance("Location", "Needed for weather", 0, 0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, slide).commitNow();
        assertFalse(slide.isPolicyRespected());
        // A next-page attempt without permission asks for it under request code 10001; once the
        // permission is granted, the slide reports its policy as respected.
        slide.onUserIllegallyRequestedNextPage();
        assertEquals(10001, shadowOf(host).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertTrue(slide.isPolicyRespected());
    }
}
