/*
 * Binds a link picture node by building a fresh LongArticleLinkImageItemView on every bind and
 * placing it as the only child of the row's container. The view gets the node and a content width
 * computed once in the constructor.
 */
package unnamed;

import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.module.homepage.view.LongArticleLinkImageItemView;

/**
 * 描述：链接图片节点
 */
public class LongArticleLinkProvider extends BaseItemProvider {

    private long sourceId;

    private BaseFragmentActivity activity;

    private PageRecord pageSource;

    /**
     * Screen width minus the dp_15 padding on both sides. Example: 1080 px with dp_15 at 45 px
     * gives 990 px, handed to the link view on each bind.
     */
    private int contentWidth;

    public LongArticleLinkProvider(PageRecord pageSource, long sourceId) {
        this.pageSource = pageSource;
        this.sourceId = sourceId;
        int dpxPadding = ToolBox.getDimensionPixelSize(R.dimen.dp_15);
        contentWidth = BaseApplication.getScreenWidth() - dpxPadding * 2;
    }

    @Override
    public int viewType() {
        return ContentNode.NODE_TYPE_LINK_PICTURE;
    }

    @Override
    public int layout() {
        return R.layout.long_article_link_item;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        // A holder or data of another type throws ClassCastException.
        bindLink((WeddingBaseViewHolder) helper, (ContentNode) data, position);
    }

    public void bindLink(WeddingBaseViewHolder holder, final ContentNode node, final int position) {
        activity = (BaseFragmentActivity) holder.itemView.getContext();
        FrameLayout linkContainer = (FrameLayout) holder.getView(R.id.link_container);

        // A new view is created per bind instead of rebinding an existing child.
        LongArticleLinkImageItemView linkView = new LongArticleLinkImageItemView(activity, pageSource);
        linkView.bindData(node, contentWidth);
        // Earlier children are removed first, so a recycled container holds one link view, not one
        // per bind.
        linkContainer.removeAllViews();
        linkContainer.addView(linkView);
    }
}
