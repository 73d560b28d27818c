/*
 * Checks two static helpers of GoogleFitUpdateService on fixed days: getStartTime, which picks
 * where a read begins, and getFitnessDataSummary, which splits daily summaries into a seven-day
 * chart and week and month totals. Both depend on the default locale's first day of the week. Each
 * test therefore sets Locale.US, and the captured locale is put back after every test.
 */
package com.ixmelia.richface.shared.fit.service;

import static org.junit.Assert.assertEquals;

import com.ixmelia.richface.shared.fit.ActivitiesData;
import com.ixmelia.richface.shared.fit.DailyFitnessDataSummary;
import com.ixmelia.richface.shared.fit.FitnessDataSummary;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/** The time range read and how the days split into the chart and the week and month totals. */
public class FitRulesTest {
    /**
     * Read when JUnit builds the instance, before the test changes it, so restoreLocale can give
     * later tests the host's first day of the week.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * Local midnight of that day in the default time zone; the month is zero-based, so callers
     * pass Calendar constants.
     */
    private static long day(int year, int month, int dayOfMonth) {
        return new GregorianCalendar(year, month, dayOfMonth).getTimeInMillis();
    }

    @Test
    public void readStartsAtTheEarlierOfTheMonthsAndTheWeeksFirstDay() {
        Locale.setDefault(Locale.US); // weeks start on Sunday
        // The hour past midnight is cut back to the day's start. On the 17th the week's Sunday is
        // the 13th, so the month's 1st is earlier and wins. On the 2nd, a Wednesday, the week
        // began on Sunday the 29th of the month before, which is earlier than the 1st.
        assertEquals(day(2026, Calendar.DECEMBER, 1), GoogleFitUpdateService.getStartTime(day(2026, Calendar.DECEMBER, 17) + 3600000));
        assertEquals(day(2026, Calendar.NOVEMBER, 29), GoogleFitUpdateService.getStartTime(day(2026, Calendar.DECEMBER, 2) + 3600000));
    }

    @Test
    public void chartKeepsTheLastSevenDaysAndTotalsCountFromTheWeeksAndMonthsStart() {
        Locale.setDefault(Locale.US);
        List<DailyFitnessDataSummary> days = new ArrayList<>();
        for (int d = 1; d <= 17; d++) {
            DailyFitnessDataSummary summary = new DailyFitnessDataSummary(day(2026, Calendar.DECEMBER, d));
            summary.setSteps(new DailyFitnessDataSummary.Steps(d));
            summary.getActivities().add(new ActivitiesData("walking", 1000));
            if (d % 2 == 0) summary.setDistance(new DailyFitnessDataSummary.Distance(10));
            days.add(summary);
        }
        // Now is one millisecond past the 17th's midnight, so the 17th counts as today.
        FitnessDataSummary summary = GoogleFitUpdateService.getFitnessDataSummary(days, day(2026, Calendar.DECEMBER, 17) + 1);
        assertEquals(7, summary.getDataSummaries().size());
        // The chart holds days 11 to 17: the last seven days, today included.
        assertEquals(day(2026, Calendar.DECEMBER, 11), summary.getDataSummaries().get(0).getStartTime());
        // The week began on Sunday the 13th: days 13 to 17.
        assertEquals(13 + 14 + 15 + 16 + 17, summary.getWeekDataSummary().getSteps());
        // Each of the five week days has one walking activity of 1000, so the total is 5000.
        assertEquals(5000, summary.getWeekDataSummary().getDuration());
        // Distance 10 is set only on even days: days 14 and 16 in the week give 20, and the eight
        // even days 2 to 16 in the month give 80.
        assertEquals(20f, summary.getWeekDataSummary().getDistance(), 0.001f);
        // Days 1 to 17 all fall in the month, so the steps are 1+2+...+17 = 153.
        assertEquals(17 * 18 / 2, summary.getMonthDataSummary().getSteps());
        assertEquals(80f, summary.getMonthDataSummary().getDistance(), 0.001f);
    }
}
