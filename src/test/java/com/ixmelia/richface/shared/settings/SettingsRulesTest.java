/*
 * Checks that ConfigData.init builds its settings from preferences. The first init runs with
 * nothing saved and gives the defaults. A second init runs after values are saved under their keys
 * and picks them up. ConfigData.get is called after each init to read what that init built.
 */
package com.ixmelia.richface.shared.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixmelia.richface.shared.preference.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void initGivesTheDefaultsThenWhatTheScreensSavedUnderTheirKeys() {
        ConfigData.init(context);
        ConfigData config = ConfigData.get();
        assertEquals("TYPE_1", config.dateFormat);
        assertEquals("TYPE_1", config.handsType);
        assertEquals("KM", config.distanceUnit);
        assertEquals("WEATHER", config.topComplication);
        assertEquals(6000, config.goalSteps);
        assertTrue(config.leadingZero);
        assertFalse(config.use24hFormat);
        // Not premium by default; saving BUY_PREMIUM as true makes isPremium true after the next
        // init.
        assertFalse(config.isPremium());

        PreferencesUtil.savePrefs(context, "24_DIGITAL_CLOCK", true);
        PreferencesUtil.savePrefs(context, "DISTANCE_UNIT", "MILES");
        // The top complication is stored under the key "0", with the complication's name as its
        // value.
        PreferencesUtil.savePrefs(context, "0", "FIT_STEPS");
        // 0xFF123456 is a negative int as a Java literal; it is saved and read back as the same
        // ARGB colour.
        PreferencesUtil.savePrefs(context, "TEXT_AMBIENT_COLOR", 0xFF123456);
        PreferencesUtil.savePrefs(context, "BG_PRESET_AMBIENT_COLOR", 2);
        PreferencesUtil.savePrefs(context, "BUY_PREMIUM", true);
        // The saved values show up only after init runs again, so get is also called again to read
        // them.
        ConfigData.init(context);
        config = ConfigData.get();
        assertTrue(config.use24hFormat);
        assertEquals("MILES", config.distanceUnit);
        assertEquals("FIT_STEPS", config.topComplication);
        assertEquals(0xFF123456, config.textColorAmbient);
        assertEquals(2, config.presetAmbientColor);
        assertTrue(config.isPremium());
    }
}
