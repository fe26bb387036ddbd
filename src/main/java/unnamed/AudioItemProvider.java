package unnamed;

import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.widget.TextView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ContentNode;

/**
 * Text node of a graphic detail (node type 1, view type 1003): the node's text at 14sp, its links
 * made tappable (they open their pages with the given page record as source). textContent wins
 * over content; with neither the row is empty.
 */
public class AudioItemProvider extends BaseItemProvider<ContentNode, WeddingBaseViewHolder> {

    private PageRecord pageRecord;

    public AudioItemProvider(PageRecord pageRecord) {
        this.pageRecord = pageRecord;
    }

    @Override
    public int viewType() {
        return 1003;
    }

    @Override
    public int layout() {
        return R.layout.view_textnode;
    }

    @Override
    public void convert(WeddingBaseViewHolder helper, ContentNode node, int position) {
        BaseFragmentActivity activity = (BaseFragmentActivity) helper.itemView.getContext();
        TextView tv = (TextView) helper.itemView;
        // The first row gets 15 dp on top, later rows 10 raw pixels.
        int topPaddingValue = position == 0 ? ToolBox.dp2px(15) : 10;
        tv.setPadding(ToolBox.getDimensionPixelSize(R.dimen.dp_15), topPaddingValue, ToolBox.getDimensionPixelSize(R.dimen.dp_15), 0);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        String text = !ToolBox.isStringEmpty(node.textContent) ? node.textContent : node.content;
        if (ToolBox.isStringEmpty(text)) {
            tv.setText("");
            return;
        }
        tv.setText(LinkTextFormatter.create(activity, pageRecord).format(text));
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
