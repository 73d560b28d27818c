package com.ixmelia.richface.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixmelia.richface.shared.date.DateUtil;
import com.ixmelia.richface.shared.fit.ActivitiesData;
import com.ixmelia.richface.shared.fit.DailyFitnessDataSummary;
import com.ixmelia.richface.shared.fit.DistanceUtil;
import com.ixmelia.richface.shared.fit.FitnessDataSummary;
import com.ixmelia.richface.shared.time.TimeUtil;
import com.ixmelia.richface.shared.weather.model.CurrentWeatherData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public class DataRulesTest {

    private static Calendar at(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(2026, Calendar.MARCH, 5, hour, minute, 7);
        return c;
    }

    @Test
    public void distancesInMetersConvertToKmAndMiles() {
        assertEquals(5f, DistanceUtil.convertDistanceInKm(5000f), 1e-4);
        assertEquals(1f, DistanceUtil.convertDistanceInMiles(1609.344f), 1e-4);
        assertEquals(3.107f, DistanceUtil.convertDistanceInMiles(5000f), 1e-3);
    }

    @Test
    public void digitalHoursFollowThe12And24HourFormats() {
        assertEquals(0, DateUtil.getHoursForDigital(at(0, 5), true));
        assertEquals(12, DateUtil.getHoursForDigital(at(0, 5), false));
        assertEquals(12, DateUtil.getHoursForDigital(at(12, 0), false));
        assertEquals(1, DateUtil.getHoursForDigital(at(13, 0), false));
        assertEquals(13, DateUtil.getHoursForDigital(at(13, 0), true));
        assertEquals("AM", DateUtil.getHourFormat(at(0, 5), false));
        assertEquals("PM", DateUtil.getHourFormat(at(12, 0), false));
        assertEquals("", DateUtil.getHourFormat(at(12, 0), true));
        assertEquals("07", TimeUtil.formatTwoDigitNumber(7));
        assertEquals("42", TimeUtil.formatTwoDigitNumber(42));
    }

    @Test
    public void datePartsAndDurations() {
        Locale.setDefault(Locale.US);
        Calendar c = at(9, 30);
        assertEquals("Thursday", DateUtil.getDayOfWeek(c));
        assertEquals("Thu", DateUtil.getDayOfWeekShort(c));
        assertEquals(4, DateUtil.getIdxDayOfWeek(c));
        assertEquals("Mar", DateUtil.getMonthShort(c));
        assertEquals(2, DateUtil.getMonthAsIndex(c));
        assertEquals("5", DateUtil.getDayOfMonthAsString(c));

        long before = c.getTimeInMillis();
        assertEquals("Fri", TimeUtil.getWeekName(before + 24 * 3600 * 1000L, c));
        assertEquals(before, c.getTimeInMillis());

        assertEquals("1:30", TimeUtil.formatTimeUnit(90 * 60 * 1000L));
        assertEquals("0:05", TimeUtil.formatTimeUnit(5 * 60 * 1000L + 59 * 1000L));
    }

    @Test
    public void currentTemperatureIsShownInTheChosenUnit() {
        CurrentWeatherData data = new CurrentWeatherData(21.5f, 0, 0, 0, 0, 0, "C", 0, "", new ArrayList<>(), null);
        assertEquals(22, data.getCurrentTemp());
        data.unit = "FAHRENHEIT";
        assertEquals(71, data.getCurrentTemp());
        data.unit = "CELSIUS";
        data.temp = -2.5f;
        assertEquals(-3, data.getCurrentTemp());
    }

    @Test
    public void summaryHasOnlyTheKindsOfDataSomeDayHolds() {
        DailyFitnessDataSummary monday = new DailyFitnessDataSummary(0);
        DailyFitnessDataSummary tuesday = new DailyFitnessDataSummary(86400000L);
        tuesday.setSteps(new DailyFitnessDataSummary.Steps(1200));
        tuesday.getActivities().add(new ActivitiesData("running", 600000f));
        FitnessDataSummary summary = new FitnessDataSummary(Arrays.asList(monday, tuesday), null, null);

        assertTrue(summary.hasSteps());
        assertFalse(summary.hasCalories());
        assertFalse(summary.hasDistances());
        assertTrue(summary.hasActivity("running"));
        assertFalse(summary.hasActivity("walking"));
    }
}
