package com.ixmelia.richface.shared.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.util.Sender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsFlowTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private String dataLayerLog() {
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder log = new StringBuilder();
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("WearableDataLayer");
        for (ShadowLog.LogItem item : items) log.append(item.msg).append('\n');
        return log.toString();
    }

    @Test
    public void preferenceSavedUnderScreenKeyReachesConfigDataAfterInit() {
        PreferencesUtil.savePrefs(context, "24_DIGITAL_CLOCK", true);
        PreferencesUtil.savePrefs(context, "DISTANCE_UNIT", "MILES");
        PreferencesUtil.savePrefs(context, "0", "FIT_STEPS");
        PreferencesUtil.savePrefs(context, "TEXT_AMBIENT_COLOR", 0xFF123456);
        PreferencesUtil.savePrefs(context, "BG_PRESET_AMBIENT_COLOR", 2);

        ConfigData.init(context);

        ConfigData config = ConfigData.get();
        assertTrue(config.use24hFormat);
        assertEquals("MILES", config.distanceUnit);
        assertEquals("FIT_STEPS", config.topComplication);
        assertEquals(0xFF123456, config.textColorAmbient);
        assertEquals(2, config.presetAmbientColor);
    }

    @Test
    public void settingChangeHandedToSenderArrivesAtDataLayer() {
        Sender.sendData(context, "WEATHER_UNIT", "FAHRENHEIT");
        Sender.sendVolumeUpRequest(context, null);

        String log = dataLayerLog();
        assertTrue(log, log.contains("data item path=/delta_wear_settings_data node=paired-node-1 urgent data={WEATHER_UNIT=FAHRENHEIT}"));
        assertTrue(log, log.contains("message path=/delta_wearvolume_up node=paired-node-1 data={}"));
    }

    @Test
    public void storeLinkGoesToEveryWatchNodeWithTheApp() throws InterruptedException {
        Sender.sendRequestToOpenWearStore(context);
        for (int i = 0; i < 50 && ShadowLog.getLogsForTag("RemoteIntent").isEmpty(); i++) Thread.sleep(20);
        assertEquals("remote activity node=paired-node-1 action=android.intent.action.VIEW"
                        + " data=market://details?id=" + context.getPackageName()
                        + " categories={android.intent.category.BROWSABLE}",
                ShadowLog.getLogsForTag("RemoteIntent").get(0).msg);
    }

    @Test
    public void resetRestoresDefaultsKeepsPurchaseAndSendsEverySetting() {
        PreferencesUtil.savePrefs(context, "BUY_PREMIUM", true);
        PreferencesUtil.savePrefs(context, "KEY_GOALS_STEPS", 9000);
        PreferencesUtil.savePrefs(context, "HANDS_TYPE", "TYPE_2");

        ConstantsDataUtil.restoreDataOnPhone(context);
        ConstantsDataUtil.sendAllPreferencesDataToWatch(context);

        assertEquals(6000, PreferencesUtil.getPrefs(context, "KEY_GOALS_STEPS", 0));
        assertEquals("TYPE_1", PreferencesUtil.getPrefs(context, "HANDS_TYPE", ""));
        assertTrue(PreferencesUtil.getPrefs(context, "BUY_PREMIUM", false));
        String log = dataLayerLog();
        assertTrue(log, log.contains("KEY_GOALS_STEPS=6000"));
        assertTrue(log, log.contains("HANDS_TYPE=TYPE_1"));
        assertTrue(log, log.contains("WEATHER_LOCATION=AUTOMATIC"));
    }
}
