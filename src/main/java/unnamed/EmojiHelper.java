package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiHelper {
    private static final Spannable.Factory spannableFactory =
            Spannable.Factory.getInstance();

    /**
     * As a HashMap it has no fixed order, so when two texts could both match an input, which one
     * findEmojiResource returns is not fixed.
     */
    private static final Map<Pattern, Integer> emojiPatterns =
            new HashMap<Pattern, Integer>();

    public Map<Pattern, Integer> getEmojiMap() {
        return emojiPatterns;
    }

    private static void addPattern(Map<Pattern, Integer> map, String pattern, int resource) {
        map.put(Pattern.compile(Pattern.quote(pattern)), resource);
    }

    private static final List<String> emojiTexts = new ArrayList<>();

    /**
     * Clears both registries, then pairs emojiList[i] with ids[i]. Only the map passed in is
     * filled, while the lookups here read emojiPatterns, so callers pass getEmojiMap(). If the
     * list lengths differ, a stack trace is printed and both stay empty.
     */
    public static void fillEmojiMap(Map<Pattern, Integer> emojiMap, List<String> emojiList, List<Integer> ids) {
        emojiMap.clear();
        emojiTexts.clear();
        if (emojiList.size() == ids.size()) {
            emojiTexts.addAll(emojiList);
            for (int i = 0; i < emojiList.size(); i++) {
                emojiMap.put(Pattern.compile(Pattern.quote(emojiList.get(i))), ids.get(i));

            }
        } else {
            try {
                throw new Exception("**********文本与图片list不相等");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the id for the first pattern found anywhere in value, or -1. find() matches
     * substrings, so "xx[a]" matches a registered "[a]".
     */
    public static int findEmojiResource(String value) {
        for (Map.Entry<Pattern, Integer> entry : emojiPatterns.entrySet()) {
            Matcher matcher = entry.getKey().matcher(value);
            if (matcher.find()) {
                return entry.getValue();
            }
        }
        return -1;
    }

    public static void insertEmoji(EditText editText, int maxEmoji, int emojiSize, String statement) {
        // maxEmoji caps the total length: 10 chars already present plus a 4-char text is rejected
        // when maxEmoji is 13.
        if (editText.getText().length() + statement.length() > maxEmoji) {
            return;
        }

        // Unregistered text and a missing drawable both return without changing the field.
        int emojiResource = findEmojiResource(statement);
        if (emojiResource == -1) {
            return;
        }
        Drawable drawable = editText.getResources().getDrawable(emojiResource);
        if (drawable == null) {
            return;
        }

        // The image is drawn emojiSize pixels square and spans the whole inserted text.
        drawable.setBounds(0, 0, emojiSize, emojiSize);
        ImageSpan span = new ImageSpan(drawable);
        SpannableString ss = new SpannableString(statement);
        ss.setSpan(span, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // getSelectionStart returns -1 when there is no cursor, so the insert then goes at the
        // start.
        int index = Math.max(editText.getSelectionStart(), 0);
        SpannableStringBuilder ssb = new SpannableStringBuilder(editText.getText());
        ssb.insert(index, ss);
        // Replacing the text resets the cursor, so it is put back just after the inserted text.
        editText.setText(ssb);
        editText.setSelection(index + ss.length());

    }

    public static boolean applyEmojis(Context context, Spannable spannable) {
        // A size of -1 makes the image span use the drawable's own size.
        return applyEmojis(context, -1, spannable);
    }

    public static boolean applyEmojis(Context context, int emojiSize, Spannable spannable) {
        boolean isContained = false;

        for (Map.Entry<Pattern, Integer> entry : emojiPatterns.entrySet()) {
            Matcher matcher = entry.getKey().matcher(spannable);
            while (matcher.find()) {
                boolean set = true;
                // An existing ImageSpan lying wholly inside the match is removed so it can be
                // replaced. One that extends past either end cancels this match, so emoji images
                // are not stacked on overlapping ranges.
                for (ImageSpan span : spannable.getSpans(matcher.start(),
                        matcher.end(), ImageSpan.class)) {
                    if (spannable.getSpanStart(span) >= matcher.start() &&
                            spannable.getSpanEnd(span) <= matcher.end()) {
                        spannable.removeSpan(span);
                    } else {
                        set = false;
                        break;
                    }
                }
                if (set) {
                    // Sizes of zero or less keep the drawable's intrinsic size. A positive size
                    // forces a square of that many pixels, and a null drawable adds no span.
                    if (emojiSize <= 0) {
                        spannable.setSpan(new ImageSpan(context, entry.getValue()),
                                matcher.start(), matcher.end(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        Drawable drawable = context.getResources().getDrawable(entry.getValue());
                        if (drawable != null) {
                            drawable.setBounds(0, 0, emojiSize, emojiSize);
                            spannable.setSpan(new ImageSpan(drawable),
                                    matcher.start(), matcher.end(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    isContained = true;
                }
            }
        }

        // True once any match was accepted, even when its drawable was null.
        return isContained;
    }

    public static Spannable toEmojiSpannable(Context context, CharSequence text) {
        return toEmojiSpannable(context, text, -1);
    }

    public static Spannable toEmojiSpannable(Context context, CharSequence text, int emojiSize) {
        // The factory wraps the text in a new Spannable, so the spans are added to that copy.
        Spannable spannable = spannableFactory.newSpannable(text);
        applyEmojis(context, emojiSize, spannable);

        return spannable;
    }

    public static Spannable toEmojiSpannable(Context context, String text, int emojiSize) {
        // The String overloads forward to the CharSequence version.
        return toEmojiSpannable(context, (CharSequence) text, emojiSize);
    }

    public static Spannable toEmojiSpannable(Context context, String text) {
        return toEmojiSpannable(context, (CharSequence) text, -1);
    }

    public static boolean containsEmoji(String content) {
        // Same substring search as findEmojiResource, reporting only whether any registered text
        // occurs.
        for (Map.Entry<Pattern, Integer> entry : emojiPatterns.entrySet()) {
            Matcher matcher = entry.getKey().matcher(content);
            if (matcher.find()) {
                return true;
            }
        }
        return false;
    }

    public static List<String> getEmojiTexts() {
        return emojiTexts;
    }

    public static Map<Pattern, Integer> getEmojiMapCopy() {
        // Returns the same shared map as getEmojiMap.
        return emojiPatterns;
    }


    public static String escapeUnicode(String content) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < content.length(); i++) {
            sb.append("\\u" + String.format("%04x", (int) content.charAt(i)));
        }
        return "[" + sb.toString() + "]";
    }


    public static String unescapeUnicode(String content) {
        StringBuffer sb = new StringBuffer();
        String[] temp = content.split("\\\\u");
        for (int i = 1; i < temp.length; i++) {
            int code = Integer.parseInt(temp[i].substring(0, 4), 16);
            sb.append((char) code);
        }
        return sb.toString();
    }

    public static String[] SPECIAL_REGEX_CHARS = {"\\", "\\/", "*", ".", "?", "+", "$", "^", "[", "]", "(",
            ")", "{", "}", "|"};


    public static SpannableStringBuilder highlightKeyword(String content, String keyword) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        // Backslash is listed first, so the backslashes added for later characters are not escaped
        // again: "a.b" becomes "a\.b".
        for (int i = 0; i < SPECIAL_REGEX_CHARS.length; i++) {
            if (keyword.contains(SPECIAL_REGEX_CHARS[i])) {
                keyword = keyword.replace(SPECIAL_REGEX_CHARS[i], "\\" + SPECIAL_REGEX_CHARS[i]);
            }
        }
        // Lowercasing both sides makes the match case-insensitive; the spans use match offsets
        // taken from the lowercased text.
        Pattern pattern = Pattern.compile(keyword.toLowerCase());
        Matcher matcher = pattern.matcher(content.toLowerCase());

        while (matcher.find()) {
            ssb.setSpan(new ForegroundColorSpan(Color.rgb(0xfd, 0x71, 0x22)),
                    matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    public static SpannableStringBuilder highlightPattern(Spannable text, String patternStr) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // patternStr is compiled as a raw regex, unlike highlightKeyword's escaped keyword.
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            ssb.setSpan(new ForegroundColorSpan(Color.rgb(0xfd, 0x71, 0x22)),
                    matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    public static SpannableStringBuilder highlightAll(String text) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        ssb.setSpan(new ForegroundColorSpan(Color.rgb(0xfd, 0x71, 0x22)),
                0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }
}
