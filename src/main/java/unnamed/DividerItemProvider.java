package unnamed;

import android.widget.TextView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.pojo.ContentNode;

/**
 * Title node of a graphic detail (node type 90, view type 1001): the heading that divides the
 * content into sections, with dp_15 above it.
 */
public class DividerItemProvider extends BaseItemProvider<ContentNode, WeddingBaseViewHolder> {

    @Override
    public int viewType() {
        return 1001;
    }

    @Override
    public int layout() {
        return R.layout.view_title_node;
    }

    @Override
    public void convert(WeddingBaseViewHolder helper, ContentNode node, int position) {
        helper.itemView.setPadding(0, ToolBox.getDimensionPixelSize(R.dimen.dp_15), 0, 0);
        TextView titleTextView = helper.itemView.findViewById(R.id.tv_case_area_title);
        titleTextView.setText(node.content);
    }
}
