package unnamed;

/**
 * Star sign of a birthday.
 */
public class ConstellationUtils {

    /**
     * Day of the month on which the second sign of each month begins, January first: 20 January
     * starts Aquarius, 19 February Pisces, and so on.
     */
    private static final int[] SIGN_START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /**
     * The sign a month starts in, in month order, with Capricorn again for late December.
     */
    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    /**
     * @param date   "year-month-day", with or without leading zeros, e.g. "1990-1-25"
     * @param spaced true puts a space before the sign, for text that follows a date
     */
    public static String getConstellation(String date, boolean spaced) {
        String[] parts = date.split("-");
        int month = Integer.parseInt(parts[1].trim());
        int day = Integer.parseInt(parts[2].trim());
        String sign = day < SIGN_START_DAYS[month - 1] ? SIGNS[month - 1] : SIGNS[month];
        return spaced ? " " + sign : sign;
    }
}
