package com.ixmelia.richface.shared.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.wearable.DataMap;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.preference.TypeUtil;
import com.ixmelia.richface.shared.settings.constants.WatchConstants;
import com.ixmelia.richface.shared.settings.constants.WeatherConstants;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;
import com.ixmelia.richface.shared.settings.enums.ComplicationType;
import com.ixmelia.richface.shared.settings.enums.ScreenTime;
import com.ixmelia.richface.shared.settings.enums.WeatherLocation;
import com.ixmelia.richface.shared.settings.enums.WeatherUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void initWithNothingStoredGivesTheDefaultsTheComponentsNeed() {
        ConfigData.init(context);
        ConfigData config = ConfigData.get();
        assertEquals("TYPE_1", config.dateFormat);
        assertEquals("TYPE_1", config.handsType);
        assertEquals("KM", config.distanceUnit);
        assertEquals("CELSIUS", config.weatherUnit);
        assertEquals("WEATHER", config.topComplication);
        assertEquals("HEART_RATE", config.leftComplication);
        assertEquals(6000, config.goalSteps);
        assertTrue(config.leadingZero);
        assertTrue(config.showHands);
        assertFalse(config.fullAmbient);
        assertFalse(config.isPremium());
    }

    @Test
    public void storedPurchaseUnlocksPremium() {
        PreferencesUtil.savePrefs(context, "BUY_PREMIUM", true);
        ConfigData.init(context);
        assertTrue(ConfigData.get().isPremium());
    }

    @Test
    public void enumLookupsByNameFallBackToTheDefault() {
        assertEquals(ComplicationType.MAP, ComplicationType.getComplicationByName("MAP"));
        assertEquals(ComplicationType.NONE, ComplicationType.getComplicationByName("DATE"));
        assertEquals(ComplicationType.NONE, ComplicationType.getComplicationByName(null));
        assertEquals(WeatherUnit.FAHRENHEIT, WeatherUnit.getUnitTimeByName("FAHRENHEIT"));
        assertEquals(WeatherUnit.CELSIUS, WeatherUnit.getUnitTimeByName("KELVIN"));

        PreferencesUtil.savePrefs(context, "SCREEN_TIME", "SECONDS_30");
        assertEquals(ScreenTime.SECONDS_30, WatchConstants.getInstance().getScreenTime(context));
        PreferencesUtil.savePrefs(context, "SCREEN_TIME", "FOREVER");
        assertEquals(ScreenTime.DEFAULT, WatchConstants.getInstance().getScreenTime(context));
        assertEquals(WeatherLocation.AUTOMATIC, WeatherConstants.getLocationType(context));
    }

    @Test
    public void complicationSlotsKeepTheirIdsAndKeys() {
        assertEquals(0, ComplicationPosition.TOP.ordinal());
        assertEquals(1, ComplicationPosition.LEFT.ordinal());
        assertEquals("0", ComplicationPosition.TOP.getKeyValue());
        assertEquals("1", ComplicationPosition.RIGHT.getKeyValue());
        assertEquals("2", ComplicationPosition.BOTTOM.getKeyValue());
        assertEquals("3", ComplicationPosition.LEFT.getKeyValue());
    }

    @Test
    public void typeUtilKeepsTheValueType() {
        DataMap map = new DataMap();
        TypeUtil.saveObject(map, "b", true);
        TypeUtil.saveObject(map, "i", 7);
        TypeUtil.saveObject(map, "l", 8L);
        TypeUtil.saveObject(map, "s", "x");
        TypeUtil.saveObject(map, "gone", null);
        assertTrue(map.getBoolean("b"));
        assertEquals(7, map.getInt("i"));
        assertEquals(0, map.getInt("l"));
        assertEquals(8L, map.getLong("l"));
        assertEquals("x", map.getString("s"));
        assertFalse(map.containsKey("gone"));
    }
}
