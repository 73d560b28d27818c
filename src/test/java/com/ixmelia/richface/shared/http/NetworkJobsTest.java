/*
 * Runs the apps' network work under Robolectric against a local StandInServer: weather updates,
 * Fit syncs, push token upload and notification, the marketing list, and failures when the server
 * is stopped. setUp points RetrofitHttpUtil at the server through a system property, installs a
 * WorkManager delegate, resets ConfigData and registers this instance on EventBus; tearDown undoes
 * the server, property and bus steps. Tests drive the background work by idling the main looper
 * and polling unique work by name. The watch-phone exchange is seen through the WearableDataLayer
 * and DataLayerListener log tags.
 */
package com.ixmelia.richface.shared.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.firebase.messaging.RemoteMessage;
import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.delta.activity.MarketingActivity;
import com.ixmelia.richface.delta.firebase.MyFcmListenerService;
import com.ixmelia.richface.delta.job.GoogleFitUpdateJobManager;
import com.ixmelia.richface.delta.job.WeatherUpdateJobManager;
import com.ixmelia.richface.server.StandInServer;
import com.ixmelia.richface.shared.event.OnWeatherChangeEvent;
import com.ixmelia.richface.shared.fit.service.GoogleFitUpdateService;
import com.ixmelia.richface.shared.location.LocationUtil;
import com.ixmelia.richface.shared.location.PlaceResult;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.weather.model.CurrentWeatherData;
import com.ixmelia.richface.shared.weather.service.UpdateWeatherService;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The network and background jobs against the stand-in server, as the apps start them. */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private StandInServer server;
    /**
     * Counts OnWeatherChangeEvent posts. JUnit builds a new instance per test, so each count
     * starts at 0. A value of 2 means both the phone's update and the watch's intake happened.
     */
    private int weatherEvents;
    /**
     * Set only by the autocomplete callback, so it stays null when that callback never runs.
     */
    private PlaceResult places;

    /**
     * Called for every weather event posted while this instance is registered in setUp.
     */
    @Subscribe
    public void onWeatherChanged(OnWeatherChangeEvent event) {
        weatherEvents++;
    }

    @Before
    public void setUp() throws Exception {
        // The tests take the server's address from getUrl and never build it from the argument
        // given here.
        server = StandInServer.start(0);
        // Set before any work is started, because the tests' HTTP calls must reach this server;
        // one test points it at a path the server lacks.
        System.setProperty(RetrofitHttpUtil.SERVER_URL_PROPERTY, server.getUrl());
        // The host's part: the WorkManager that the manifest's WorkManagerInitializer sets up.
        Configuration configuration = new Configuration.Builder().build();
        // setDelegate makes WorkManager.getInstance return this manager. The last argument is
        // WorkManagerImpl's test-database flag, so work state is not kept on disk between tests.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
        // A new ConfigData per test, so values stored by one test's work cannot satisfy the next
        // test's asserts.
        ConfigData.instance = new ConfigData();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default EventBus outlives each test, so an instance left registered would keep
        // counting events from later tests.
        EventBus.getDefault().unregister(this);
        server.stop();
        // Cleared so later tests don't inherit this server's URL.
        System.clearProperty(RetrofitHttpUtil.SERVER_URL_PROPERTY);
    }

    /** Runs the main looper until the unique work has finished, and gives its state. */
    private WorkInfo.State awaitWork(String name) throws Exception {
        // Up to 500 rounds of 20 ms, about ten seconds. Workers run on background threads, and the
        // main looper is idled each round so callbacks they post also run.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<WorkInfo> infos = WorkManager.getInstance().getWorkInfosForUniqueWork(name).get();
            // Only the first WorkInfo of the name is checked; SUCCEEDED, FAILED and CANCELLED all
            // count as finished.
            if (!infos.isEmpty() && infos.get(0).getState().isFinished()) return infos.get(0).getState();
            Thread.sleep(20);
        }
        throw new AssertionError("work " + name + " did not finish");
    }

    /** Whether the unique work has run once and waits to be run again. */
    private static boolean retried(String name) throws Exception {
        // get(0) throws if no work of that name was ever enqueued.
        WorkInfo info = WorkManager.getInstance().getWorkInfosForUniqueWork(name).get().get(0);
        // ENQUEUED alone could mean the work has not started yet. A run attempt count above zero
        // shows it ran and asked to be retried.
        return info.getState() == WorkInfo.State.ENQUEUED && info.getRunAttemptCount() > 0;
    }

    private void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Gives up without failing after 250 rounds, about five seconds; callers assert
        // afterwards, so a timeout shows up as that assertion failing.
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String dataLayerLog() {
        StringBuilder log = new StringBuilder();
        // Joins the tag's messages one per line, so contains can look for a data-layer path or
        // key, and a failed assert prints the whole log.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WearableDataLayer")) log.append(item.msg).append('\n');
        return log.toString();
    }

    @Test
    public void weatherUpdateStoresTheChosenCityInFahrenheitSendsItAndPostsTheEvent() throws Exception {
        PreferencesUtil.savePrefs(context, "WEATHER_LOCATION", "SELECTED");
        PreferencesUtil.savePrefs(context, "SELECTED_CITY", "Berlin");
        PreferencesUtil.savePrefs(context, "WEATHER_UNIT", "FAHRENHEIT");
        UpdateWeatherService.startOneTime(true);

        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork("UpdateWeatherService"));
        CurrentWeatherData weather = ConfigData.get().currentWeatherData;
        assertEquals("Berlin", weather.city);
        // temp is held in Celsius. 4.5 °C is 4.5 × 9/5 + 32 = 40.1 °F, and getCurrentTemp gives 40
        // under FAHRENHEIT.
        assertEquals(4.5f, weather.temp, 0.01f);
        assertEquals(40, weather.getCurrentTemp());
        assertEquals(4, weather.dayForecasts.size());
        assertEquals(1.0, weather.dayForecasts.get(0).min, 0.01);
        // The update time in ConfigData is also saved to preferences, which later runs can read.
        assertEquals((long) weather.updateTime, PreferencesUtil.getPrefs(context, "LAST_WEATHER_UPDATE_TIME", -1L));
        assertTrue(dataLayerLog(), dataLayerLog().contains("path=/delta_wear_weather_data"));
        assertEquals(2, weatherEvents); // the phone's update, then the watch taking in what it sent
    }

    @Test
    public void weatherJobOnTheWatchAsksThePhoneWhenOfflineElseUpdatesLocally() throws Exception {
        PreferencesUtil.savePrefs(context, "SELECTED_CITY", "Warsaw");
        PreferencesUtil.savePrefs(context, "WEATHER_LOCATION", "SELECTED");
        // With no active network the watch side counts itself as offline, so the job asks the
        // phone over the data layer instead of calling the server.
        shadowOf(context.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        WeatherUpdateJobManager.startJobNow(context);
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork("UpdateWeatherService")); // the phone's update
        // The watch's event comes only after the phone's data arrives, so the test waits for both
        // events.
        idleUntil(() -> weatherEvents == 2);
        assertTrue(dataLayerLog(), dataLayerLog().contains("path=/delta_wear_request_weather"));
        assertEquals(2, weatherEvents); // the phone's, then the watch's on taking in what the phone sent
        assertEquals("Warsaw", ConfigData.get().currentWeatherData.city);
        assertEquals(-0.5f, ConfigData.get().currentWeatherData.temp, 0.01f); // asked and held in Celsius

        ShadowLog.clear();
        // With this global setting at 2 the job takes its other branch. It updates on its own,
        // logs LAST_WEATHER_UPDATE_TIME and sends no weather request.
        Settings.Global.putInt(context.getContentResolver(), "paired_device_os_type", 2);
        WeatherUpdateJobManager.startJobNow(context);
        idleUntil(() -> dataLayerLog().contains("LAST_WEATHER_UPDATE_TIME"));
        assertTrue(dataLayerLog(), dataLayerLog().contains("LAST_WEATHER_UPDATE_TIME"));
        assertFalse(dataLayerLog(), dataLayerLog().contains("request_weather"));
    }

    @Test
    public void fitSyncFillsTheSummaryAndTodaysValues() throws Exception {
        GoogleFitUpdateService.startServiceFromWear();
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork("GoogleFitUpdateService"));
        ConfigData config = ConfigData.get();
        // 4210 steps and a 38-minute walk, in milliseconds, come from the server's Fit data
        // through the sync.
        assertEquals(4210, config.currentSteps);
        assertEquals(38 * 60000L, config.currentWalkingDuration);
        assertEquals(7, config.fitnessDataSummary.getDataSummaries().size());
        assertTrue(config.fitnessDataSummary.hasActivity("biking"));
    }

    @Test
    public void fitJobAsksThePhoneElseSyncsOnTheWatchWhenSignedIn() throws Exception {
        // With no Google sign-in saved, the job first sends a request to the phone. The phone's
        // sync then runs, and its result comes back on the google_fit_data path.
        GoogleFitUpdateJobManager.startJobNow(context);
        idleUntil(() -> dataLayerLog().contains("path=/delta_wear_request_google_fit"));
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork("GoogleFitUpdateService")); // the phone's sync
        idleUntil(() -> ShadowLog.getLogsForTag("DataLayerListener").toString().contains("google_fit_data"));
        assertTrue(ShadowLog.getLogsForTag("DataLayerListener").toString().contains("/delta_wear_google_fit_data"));
        assertEquals(4210, ConfigData.get().currentSteps); // the watch took in what the phone sent
        assertEquals(7, ConfigData.get().fitnessDataSummary.getDataSummaries().size());

        ShadowLog.clear();
        // A new ConfigData resets currentSteps to 0, so the wait below ends only when this second
        // run has stored the steps again.
        ConfigData.instance = new ConfigData();
        // A saved sign-in makes the watch sync by itself; the empty log checked below shows
        // nothing was sent to the phone.
        PreferencesUtil.savePrefs(context, "KEY_GOOGLE_LOGIN", true);
        GoogleFitUpdateJobManager.startJobNow(context);
        idleUntil(() -> ConfigData.get().currentSteps > 0);
        assertEquals(4210, ConfigData.get().currentSteps);
        assertEquals("", dataLayerLog());
    }

    @Test
    public void messagingServiceUploadsTheTokenAndShowsThePush() throws Exception {
        final MyFcmListenerService service = Robolectric.setupService(MyFcmListenerService.class);
        // The token is uploaded by the RegIntentService unique work, and the server keeps every
        // token it receives.
        service.onNewToken("token-42");
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork("RegIntentService"));
        assertEquals("[token-42]", server.getTokens().toString());

        Robolectric.setupContentProvider(PicassoProvider.class);
        final RemoteMessage message = new RemoteMessage.Builder("sender@fcm").addData("article_id", "Delta 2")
                .addData("title", "A new face").addData("icon", server.getUrl() + "img/delta.png").build();
        // onMessageReceived runs on its own thread and is joined for up to ten seconds. The
        // notification, with id 1, is checked after the join.
        Thread thread = new Thread(() -> service.onMessageReceived(message));
        thread.start();
        thread.join(10000);
        Notification notification = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals("Delta 2", shadowOf(notification).getContentTitle());
        assertTrue(PreferencesUtil.getPrefs(context, "SHOW_NEW_WATCHFACE", false));
    }

    @Test
    public void aTokenTheServerRefusesIsSentAgainLater() throws Exception {
        // Uploads now go to a path the server lacks. The work is retried instead of failing, and
        // no token reaches the server.
        System.setProperty(RetrofitHttpUtil.SERVER_URL_PROPERTY, server.getUrl() + "missing/");
        Robolectric.setupService(MyFcmListenerService.class).onNewToken("token-44");
        idleUntil(() -> retried("RegIntentService"));
        assertTrue(retried("RegIntentService"));
        assertTrue(server.getTokens().isEmpty());
    }

    @Test
    public void marketingListShowsTheFacesSoldInTheCountryAndOpensTheirStorePage() throws Exception {
        PreferencesUtil.savePrefs(context, "country", "DE");
        Robolectric.setupContentProvider(PicassoProvider.class); // the manifest's provider that sets up Picasso
        MarketingActivity activity = Robolectric.buildActivity(MarketingActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recycler_watchface_view);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(3, list.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageView).performClick();
        assertEquals("market://details?id=com.ixmelia.richface.alpha",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // With checkActivities(true), startActivity throws when nothing can handle the intent, so
        // the second tap takes the no-store branch and shows the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no store app here
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageView).performClick();
        assertEquals(context.getString(R.string.toast_store_not_available), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withTheServerStoppedNothingIsStoredAndTheWorkFails() throws Exception {
        // Stopped before any work runs, so each network call in this test fails.
        server.stop();
        PreferencesUtil.savePrefs(context, "WEATHER_LOCATION", "SELECTED");
        UpdateWeatherService.startOneTime(true);
        assertEquals(WorkInfo.State.FAILED, awaitWork("UpdateWeatherService"));
        // city keeps the value a new ConfigData has, and no update time is saved.
        assertEquals("", ConfigData.get().currentWeatherData.city);
        assertEquals(-1L, PreferencesUtil.getPrefs(context, "LAST_WEATHER_UPDATE_TIME", -1L));
        assertEquals(0, weatherEvents);

        Robolectric.setupService(MyFcmListenerService.class).onNewToken("token-43");
        idleUntil(() -> retried("RegIntentService"));
        // Token upload reacts to a dead server as it does to a refused token: the work is kept for
        // a later run.
        assertTrue(retried("RegIntentService")); // sent again later

        // On failure the callback is never called, so places stays null; the LocationUtil log
        // entry tells the test that the lookup has ended.
        LocationUtil.findLocationsAutocomplete("ber", result -> places = result);
        idleUntil(() -> !ShadowLog.getLogsForTag("LocationUtil").isEmpty());
        assertNull(places);
    }
}
