/*
 * JVM-only tests of the shared display rules: digital hours and AM/PM in 12- and 24-hour formats,
 * two-digit and duration formatting, temperature rounding and unit choice, and conversion of
 * metres to kilometres and miles.
 */
package com.ixmelia.richface.shared;

import static org.junit.Assert.assertEquals;

import com.ixmelia.richface.shared.date.DateUtil;
import com.ixmelia.richface.shared.fit.DistanceUtil;
import com.ixmelia.richface.shared.time.TimeUtil;
import com.ixmelia.richface.shared.weather.model.CurrentWeatherData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;

public class DataRulesTest {

    /**
     * A calendar on a fixed day at the given hour and minute, with seconds set to 7.
     */
    private static Calendar at(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(2026, Calendar.MARCH, 5, hour, minute, 7);
        return c;
    }

    @Test
    public void digitalHoursFollowThe12And24HourFormats() {
        assertEquals(0, DateUtil.getHoursForDigital(at(0, 5), true));
        assertEquals(12, DateUtil.getHoursForDigital(at(0, 5), false));
        assertEquals(12, DateUtil.getHoursForDigital(at(12, 0), false));
        assertEquals(1, DateUtil.getHoursForDigital(at(13, 0), false));
        assertEquals("AM", DateUtil.getHourFormat(at(0, 5), false));
        assertEquals("PM", DateUtil.getHourFormat(at(12, 0), false));
        assertEquals("", DateUtil.getHourFormat(at(12, 0), true));
        assertEquals("07", TimeUtil.formatTwoDigitNumber(7));
        // 90 minutes 59 seconds formats as hours and minutes, "1:30", with the seconds dropped.
        assertEquals("1:30", TimeUtil.formatTimeUnit(90 * 60 * 1000L + 59 * 1000L));
    }

    @Test
    public void temperatureAndDistanceAreShownInTheChosenUnit() {
        // 21.5 degrees shows as 22 under the unit "C", and as 71 under FAHRENHEIT: 21.5 × 9 / 5 +
        // 32 = 70.7, rounded to 71.
        CurrentWeatherData data = new CurrentWeatherData(21.5f, 0, 0, 0, 0, 0, "C", 0, "", new ArrayList<>(), null);
        assertEquals(22, data.getCurrentTemp());
        data.unit = "FAHRENHEIT";
        assertEquals(71, data.getCurrentTemp());
        data.unit = "CELSIUS";
        data.temp = -2.5f;
        // -2.5 gives -3, so the rounding takes halves away from zero, unlike Math.round, which
        // would give -2.
        assertEquals(-3, data.getCurrentTemp());
        assertEquals(5f, DistanceUtil.convertDistanceInKm(5000f), 1e-4);
        // 1609.344 metres is one mile, and 5000 metres is 5 km, each within 0.0001.
        assertEquals(1f, DistanceUtil.convertDistanceInMiles(1609.344f), 1e-4);
    }
}
