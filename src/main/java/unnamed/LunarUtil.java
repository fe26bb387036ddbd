/*
 * Converts a solar date to the day of its Chinese lunar month, shown in Chinese numerals. It first
 * counts UTC days from 1900-01-31, which it treats as day one of lunar year 1900. It then
 * subtracts whole lunar years and then months, each leap month included, until the remainder falls
 * inside one month. All year and month lengths are read from the packed table, one entry per year.
 */
package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Chinese lunar calendar for the years 1900 to 2100, from the usual per-year table: bits 4-15 say
 * which of the twelve months have 30 days, bits 0-3 name the leap month (0 for none) and bit 16
 * says whether the leap month has 30 days.
 */
public class LunarUtil {

    /**
     * Has 201 entries, one per year from 1900 to 2100, indexed by year - 1900; a year outside that
     * range would index past the array.
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520
    };

    /**
     * Indexed by lunarDay / 10: 1..9 give "初", 11..19 give "十", 21..29 give "廿".
     */
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    /**
     * Indexed by (lunarDay - 1) % 10. For day 21 that is 2 and 0, giving "廿一"; for day 19 it is 1
     * and 8, giving "十九".
     */
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * The lunar day of a solar date (month 1..12) as text, "初一" to "三十"; "" outside 1900-01-31
     * to 2100.
     */
    public static String toLunarText(int year, int month, int day) {
        int lunarDay = lunarDayOf(year, month, day);
        if (lunarDay <= 0) {
            return "";
        }
        // Without this case, day 10 would map to DAY_TENS[1] + DIGITS[9], giving "十十". Day 20 has
        // the same problem, giving "廿十".
        if (lunarDay == 10) {
            return "初十";
        }
        if (lunarDay == 20) {
            return "二十";
        }
        if (lunarDay == 30) {
            return "三十";
        }
        return DAY_TENS[lunarDay / 10] + DIGITS[(lunarDay - 1) % 10];
    }

    /**
     * Day of the lunar month (1..30) of the solar date, or 0 when the date is out of range.
     */
    private static int lunarDayOf(int year, int month, int day) {
        Calendar base = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        base.clear();
        base.set(1900, Calendar.JANUARY, 31);
        Calendar date = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        date.clear();
        date.set(year, month - 1, day);
        // Working in UTC keeps every day exactly 86400000 ms long, so daylight-saving shifts
        // cannot cut this whole-day division short by one.
        long offset = (date.getTimeInMillis() - base.getTimeInMillis()) / 86400000L;
        if (offset < 0) {
            return 0;
        }
        int lunarYear = 1900;
        // The bound on lunarYear is checked first, so yearDays never reads past the table.
        while (lunarYear <= 2100 && offset >= yearDays(lunarYear)) {
            offset -= yearDays(lunarYear);
            lunarYear++;
        }
        // The date lies after the last lunar year in the table.
        if (lunarYear > 2100) {
            return 0;
        }
        int leap = leapMonth(lunarYear);
        for (int m = 1; m <= 12; m++) {
            int days = monthDays(lunarYear, m);
            if (offset < days) {
                return (int) offset + 1;
            }
            offset -= days;
            // A leap month follows the regular month with the same number, so its days are
            // consumed only after month m's.
            if (m == leap) {
                days = leapDays(lunarYear);
                if (offset < days) {
                    return (int) offset + 1;
                }
                offset -= days;
            }
        }
        return 0;
    }

    private static int yearDays(int year) {
        // 348 is twelve 29-day months. Each set month bit adds one day; with six 30-day months the
        // year has 354 days, before any leap month is added.
        int sum = 348;
        // Steps through 0x8000 down to 0x10, which are the twelve bits for months 1..12.
        for (int bit = 0x8000; bit > 0x8; bit >>= 1) {
            if ((LUNAR_INFO[year - 1900] & bit) != 0) {
                sum++;
            }
        }
        return sum + leapDays(year);
    }

    private static int leapMonth(int year) {
        // The low four bits give the leap month's number, 1..12, or 0 when the year has none.
        return LUNAR_INFO[year - 1900] & 0xf;
    }

    private static int leapDays(int year) {
        if (leapMonth(year) == 0) {
            return 0;
        }
        // Bit 16 decides only the leap month's length.
        return (LUNAR_INFO[year - 1900] & 0x10000) != 0 ? 30 : 29;
    }

    private static int monthDays(int year, int month) {
        // Month m tests bit 0x10000 >> m, so month 1 reads 0x8000 and month 12 reads 0x10. These
        // are the same bits yearDays counts.
        return (LUNAR_INFO[year - 1900] & (0x10000 >> month)) != 0 ? 30 : 29;
    }
}
