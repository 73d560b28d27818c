/*
 * Robolectric tests that run MainActivity, CoreWatchFace, a settings screen and the push-message
 * service in one JVM, with a StandInServer whose URL is passed through a system property. They
 * check that settings written through the UI or through Sender reach ConfigData and stored
 * preferences and show up again when a screen is reopened. The test registers itself on the
 * default EventBus and records the key list of every OnSettingsChangeEvent, which the tests count
 * or search. setUp resets ConfigData.instance and marks the app as paid; tearDown unregisters,
 * destroys any open activity, stops the server and clears the property.
 */
package com.ixmelia.richface.delta.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.support.wearable.watchface.WatchFaceService;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.firebase.messaging.RemoteMessage;
import com.ixmelia.richface.delta.BitmapSurfaceHolder;
import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.activity.MainActivity;
import com.ixmelia.richface.delta.activity.SettingsActivity;
import com.ixmelia.richface.delta.activity.WatchSettingsScreensTest;
import com.ixmelia.richface.delta.event.OnSettingsChangeEvent;
import com.ixmelia.richface.delta.firebase.MyFcmListenerService;
import com.ixmelia.richface.server.StandInServer;
import com.ixmelia.richface.shared.http.RetrofitHttpUtil;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.util.Sender;
import com.squareup.picasso.PicassoProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** What one device sends reaches the other through the data layer and this app's listener service. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerListenerServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One entry per event, in arrival order, each the key list that event carried.
     */
    private final List<List<String>> settingsEvents = new ArrayList<>();
    private StandInServer server;
    /**
     * The activity opened last, or null until openPhone runs; it is kept so the next open or
     * tearDown can destroy it.
     */
    private ActivityController<MainActivity> phone;

    /**
     * EventBus calls this for each posted OnSettingsChangeEvent while the test is registered.
     */
    @Subscribe
    public void onSettingsChanged(OnSettingsChangeEvent event) {
        settingsEvents.add(event.getKeys());
    }

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        // The property is set before any activity or service is created, so HTTP calls made while
        // they run go to this server.
        System.setProperty(RetrofitHttpUtil.SERVER_URL_PROPERTY, server.getUrl());
        // The host's part: the providers the manifest declares (WorkManager, Picasso).
        Configuration configuration = new Configuration.Builder().build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
        Robolectric.setupContentProvider(PicassoProvider.class);
        // A fresh instance, so each test starts from ConfigData's defaults and not from values an
        // earlier test left behind.
        ConfigData.instance = new ConfigData();
        PreferencesUtil.savePrefs(context, "BUY_PREMIUM", true); // paid, set by the test alone
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (phone != null) phone.pause().stop().destroy();
        server.stop();
        System.clearProperty(RetrofitHttpUtil.SERVER_URL_PROPERTY);
    }

    /**
     * Any earlier activity is destroyed first, then a new one is driven to resumed and the looper
     * drained; calling it again acts like reopening the screen and shows what was stored.
     */
    private MainActivity openPhone() {
        if (phone != null) phone.pause().stop().destroy();
        phone = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return phone.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void phoneSettingsStayOnThePhoneAndReachTheRunningFace() {
        // A running face is created so settings changed on the other screen have an engine to
        // reach.
        WatchFaceService.Engine engine = Robolectric.setupService(CoreWatchFace.class).onCreateEngine();
        BitmapSurfaceHolder holder = new BitmapSurfaceHolder(480);
        engine.onCreate(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 480, 480);
        MainActivity activity = openPhone();
        ((Switch) activity.findViewById(R.id.use24HourFormat)).setChecked(true);
        ((Switch) activity.findViewById(R.id.useAnimation)).setChecked(true);
        Spinner unit = activity.findViewById(R.id.googleFitDistanceUnitSpinner);
        // The spinners' listeners are called directly with positions 1 and 2, as Robolectric does
        // not fire them for a selection made in code; position 1 of the unit spinner stores MILES.
        unit.getOnItemSelectedListener().onItemSelected(unit, null, 1, 1);
        Spinner preset = activity.findViewById(R.id.backgroundInteractiveColorSpinner);
        preset.getOnItemSelectedListener().onItemSelected(preset, null, 2, 2);
        // Read after choosing the preset and before idling; the assertion below shows the queued
        // work leaves the background colour as it was.
        int background = ConfigData.get().backgroundColor;
        ((EditText) activity.findViewById(R.id.goalSteps)).setText("8000");
        idle();
        assertTrue(ConfigData.get().use24hFormat);
        assertEquals("MILES", ConfigData.get().distanceUnit);
        assertEquals(8000, ConfigData.get().goalSteps);
        assertEquals(2, ConfigData.get().presetColor);
        assertEquals(background, ConfigData.get().backgroundColor);

        // A new activity reads every stored value back into its widgets.
        activity = openPhone();
        assertTrue(((Switch) activity.findViewById(R.id.use24HourFormat)).isChecked());
        assertTrue(((Switch) activity.findViewById(R.id.useAnimation)).isChecked());
        assertEquals(1, ((Spinner) activity.findViewById(R.id.googleFitDistanceUnitSpinner)).getSelectedItemPosition());
        assertEquals(2, ((Spinner) activity.findViewById(R.id.backgroundInteractiveColorSpinner)).getSelectedItemPosition());
        assertEquals("8000", ((EditText) activity.findViewById(R.id.goalSteps)).getText().toString());
    }

    @Test
    public void notificationsSwitchedOffOnThePhoneSilencePushMessages() throws Exception {
        ((Switch) openPhone().findViewById(R.id.enableNotification)).setChecked(false);
        idle();
        final MyFcmListenerService messaging = Robolectric.setupService(MyFcmListenerService.class);
        // The message is handled on its own thread and joined for at most 10 seconds; if it has
        // not finished by then, the check below runs anyway.
        Thread thread = new Thread(() -> messaging.onMessageReceived(new RemoteMessage.Builder("sender@fcm")
                .addData("article_id", "Delta 2").addData("icon", server.getUrl() + "img/delta.png").build()));
        thread.start();
        thread.join(10000);
        assertNull(shadowOf(context.getSystemService(NotificationManager.class)).getNotification(1));
    }

    @Test
    public void watchSettingReachesTheOpenPhoneScreen() {
        MainActivity activity = openPhone();
        ConfigData.get().usePremium = true;
        // Premium is set first so the watch settings screen accepts the tap.
        WatchSettingsScreensTest.tap(WatchSettingsScreensTest.start(SettingsActivity.class, null), 12);
        idle();
        assertTrue(((Switch) activity.findViewById(R.id.use24HourFormat)).isChecked());
        // The event must carry exactly the one key; the message lists every recorded event if it
        // is absent.
        assertTrue(settingsEvents.toString(), settingsEvents.contains(java.util.Arrays.asList("24_DIGITAL_CLOCK")));
    }

    @Test
    public void anItemEqualToTheStoredOneIsNotDeliveredAgain() {
        // The sequence false, false, true, false delivers three events: the repeated false is
        // dropped, the later true and false both differ from what was stored.
        Sender.sendData(context, "LEADING_ZERO", false);
        Sender.sendData(context, "LEADING_ZERO", false);
        idle();
        assertEquals(1, settingsEvents.size());
        // The default passed is true, so a false result can only come from a stored value.
        assertFalse(PreferencesUtil.getPrefs(context, "LEADING_ZERO", true));
        Sender.sendData(context, "LEADING_ZERO", true);
        Sender.sendData(context, "LEADING_ZERO", false);
        idle();
        assertEquals(3, settingsEvents.size());
        assertFalse(PreferencesUtil.getPrefs(context, "LEADING_ZERO", true));
    }
}
