package unnamed;

import java.util.Calendar;

/**
 * Calendar fields of a time given in milliseconds, in the phone's time zone.
 */
public class TimeUtil {

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static int yearOf(long millis) {
        return calendarOf(millis).get(Calendar.YEAR);
    }

    /**
     * The month counted from 1.
     */
    public static int monthOf(long millis) {
        return calendarOf(millis).get(Calendar.MONTH) + 1;
    }

    public static int dayOf(long millis) {
        return calendarOf(millis).get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The week day as "周一" to "周日".
     */
    public static String weekDayOf(long millis) {
        return WEEK_DAYS[calendarOf(millis).get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static Calendar calendarOf(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }
}
