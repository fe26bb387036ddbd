/*
 * Binds a seller node of the long article list: the seller's head image at 50 dp square, the name,
 * a summary line of city, second-level category and starting price, and a row click that opens a
 * place or seller detail screen. convert casts the holder and ContentNode and passes them to
 * bindTopic. Every field is read from node.tSeller, which the code uses without a null check. The
 * activity field set on each bind is what the click listener passes on.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.detail.long_article.LongArticleMultiAdapter;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 描述：专题节点
 */
public class LongArticleTopicProvider extends BaseItemProvider {

    private BaseFragmentActivity activity;

    private PageRecord pageSource;

    /**
     * Stored from the constructor; bindTopic does not read it.
     */
    private long sourceId;

    /**
     * Fixed at construction as screen width minus two dp_15 paddings; bindTopic sizes its image
     * from 50 dp instead.
     */
    private int contentWidth;

    public LongArticleTopicProvider(PageRecord pageSource, long sourceId) {
        this.pageSource = pageSource;
        this.sourceId = sourceId;
        int dpxPadding = ToolBox.getDimensionPixelSize(R.dimen.dp_15);
        contentWidth = BaseApplication.getScreenWidth() - dpxPadding * 2;
    }

    @Override
    public int viewType() {
        return LongArticleMultiAdapter.VIEW_TYPE_SELLER;
    }

    @Override
    public int layout() {
        return R.layout.long_article_topic_item;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        // A holder or data of another type throws ClassCastException.
        bindTopic((WeddingBaseViewHolder) helper, (ContentNode) data, position);
    }

    public void bindTopic(WeddingBaseViewHolder holder, final ContentNode node, final int position) {
        activity = (BaseFragmentActivity) holder.itemView.getContext();

        ImageView workImg = (ImageView) holder.getView(R.id.long_article_img);
        TextView title = (TextView) holder.getView(R.id.tv_name);
        TextView time = (TextView) holder.getView(R.id.tv_content);

        if (!ToolBox.isStringEmpty(node.tSeller.headImage)) {
            // The image URL is rebuilt through OssImageUrlBuilder for a 50 × 50 dp pixel size
            // before loading; an empty head image skips the load.
            ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(node.tSeller.headImage, ToolBox.dp2px(50.0F), ToolBox.dp2px(50.0F))).into(workImg);
        }
        title.setText(node.tSeller.sellerName);
        time.setText(node.tSeller.cityName + " "
                + node.tSeller.priceMin + "元起  " + node.tSeller.caseCount
                + "个作品");

        // The summary built here replaces the text set just above. Example: city A, category B,
        // price 5000 gives "A | B | 5000元起"; an empty city or category is left out, but its
        // separator in front of the next part remains.
        StringBuilder builder = new StringBuilder();
        if (!ToolBox.isStringEmpty(node.tSeller.cityName)) {
            builder.append(node.tSeller.cityName);
        }
        if (!ToolBox.isStringEmpty(node.tSeller.sellerCategorySecondName)) {
            builder.append(" | " + node.tSeller.sellerCategorySecondName);
        }
        // The price part is always added, even when the city and category are both empty.
        builder.append(" | " + node.tSeller.priceMin + "元起");
        time.setText(builder.toString());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // 一级分类 2 打开场地详情，其余打开商家详情
                if (node.tSeller.sellerCategoryFirstId != 2) {
                    SellerDetailActivity.start(activity, pageSource, node.tSeller.sellerId);
                } else {
                    // Only first-level category 2 reaches this branch.
                    PlaceDetailActivity.launch(activity, pageSource, node.tSeller.sellerId);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
