package com.ixmelia.richface.shared.time;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TimeUtil {

    /**
     * Short weekday name (e.g. "Mon") of the time in milliseconds, read in the given calendar's
     * time zone. The calendar itself is left unchanged.
     */
    public static String getWeekName(long timeInMillis, Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.setTimeInMillis(timeInMillis);
        return day.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
    }

    /** A duration in milliseconds as hours and minutes, e.g. 5,400,000 gives "1:30". */
    public static String formatTimeUnit(long millis) {
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(hours);
        return String.format(Locale.US, "%d:%02d", hours, minutes);
    }

    /** 0 to 9 get a leading zero, e.g. 7 gives "07". */
    public static String formatTwoDigitNumber(int number) {
        return String.format(Locale.US, "%02d", number);
    }
}
