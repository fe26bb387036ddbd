package unnamed;

import java.util.regex.Pattern;

/**
 * Turns HTML text into plain text: line breaks and paragraph ends become newlines, every other
 * tag is removed, and the common entities are decoded.
 */
public class HtmlCleaner {
    private static final Pattern BREAK_PATTERN = Pattern.compile("<\\s*br\\s*/?\\s*>|<\\s*/\\s*p\\s*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern SCRIPT_PATTERN = Pattern.compile("<\\s*(script|style)[^>]*>.*?<\\s*/\\s*\\1\\s*>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern TAG_PATTERN = Pattern.compile("<[^>]*>");

    /**
     * For example "<p>a&amp;b</p><p>c<br/>d</p>" gives "a&b\nc\nd". Null gives "".
     */
    public static String clean(String html) {
        if (html == null) {
            return "";
        }
        String text = SCRIPT_PATTERN.matcher(html).replaceAll("");
        text = BREAK_PATTERN.matcher(text).replaceAll("\n");
        text = TAG_PATTERN.matcher(text).replaceAll("");
        text = text.replace("&nbsp;", " ")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&amp;", "&");
        // A trailing paragraph end leaves one newline too many.
        if (text.endsWith("\n")) {
            text = text.substring(0, text.length() - 1);
        }
        return text;
    }
}
