/*
 * Binds a diary text entry into a row. When shortenText is set, the row at adapter layout position
 * 1 is cut to five lines ending in an ellipsis, and every other row shows its full text.
 */
package unnamed;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.detail.diary.DiaryMultiAdapter;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.DiaryDetailBody;

public class DiaryTextProvider extends BaseItemProvider {

    /**
     * A public field read at each bind, so a change affects only rows bound after it.
     */
    public boolean shortenText;


    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        DiaryDetailBody.DiaryContent model = (DiaryDetailBody.DiaryContent) data;
        WeddingBaseViewHolder baseViewHolder = (WeddingBaseViewHolder) helper;
        bindText(baseViewHolder, model, position);
    }

    public DiaryTextProvider( boolean shortenText) {
        super();
        this.shortenText = shortenText;
    }

    @Override
    public int viewType() {
        return DiaryMultiAdapter.TYPE_CONTENT_TEXT;
    }

    public void bindText(WeddingBaseViewHolder helper, final DiaryDetailBody.DiaryContent content, final int position) {
        FontSsTextView textView = helper.getView(R.id.diary_text);
        // The check uses the holder's layout position, not the position argument.
        if (shortenText&& helper.getLayoutPosition()==1) {
            textView.setText(""+content.text);
            textView.setMaxLines(5);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }else {
            helper.setText(R.id.diary_text, "" + content.text);
            // The line limit is reset because a recycled view may still carry the five-line limit
            // from the shortened row.
            textView.setMaxLines(Integer.MAX_VALUE);
        }
    }

    @Override
    public int layout() {

        return R.layout.diary_text_item;
    }
}
