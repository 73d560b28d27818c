package com.ixmelia.richface.shared.date;

import java.util.Calendar;
import java.util.Locale;

/**
 * Reads the parts of the time and date the watch face draws from a Calendar. Names are in the
 * default locale.
 */
public class DateUtil {

    /** Full weekday name, e.g. "Monday". */
    public static String getDayOfWeek(Calendar calendar) {
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
    }

    /** Short weekday name, e.g. "Mon". */
    public static String getDayOfWeekShort(Calendar calendar) {
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
    }

    /** 0 for Sunday to 6 for Saturday. */
    public static int getIdxDayOfWeek(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    /** Short month name, e.g. "Jan". */
    public static String getMonthShort(Calendar calendar) {
        return calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
    }

    /** 0 for January to 11 for December. */
    public static int getMonthAsIndex(Calendar calendar) {
        return calendar.get(Calendar.MONTH);
    }

    public static int getDayOfMonth(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /** The day of the month without a leading zero, e.g. "5". */
    public static String getDayOfMonthAsString(Calendar calendar) {
        return String.valueOf(getDayOfMonth(calendar));
    }

    /** 0 to 23, for the analog hands. */
    public static int getHours(Calendar calendar) {
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /** 0 to 23 in the 24-hour format, 1 to 12 in the 12-hour one (midnight and noon are 12). */
    public static int getHoursForDigital(Calendar calendar, boolean use24hFormat) {
        if (use24hFormat) {
            return calendar.get(Calendar.HOUR_OF_DAY);
        }
        int hour = calendar.get(Calendar.HOUR);
        return hour == 0 ? 12 : hour;
    }

    public static int getMinutes(Calendar calendar) {
        return calendar.get(Calendar.MINUTE);
    }

    public static int getSeconds(Calendar calendar) {
        return calendar.get(Calendar.SECOND);
    }

    /** "AM" or "PM" in the 12-hour format; empty in the 24-hour one, which has no marker. */
    public static String getHourFormat(Calendar calendar, boolean use24hFormat) {
        if (use24hFormat) {
            return "";
        }
        return calendar.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM";
    }
}
