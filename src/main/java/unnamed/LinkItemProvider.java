package unnamed;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.RecycleLinearLayout;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.module.homepage.view.VideoItemShowView;

/**
 * Video node of a graphic detail (node type 3, view type 1005): the video's cover, which plays
 * the video when tapped. The row holds one VideoItemShowView, made anew on every bind.
 */
public class LinkItemProvider extends BaseItemProvider<ContentNode, WeddingBaseViewHolder> {

    private PageRecord pageRecord;
    private long sourceId;

    public LinkItemProvider(PageRecord pageRecord, long sourceId) {
        this.pageRecord = pageRecord;
        this.sourceId = sourceId;
    }

    @Override
    public int viewType() {
        return 1005;
    }

    @Override
    public int layout() {
        return R.layout.view_empty_container;
    }

    @Override
    public void convert(WeddingBaseViewHolder helper, ContentNode node, int position) {
        BaseFragmentActivity activity = (BaseFragmentActivity) helper.itemView.getContext();
        RecycleLinearLayout container = (RecycleLinearLayout) helper.itemView;
        container.recycleChild();
        container.addView(new VideoItemShowView(activity, pageRecord, node, position, String.valueOf(sourceId)));
    }
}
