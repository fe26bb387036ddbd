package unnamed;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.List;

/**
 * Titles led by tag badges (优选, 秒杀 and the like), the badges drawn in line with the text.
 */
public class TagTextUtil {

    private TagTextUtil() {
    }

    /**
     * The tags in list order, each followed by a space, then the text. Each tag is drawn at its
     * own size, centred on the text's height. A null or empty list gives the text alone.
     */
    public static CharSequence buildTagText(String text, List<Drawable> tags) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (tags != null) {
            for (Drawable tag : tags) {
                if (tag == null) {
                    continue;
                }
                tag.setBounds(0, 0, tag.getIntrinsicWidth(), tag.getIntrinsicHeight());
                int start = builder.length();
                builder.append("\u00A0");
                builder.setSpan(new DigestIconSpan(tag), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(" ");
            }
        }
        builder.append(text == null ? "" : text);
        return builder;
    }
}
