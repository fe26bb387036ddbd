package unnamed;

import android.content.Context;
import android.text.Spannable;
import android.text.util.Linkify;
import android.widget.TextView;

/**
 * Chat texts shown with their emoji codes ([微笑] and the like) drawn as pictures, and, for
 * notices, web addresses made into links.
 */
public class TextLinkHelper {

    /** Emoji size for setLinkText, relative to the text as in showContent. */
    private static final float DEFAULT_SCALE = 0.6f;

    private TextLinkHelper() {
    }

    /**
     * Shows value with its emoji drawn as pictures whose side is the text size times twice
     * scale (0.6 gives 1.2 text sizes). The emoji sit on the line's bottom, the alignment
     * ImageSpan.ALIGN_BOTTOM (0) that align names.
     */
    public static void showContent(Context context, TextView textView, String value, int align, float scale) {
        textView.setText(toSpannable(context, textView, value, scale));
    }

    /**
     * As showContent at the default emoji size, with web addresses turned into links. The caller
     * sets a LinkMovementMethod for the links to take taps.
     */
    public static void setLinkText(Context context, TextView textView, String value, int align) {
        Spannable spannable = toSpannable(context, textView, value, DEFAULT_SCALE);
        Linkify.addLinks(spannable, Linkify.WEB_URLS);
        textView.setText(spannable);
    }

    private static Spannable toSpannable(Context context, TextView textView, String value, float scale) {
        int emojiSize = (int) (textView.getTextSize() * scale * 2);
        return EmojiHelper.toEmojiSpannable(context, value == null ? "" : value, emojiSize);
    }
}
