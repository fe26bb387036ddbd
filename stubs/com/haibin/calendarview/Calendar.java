/*
 * Stand-in for Haibin CalendarView's Calendar: one day of the calendar (year, month from 1, day),
 * with its Chinese lunar date, its week day and an optional scheme mark (a short text and a
 * colour) that CalendarView draws on the day. Written from the app's calls; not served by any
 * registry.
 */
package com.haibin.calendarview;

import android.icu.util.ChineseCalendar;

import java.io.Serializable;
import java.util.GregorianCalendar;

public class Calendar implements Serializable {

    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] LUNAR_DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] LUNAR_DAY_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private int year;
    private int month;
    private int day;
    private int schemeColor;
    private String scheme;
    /** Lunar text given to a lunar Calendar; a Gregorian day works its own out. */
    private String lunar;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    private GregorianCalendar toGregorian() {
        return new GregorianCalendar(year, month - 1, day);
    }

    /** Day of the week: 0 for Sunday to 6 for Saturday. */
    public int getWeek() {
        return toGregorian().get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    /** Local midnight at the start of the day, in milliseconds. */
    public long getTimeInMillis() {
        return toGregorian().getTimeInMillis();
    }

    /**
     * The lunar date as a calendar shows it: the month's name on the first day of a lunar month
     * ("正月", "闰四月"), else the day ("初二", "十五", "廿三").
     */
    public String getLunar() {
        if (this.lunar != null) {
            return this.lunar;
        }
        ChineseCalendar lunar = toChinese();
        int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        if (lunarDay == 1) {
            String name = LUNAR_MONTHS[lunar.get(ChineseCalendar.MONTH)];
            return lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" + name : name;
        }
        return lunarDayText(lunarDay);
    }

    /**
     * The lunar date as a Calendar: lunar month (from 1) and day in the month and day fields, the
     * Gregorian year the lunar year starts in, and the lunar day ("初五", "十五") as its lunar.
     */
    public Calendar getLunarCalendar() {
        ChineseCalendar lunar = toChinese();
        Calendar result = new Calendar();
        result.setYear(lunar.get(ChineseCalendar.EXTENDED_YEAR) - 2637);
        result.setMonth(lunar.get(ChineseCalendar.MONTH) + 1);
        result.setDay(lunar.get(ChineseCalendar.DAY_OF_MONTH));
        result.lunar = lunarDayText(lunar.get(ChineseCalendar.DAY_OF_MONTH));
        return result;
    }

    private ChineseCalendar toChinese() {
        ChineseCalendar lunar = new ChineseCalendar();
        lunar.setTimeInMillis(getTimeInMillis());
        return lunar;
    }

    private static String lunarDayText(int lunarDay) {
        if (lunarDay == 10) {
            return "初十";
        }
        if (lunarDay == 20) {
            return "二十";
        }
        if (lunarDay == 30) {
            return "三十";
        }
        return LUNAR_DAY_TENS[lunarDay / 10] + LUNAR_DAY_UNITS[lunarDay % 10 - 1];
    }

    /** Same day, whatever the scheme. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Calendar)) {
            return false;
        }
        Calendar other = (Calendar) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    /** The day as yyyyMMdd, the key of CalendarView's scheme map. */
    @Override
    public String toString() {
        return year + "" + (month < 10 ? "0" + month : month) + (day < 10 ? "0" + day : day);
    }
}
