/*
 * Binds a text node of the long article list into a TextView, with link formatting and an optional
 * font size taken from a size attribute in the content. convert casts the holder and ContentNode
 * and passes them to bindText. The first bind records the TextView's layout text size, and every
 * later bind resets to it before any size from the content is applied.
 */
package unnamed;

import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ContentNode;

/**
 * 描述：文本节点
 */
public class LongArticleTextProvider extends BaseItemProvider {

    private PageRecord pageSource;

    private BaseFragmentActivity activity;

    /**
     * Negative until the first bind stores the TextView's text size in pixels; it then stays fixed
     * for the life of the provider.
     */
    private float defaultTextSize = -1f;

    public LongArticleTextProvider(PageRecord pageSource) {
        this.pageSource = pageSource;
    }

    @Override
    public int viewType() {
        return ContentNode.NODE_TYPE_TXT;
    }

    @Override
    public int layout() {
        return R.layout.long_article_text_item;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        // A holder or data of another type throws ClassCastException.
        bindText((WeddingBaseViewHolder) helper, (ContentNode) data, position);
    }

    public void bindText(WeddingBaseViewHolder holder, final ContentNode node, final int position) {
        activity = (BaseFragmentActivity) holder.itemView.getContext();
        TextView text = (TextView) holder.getView(R.id.long_article_text);
        if (defaultTextSize < 0) {
            defaultTextSize = text.getTextSize();
        }
        // The size is reset to the recorded default on each bind, so a recycled TextView does not
        // keep the size of an earlier node.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
        if (!ToolBox.isStringEmpty(node.content)) {
            if (node.content.contains("size=")) {
                // Takes the one character after the quote of size=". Example: content with
                // size="3" gives "3", then level 3 gives 17 sp; only a single digit is read.
                String sizeStr = node.content.substring(node.content.indexOf("size=") + 6, node.content.indexOf("size=\"") + 7);
                try {
                    int size = Integer.parseInt(sizeStr);
                    // 字号等级换算为 sp，未列出的等级取 32
                    int textSize = 32;
                    switch (size) {
                        case 1:
                            textSize = 11;
                            break;
                        case 2:
                            textSize = 14;
                            break;
                        case 3:
                            textSize = 17;
                            break;
                        case 4:
                            textSize = 20;
                            break;
                        case 5:
                            textSize = 23;
                            break;
                        case 6:
                            textSize = 26;
                            break;
                        case 7:
                            textSize = 29;
                            break;
                        case 9:
                            textSize = 35;
                            break;
                        default:
                            break;
                    }
                    // The size is applied in sp, scaled by the user's font setting, while the
                    // reset above is in raw pixels.
                    text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                } catch (Exception e) {
                    Log.e("=Exception=", e.toString());
                }
            }
            // The content, including any size markup, is passed to LinkTextFormatter, which
            // produces the text to display.
            text.setText(LinkTextFormatter.create(activity, pageSource).format(node.content));
        } else {
            text.setText("");
        }
        // A LinkMovementMethod is needed for clickable spans in the formatted text to react to
        // taps; it is set even for empty text.
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
