package unnamed;

/**
 * Marks set around values the request header joins into one field.
 */
public class StringUtil {

    private static final String SEPARATOR = "_";

    private StringUtil() {
    }

    /**
     * The mark put on both sides of the user id in the header's sid, e.g. "_1024_".
     */
    public static String getSeparator() {
        return SEPARATOR;
    }
}
