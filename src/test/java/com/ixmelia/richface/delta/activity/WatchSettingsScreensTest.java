/*
 * Drives the watch settings screens end to end: each test starts an activity, taps rows in its
 * RecyclerView, then checks the next started activity, the stored default shared preferences and
 * the log lines tagged WearableDataLayer. The start, idle and tap helpers work on the main
 * looper's paused clock, so a tap only takes effect once idle moves time past the screen's 500 ms
 * delay. Screens are chained by passing the intent returned by next into start, as one screen
 * opens another, and setUp gives every test a fresh ConfigData.
 */
package com.ixmelia.richface.delta.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.support.wearable.activity.ConfirmationActivity;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.ixmelia.richface.delta.R;
import com.ixmelia.richface.shared.settings.ConfigData;

import org.jraf.android.androidwearcolorpicker.app.ColorPickActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The watch settings screens, started as the manifest and the screens start them. */
@RunWith(RobolectricTestRunner.class)
public class WatchSettingsScreensTest {
    /**
     * Default shared preferences of the test application, where the screens store their choices.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        ConfigData.instance = new ConfigData();
    }

    /**
     * Builds through setup (create, start, resume) and then runs main-looper tasks already due, so
     * work posted during creation has run when the test continues.
     */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle(0);
        return activity;
    }

    /**
     * Moves the paused main looper's clock forward by millis and runs every task that falls due;
     * idle(0) runs only tasks already due.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the row at an adapter position (0 is the header) and waits out the 500 ms handling. */
    public static void tap(Activity activity, int position) {
        // Scrolling first makes the RecyclerView lay out the row, since
        // findViewHolderForAdapterPosition returns null for a position that is not laid out; the
        // idle(0) after it lets that layout pass run.
        RecyclerView list = activity.findViewById(R.id.settings_list);
        list.scrollToPosition(position);
        idle(0);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // 700 ms covers the 500 ms handling delay with a margin, so the tap's effect is visible
        // when this returns.
        idle(700);
    }

    /** The next screen started, by class name, with its intent. */
    static Intent next(Activity activity, Class<?> expected) {
        // Takes the oldest started activity not yet read, so calls must follow the order screens
        // were started in; if nothing was started, getComponent fails on null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String dataLayer() {
        StringBuilder log = new StringBuilder();
        // The log is not cleared here, so later calls in the same test also see earlier messages;
        // assertions therefore use contains.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WearableDataLayer")) log.append(item.msg).append('\n');
        return log.toString();
    }

    @Test
    public void mainSettingsFromTheWatchFaceOpensItsScreensAndStaysUnpaid() {
        Intent config = new Intent("com.ixmelia.richface.delta.CONFIG_WATCH_FACE")
                .addCategory("com.google.android.wearable.watchface.category.WEARABLE_CONFIGURATION");
        // Resolving the intent through the package manager proves the manifest routes the watch
        // face's configuration action to MainSettingsActivity.
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(config, 0).activityInfo.name;
        assertEquals(MainSettingsActivity.class.getName(), name);
        Activity main = start(MainSettingsActivity.class, config);
        // Unpaid on Wear 2 the rows are Customize 1, Settings 2, More settings on phone 3, More
        // watch faces 4 and Premium 5, so positions 2 and 5 open Settings and Premium.
        tap(main, 2);
        next(main, SettingsActivity.class);
        tap(main, 5);
        next(main, PremiumActivity.class);
        assertFalse(prefs.contains("BUY_PREMIUM"));
    }

    @Test
    public void complicationSlotChoiceIsSavedUnderItsSlotAndSent() {
        ConfigData.get().usePremium = true;
        Activity customize = start(CustomizeActivity.class, null);
        // With premium, Customize lists Complications at 1 and Colors at 2.
        tap(customize, 1);
        Intent complications = next(customize, ComplicationsActivity.class);
        Activity slots = start(ComplicationsActivity.class, complications);
        tap(slots, 1);
        Intent pickerIntent = next(slots, ComplicationPickerActivity.class);
        assertEquals("0", pickerIntent.getStringExtra("EXTRA_COMPLICATION_POSITION_PREF"));
        Activity picker = start(ComplicationPickerActivity.class, pickerIntent);
        // Position 1 is the external entry, which hands off to the provider chooser instead of
        // saving.
        tap(picker, 1);
        next(picker, ComplicationHelperActivity.class); // the provider chooser for EXTERNAL
        tap(picker, 3);
        // Position 3 stores its type under the slot key "0" from the picker intent, sends the same
        // pair and closes the picker.
        assertEquals("FIT_STEPS", prefs.getString("0", null));
        assertTrue(dataLayer(), dataLayer().contains("{0=FIT_STEPS}"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void settingsTogglesAndResetsCounters() {
        ConfigData.get().usePremium = true;
        ConfigData.get().currentWater = 5;
        Activity settings = start(SettingsActivity.class, null);
        // Position 10 resets the water counter set to 5 above; position 12 toggles the 24-hour
        // clock, which is both stored and sent.
        tap(settings, 10);
        assertEquals(0, ConfigData.get().currentWater);
        tap(settings, 12);
        assertTrue(prefs.getBoolean("24_DIGITAL_CLOCK", false));
        assertTrue(dataLayer(), dataLayer().contains("{24_DIGITAL_CLOCK=true}"));
        // In the premium list position 4 is Date format and 1 is Weather, the order
        // WatchSettingsRulesTest pins.
        tap(settings, 4);
        Activity format = start(DateFormatActivity.class, next(settings, DateFormatActivity.class));
        tap(format, 3);
        assertEquals("TYPE_3", prefs.getString("DATE_FORMAT", null));
        assertTrue(format.isFinishing());
        tap(settings, 1);
        Activity weather = start(WeatherActivity.class, next(settings, WeatherActivity.class));
        tap(weather, 2);
        assertEquals("FAHRENHEIT", prefs.getString("WEATHER_UNIT", null));
    }

    @Test
    public void pickedColourIsSavedAndCancelledPickKeepsIt() {
        Activity colors = start(ColorsActivity.class, null);
        tap(colors, 1);
        Activity views = start(ColorViewsActivity.class, next(colors, ColorViewsActivity.class));
        tap(views, 1);
        // ColorPickActivity is started for a result, so the test delivers that result itself
        // through receiveResult.
        Intent pick = shadowOf(views).getNextStartedActivityForResult().intent;
        assertEquals(ColorPickActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(views).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(ColorPickActivity.EXTRA_RESULT, 0xFF00FF00));
        assertEquals(0xFF00FF00, prefs.getInt("BG_INTERACTIVE_COLOR", 0));
        tap(views, 2);
        // A cancelled result with no data must leave the text colour key unwritten.
        shadowOf(views).receiveResult(shadowOf(views).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(prefs.contains("TEXT_INTERACTIVE_COLOR"));
    }

    @Test
    public void presetStoresItsOrdinalApartFromTheBackgroundColour() {
        int background = ConfigData.get().backgroundColor;
        Activity presets = start(ColorListPickerActivity.class, new Intent().putExtra("EXTRA_INTERACTIVE", true));
        // Position 3 is the third preset after the header and is stored as 2; the preset goes to
        // its own key and ConfigData field while backgroundColor stays as it was.
        tap(presets, 3);
        assertEquals(2, prefs.getInt("BG_PRESET_INTERACTIVE_COLOR", -1));
        assertEquals(2, ConfigData.get().presetColor);
        assertEquals(background, ConfigData.get().backgroundColor);
    }

    @Test
    public void fitScreensEditGoalsAndOpenFitOnPhone() {
        ConfigData.get().usePremium = true;
        Activity settings = start(SettingsActivity.class, null);
        tap(settings, 2);
        Activity fit = start(WearGoogleFitActivity.class, next(settings, WearGoogleFitActivity.class));
        tap(fit, 2);
        Activity goals = start(GoogleFitGoalsActivity.class, next(fit, GoogleFitGoalsActivity.class));
        // Position 6 of the goals list opens the editor for the calories goal, as its label shows.
        tap(goals, 6);
        Activity edit = start(GoogleFitGoalsEditActivity.class, next(goals, GoogleFitGoalsEditActivity.class));
        assertEquals("Calories", ((TextView) edit.findViewById(R.id.text_view_goals_label)).getText().toString());
        ((EditText) edit.findViewById(R.id.goalsEditText)).setText("2500");
        edit.findViewById(R.id.btn_save_goals).performClick();
        assertEquals(2500, prefs.getInt("KEY_GOALS_CALORIES", 0));
        next(edit, ConfirmationActivity.class);

        // Opened directly with GOALS_PREF naming the steps key; saving empty text writes nothing
        // yet still closes the screen.
        Activity empty = start(GoogleFitGoalsEditActivity.class, new Intent().putExtra("GOALS_PREF", "KEY_GOALS_STEPS"));
        ((EditText) empty.findViewById(R.id.goalsEditText)).setText("");
        empty.findViewById(R.id.btn_save_goals).performClick();
        assertFalse(prefs.contains("KEY_GOALS_STEPS"));
        assertTrue(empty.isFinishing());

        // The fit screen built earlier is tapped again; position 4 opens the open-on-phone screen,
        // whose click sends a data-layer message and starts two activities.
        tap(fit, 4);
        Activity open = start(GoogleFitOpenOnPhoneActivity.class, next(fit, GoogleFitOpenOnPhoneActivity.class));
        open.findViewById(R.id.txt_google_fit_open_on_phone).performClick();
        idle(0);
        assertTrue(dataLayer(), dataLayer().contains("message path=/delta_wear_open_google_fit_on_phone"));
        next(open, GoogleFitActivity.class); // on the phone
        next(open, ConfirmationActivity.class);
    }

    @Test
    public void googleSignInWithoutPlayServicesStaysSignedOut() {
        Activity signIn = start(GoogleSignInActivity.class, null);
        // One second lets the screen's delayed setup finish before the button is used.
        idle(1000);
        TextView button = signIn.findViewById(R.id.sign_in_button);
        button.performClick();
        // Without Play Services the click leaves both the button label and the stored login flag
        // unchanged.
        assertEquals("Sign in with Google", button.getText().toString());
        assertFalse(prefs.getBoolean("KEY_GOOGLE_LOGIN", false));
    }

    @Test
    public void moreSettingsAsksThePairedPhoneToOpenItsSettings() {
        Activity more = start(MoreSettingsOnPhoneActivity.class, null);
        idle(1000);
        assertEquals("Open on phone", ((TextView) more.findViewById(R.id.title_button)).getText().toString());
        more.findViewById(R.id.btn_open_phone).performClick();
        idle(0);
        // The message goes to the node the data layer reports as paired, after which the screen
        // starts two activities and finishes.
        assertTrue(dataLayer(), dataLayer().contains("message path=/delta_wear_open_settings_on_phone node=paired-node-1"));
        next(more, MainActivity.class); // on the phone
        next(more, ConfirmationActivity.class);
        assertTrue(more.isFinishing());
    }

    @Test
    public void premiumWithoutAStoreStaysUnpaid() {
        Activity premium = start(PremiumActivity.class, null);
        idle(1000);
        // Without a store the screen reports billing unsupported on start and an error on the
        // payment click, stores nothing and stays open.
        assertEquals("Billing is not supported", ShadowToast.getTextOfLatestToast());
        premium.findViewById(R.id.txt_google_payment).performClick();
        idle(1000);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("An error occurred"));
        assertFalse(prefs.getBoolean("BUY_PREMIUM", false));
        assertFalse(premium.isFinishing());
    }

    @Test
    public void splashThenPermissionScreens() {
        Activity splash = start(SplashActivity.class, null);
        // FIRST_USE is cleared as soon as the splash starts, before its 2 s delay leads to the
        // location permission screen.
        assertFalse(prefs.getBoolean("FIRST_USE", true));
        idle(2000);
        Activity location = start(PermissionActivity.class, next(splash, PermissionActivity.class));
        // Result -1 is PackageManager.PERMISSION_DENIED, which keeps the screen open; 0 below is
        // PERMISSION_GRANTED, which closes it.
        location.onRequestPermissionsResult(1, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, new int[]{-1});
        assertFalse(location.isFinishing());
        Configuration configuration = new Configuration.Builder().build();
        // WorkManager is installed as the default instance only after the denied result and before
        // the granted one.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(location, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
        location.onRequestPermissionsResult(1, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, new int[]{0});
        assertTrue(location.isFinishing());

        Activity sensor = start(BodySensorPermissionActivity.class, null);
        assertEquals("android.permission.BODY_SENSORS", shadowOf(sensor).getLastRequestedPermission().requestedPermissions[0]);
        sensor.onRequestPermissionsResult(2, new String[]{"android.permission.BODY_SENSORS"}, new int[]{0});
        // Granting body sensors under request code 2 stores a positive heart-rate start time and
        // closes the screen.
        assertTrue(prefs.getLong("HEART_RATE_START", 0) > 0);
        assertTrue(sensor.isFinishing());
    }
}
