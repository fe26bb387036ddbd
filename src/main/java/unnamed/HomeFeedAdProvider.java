/*
 * Binds a home-feed row that holds a horizontal list of recommended sellers under a title taken
 * from the article's content. Each bind sets up the RecyclerView's layout manager, a padding
 * decoration and a new SellerAdAdapter filled with recSellers. Tapping a seller opens the place
 * page for first-level category 2 and the seller page otherwise, using the activity stored during
 * the bind.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

public class HomeFeedAdProvider extends BaseItemProvider<ArticleBase, WeddingBaseViewHolder> {
    private BaseFragmentActivity activity;
    private PageRecord pageRecord;

    public HomeFeedAdProvider(PageRecord pageRecord) {
        this.pageRecord = pageRecord;
    }

    @Override
    public void convert(WeddingBaseViewHolder helper, ArticleBase data, int position) {
        bindView(helper, data, position);
    }

    @Override
    public int layout() {
        return R.layout.home_feed_ad_list;
    }

    @Override
    public int viewType() {
        return ArticleBaseAdapter.TYPE_REC_SELLERS;
    }

    public void bindView(WeddingBaseViewHolder holder, final ArticleBase feed, int position) {
        activity = (BaseFragmentActivity) holder.itemView.getContext();
        RecyclerView rv = (RecyclerView) holder.getView(R.id.feed_ad_rv);
        holder.setText(R.id.ad_title, feed.content);
        // An isJump of 0 hides the "more" view and 1 shows it; any other value leaves its previous
        // visibility.
        if (feed.isJump == 0) {
            holder.setVisibleOrGone(R.id.tv_more, false);
        } else if (feed.isJump == 1) {
            holder.setVisibleOrGone(R.id.tv_more, true);
        }
        rv.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Paddings of 15, 15 and 10 dp, converted to pixels.
        LinearPaddingItemDecoration decoration = new LinearPaddingItemDecoration(ToolBox.dp2px(15.0F), ToolBox.dp2px(15.0F), ToolBox.dp2px(10.0F));

        // A decoration is added only when none is present or the first slot reads null, so
        // rebinding a recycled row does not stack a second padding on the first.
        if (rv.getItemDecorationCount() > 0) {
            if (rv.getItemDecorationAt(0) == null) {
                rv.addItemDecoration(decoration);
            }
        } else {
            rv.addItemDecoration(decoration);
        }
        // A fresh adapter on each bind replaces the previous one, and its click listener is
        // attached after the data is set.
        SellerAdAdapter sellerAdpter = new SellerAdAdapter(R.layout.feed_home_seller_ad, pageRecord);
        rv.setAdapter(sellerAdpter);
        sellerAdpter.setNewData(feed.recSellers);
        sellerAdpter.setOnItemClickListener((adapter, view, sellerPosition) -> onSellerItemClick(adapter, view, sellerPosition));
    }

    private void onSellerItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The seller is read from the adapter's own data at the tapped position.
        SellerBase seller = (SellerBase) adapter.getData().get(position);
        if (seller.sellerCategoryFirstId == 2) {
            PlaceDetailActivity.launch(activity, activity.getCurrentPage(), seller.sellerId);
        } else {
            SellerDetailActivity.start(activity, activity.getCurrentPage(), seller.sellerId);
        }
    }
}
