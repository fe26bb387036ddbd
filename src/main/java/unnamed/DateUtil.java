/*
 * Turns millisecond timestamps into display strings and back, and computes calendar differences
 * between two moments. Fixed patterns live in per-thread SimpleDateFormat holders, built lazily
 * with the China locale. One per-thread Calendar is reused by formatDateOrMonthDay, formatRelative
 * and getCurrentDate, and each of them sets its time before reading any field. The chat, locale
 * and pattern methods instead build a new SimpleDateFormat on every call. The relative and chat
 * formats compare against the current clock, so their results depend on when they run.
 */
package unnamed;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil
{
    public static final long MILLIS_PER_SECOND = 1000L;
    public static final long MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND;
    public static final long MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;
    public static final long MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR;
    public static final long MILLIS_PER_WEEK = 7 * MILLIS_PER_DAY;
    /**
     * A flat 365-day year; leap days are not counted.
     */
    public static final long MILLIS_PER_YEAR = 365 * MILLIS_PER_DAY;
    /**
     * Per-thread Calendar shared by the methods that read year or day fields; each use overwrites
     * its time, so no caller may rely on what an earlier call left in it.
     */
    static ThreadLocalCalendar calendarHolder = new ThreadLocalCalendar();

    /**
     * Compares the calendar year of now and snsTime on the per-thread Calendar. A timestamp from
     * another year gets the full slash date; one from the current year gets only month and day.
     */
    public static String formatDateOrMonthDay(long snsTime)
    {
        long nowTime = System.currentTimeMillis();
        Calendar now = calendarHolder.getCalendar();
        now.setTimeInMillis(nowTime);
        int nowYear = now.get(Calendar.YEAR);
        now.setTimeInMillis(snsTime);
        int snsYear = now.get(Calendar.YEAR);
        if (nowYear != snsYear)
        {
            return SLASH_DATE_FORMAT.getDateFormat().format(snsTime);
        }
        return MONTH_DAY_FORMAT.getDateFormat().format(snsTime);
    }

    /**
     * Picks a label by elapsed time within the current year. Under a day shows the clock time, and
     * so does any future time, because its diff is negative. One to under seven days shows a day
     * count, seven to under 30 days a week count, and 30 days or more a count of 30-day months.
     * For example, 10 days gives 1 week and 45 days gives 1 month. A timestamp from another year
     * skips all of these and gets the slash date.
     */
    public static String formatRelative(long snsTime)
    {
        long nowTime = System.currentTimeMillis();
        Calendar now = calendarHolder.getCalendar();
        now.setTimeInMillis(nowTime);
        int nowYear = now.get(Calendar.YEAR);
        now.setTimeInMillis(snsTime);
        int snsYear = now.get(Calendar.YEAR);
        // Taken after the Calendar holds snsTime, so the formats below print snsTime, not now.
        Date snsDate = now.getTime();
        if (nowYear != snsYear)
        {
            return SLASH_DATE_FORMAT.getDateFormat().format(snsDate);
        }
        long diff = nowTime - snsTime;
        String showtime;
        if (MILLIS_PER_WEEK <= diff && diff < 30 * MILLIS_PER_DAY)
        {
            // Integer division truncates, so 13 days still gives 1.
            showtime = ((int) (diff /
                    MILLIS_PER_WEEK)) + " 周前";
        }
        else if (MILLIS_PER_DAY <= diff && diff < MILLIS_PER_WEEK)
        {
            showtime = ((int) (diff / MILLIS_PER_DAY)) + "天前";
        }
        else if (diff < MILLIS_PER_DAY)
        {
            showtime = HOUR_MINUTE_FORMAT.getDateFormat().format(snsDate);
        }
        else
        {
            showtime = ((int) (diff / (30 * MILLIS_PER_DAY))) + " 月前";
        }
        return showtime;
    }

    /**
     * Each pattern holder below gives every thread its own formatter, because SimpleDateFormat is
     * not safe to share across threads.
     */
    public static final ThreadLocalDateFormat SLASH_DATE_FORMAT = new ThreadLocalDateFormat("yyyy/MM/dd");

    public static final ThreadLocalDateFormat DASH_DATE_FORMAT = new ThreadLocalDateFormat("yyyy-MM-dd");

    public final static ThreadLocalDateFormat CHINESE_MONTH_DAY_FORMAT = new ThreadLocalDateFormat("MM月dd日");
    public static final ThreadLocalDateFormat MONTH_DAY_FORMAT = new ThreadLocalDateFormat("MM/dd");
    public static final ThreadLocalDateFormat HOUR_MINUTE_FORMAT = new ThreadLocalDateFormat("HH:mm");
    public final static ThreadLocalDateFormat MINUTE_SECOND_FORMAT = new ThreadLocalDateFormat("mm:ss");
    public final static ThreadLocalDateFormat TIME_FORMAT = new ThreadLocalDateFormat("HH:mm:ss");
    /**
     * EEEE prints the full weekday name in the China locale.
     */
    public final static ThreadLocalDateFormat CHINESE_FULL_DATE_WEEK_FORMAT = new ThreadLocalDateFormat("yyyy年MM月dd日，EEEE");

    public static String formatDashDate(long time)
    {
        return DASH_DATE_FORMAT.getDateFormat().format(time);
    }

    public static String formatChineseFullDate(long dateTime)
    {
        return CHINESE_FULL_DATE_WEEK_FORMAT.getDateFormat().format(
                dateTime);
    }

    public static String formatSlashDate(long time)
    {
        return SLASH_DATE_FORMAT.getDateFormat().format(time);
    }

    public static String formatHourMinute(long time)
    {
        return HOUR_MINUTE_FORMAT.getDateFormat().format(time);
    }

    public static String formatMinuteSecond(long time)
    {
        return MINUTE_SECOND_FORMAT.getDateFormat().format(time);
    }

    /**
     * 默认格式为HH:mm:ss
     */
    public static String formatTimeWithSeconds(long time)
    {
        return TIME_FORMAT.getDateFormat().format(time);
    }

    /**
     * 20:10:23
     */
    public static String formatTime(long time)
    {
        return formatTimeWithSeconds(time);
    }

    /**
     * 将时间转化为聊天时看到的时间样式
     * 例如,今天 01:08 ,昨天 02:02,前天 03:03,15-06-28 03:38
     */
    public static String formatChatTime(long timeStr)
    {
        String time = "";
        // Only the two-digit day of month is compared, so the difference is a plain subtraction of
        // day numbers; with now on day 12 and then on day 11 it gives 1.
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        SimpleDateFormat monthFormat = new SimpleDateFormat("yyyyMM");
        Date nowDate = new Date(System.currentTimeMillis());
        Date thenDate = new Date(timeStr);

        int dateDiff = Integer.parseInt(sdf.format(nowDate)) - Integer.parseInt(sdf.format(thenDate));
        // the day difference only counts within the same month
        if (!monthFormat.format(nowDate).equals(monthFormat.format(thenDate)))
        {
            dateDiff = -1;
        }
        // A negative difference (a later day in the same month), a difference above 2, or a
        // different month all fall to the default.
        switch (dateDiff)
        {
            case 0:
            {
                time = "今天 " + formatHourMinuteLocale(timeStr);
                break;
            }
            case 1:
            {
                time = "昨天 " + formatHourMinuteLocale(timeStr);
                break;
            }
            case 2:
            {
                time = "前天 " + formatHourMinuteLocale(timeStr);
                break;
            }
            default:
                time = formatShortDateTime(timeStr);
                break;
        }

        return time;
    }

    /**
     * Builds a fresh formatter with the default locale on each call, so it shares no state with
     * other callers; the chat labels use this rather than HOUR_MINUTE_FORMAT.
     */
    public static String formatHourMinuteLocale(long time)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(time));
    }

    public static String formatShortDateTime(long time)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm");
        return sdf.format(new Date(time));
    }

    public static String formatWithPattern(long time, String pattern)
    {
        // The pattern must be a valid SimpleDateFormat pattern; an invalid one makes this
        // constructor throw IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(new Date(time));
    }

    /**
     * The moment of a millisecond timestamp as a Date.
     */
    public static Date parseDate(long time)
    {
        return new Date(time);
    }

    /**
     * Parses time with pattern in the default locale and returns its epoch millis. On a
     * ParseException the trace is printed and the Date created before the try is kept, so the
     * result is the current time at the call.
     */
    public static long parseDate(String time, String pattern)
    {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = new Date();

        try
        {
            date = sdf.parse(time);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        return date.getTime();
    }

    /**
     * Today as {year, month, day}, with the month counted from 1.
     */
    public static int[] getCurrentDate()
    {
        Calendar calendar = calendarHolder.getCalendar();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Calendar.MONTH is zero-based, hence the +1.
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)};
    }

    /**
     * The calendar distance from start to end as {years, months, days}, e.g. from 2019-01-15 to
     * 2020-03-10 gives {1, 1, 24}. A day or month below the start's borrows from the next larger
     * unit.
     */
    public static int[] getDateDiff(long start, long end)
    {
        // Both calendars use the default time zone, so the field differences follow local day
        // boundaries.
        Calendar from = Calendar.getInstance(Locale.CHINA);
        from.setTimeInMillis(start);
        Calendar to = Calendar.getInstance(Locale.CHINA);
        to.setTimeInMillis(end);
        int years = to.get(Calendar.YEAR) - from.get(Calendar.YEAR);
        int months = to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
        int days = to.get(Calendar.DAY_OF_MONTH) - from.get(Calendar.DAY_OF_MONTH);
        if (days < 0)
        {
            // Borrows the length of the month before end's month.
            Calendar previous = (Calendar) to.clone();
            previous.add(Calendar.MONTH, -1);
            // Start on day 20 and end on day 5 two months later, where the month before end has 30
            // days: days = 5 - 20 = -15, then +30 gives 15, and months drops from 2 to 1.
            days += previous.getActualMaximum(Calendar.DAY_OF_MONTH);
            months--;
        }
        if (months < 0)
        {
            months += 12;
            years--;
        }
        return new int[]{years, months, days};
    }

    /**
     * How many whole units of unitMillis lie from now until time; negative for a past time. With
     * 86400000 it counts days.
     */
    public static long intervalFromNow(long time, long unitMillis)
    {
        // Integer division truncates toward zero: 36 hours ahead with a day unit gives 1, and 36
        // hours ago gives -1. A unitMillis of 0 throws ArithmeticException.
        return (time - System.currentTimeMillis()) / unitMillis;
    }

    /**
     * ThreadLocal that holds one DateFormat per thread for a fixed pattern; the raw get and set
     * are routed through the typed getDateFormat and setDateFormat.
     */
    public static class ThreadLocalDateFormat extends ThreadLocal
    {
        @Override
        public Object get()
        {
            return getDateFormat();
        }

        @Override
        protected Object initialValue()
        {
            return createDateFormat();
        }

        @Override
        public void set(Object object)
        {
            // Anything that is not a DateFormat fails here with ClassCastException.
            setDateFormat((DateFormat) object);
        }

        String pattern;

        public ThreadLocalDateFormat(String pattern) {
            super();
            this.pattern = pattern;
        }

        public DateFormat getDateFormat()
        {
            return (DateFormat) (super.get());
        }

        /**
         * Called through initialValue the first time a thread reads this holder.
         */
        protected DateFormat createDateFormat()
        {
            return new SimpleDateFormat(pattern, Locale.CHINA);
        }

        @Override
        public void remove()
        {
            super.remove();
        }

        /**
         * Replaces only the calling thread's formatter; other threads keep theirs.
         */
        public void setDateFormat(DateFormat format)
        {
            super.set(format);
        }
    }

    /**
     * Same per-thread scheme as ThreadLocalDateFormat, but it holds a Calendar that callers change
     * freely.
     */
    public static class ThreadLocalCalendar extends ThreadLocal
    {
        @Override
        public Object get()
        {
            return getCalendar();
        }

        @Override
        protected Object initialValue()
        {
            return createCalendar();
        }

        @Override
        public void set(Object object)
        {
            setCalendar((Calendar) object);
        }

        String tag;

        public ThreadLocalCalendar()
        {
            super();
        }

        public Calendar getCalendar()
        {
            return (Calendar) (super.get());
        }

        protected Calendar createCalendar()
        {
            return Calendar.getInstance(Locale.CHINA);
        }

        @Override
        public void remove()
        {
            super.remove();
        }

        public void setCalendar(Calendar format)
        {
            super.set(format);
        }
    }
}
