package unnamed;

/**
 * Lenient number parsing for ids and query parameters: surrounding blanks are ignored, and null,
 * empty or malformed text gives 0.
 */
public class NumberParser {

    public static long parseLong(String str) {
        if (str == null) {
            return 0;
        }
        try {
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int parseInt(String str) {
        if (str == null) {
            return 0;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int parseNumber(String str) {
        return parseInt(str);
    }

    public static Long parse(String str) {
        return parseLong(str);
    }
}
