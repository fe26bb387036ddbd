/*
 * Binds one feed item into a header and a horizontal strip. convert sets the title and the "more"
 * link, then gives the strip a new LinearLayoutManager and a new inner RecItemAdapter loaded with
 * the item's recItems. The inner adapter binds each cover and title, and hands each click to
 * RecItemClickRouter together with the page record given at construction.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.RecItem;

/**
 * A recommendation row of the article feed (category 11): its title over a horizontal strip of
 * the recommended items, each opening whatever it points to.
 */
public class ArticleBlockProvider extends BaseItemProvider<ArticleBase, WeddingBaseViewHolder> {

    /**
     * Shared by every row this provider binds, and passed unchanged to the router on each click.
     */
    private final PageRecord page;

    public ArticleBlockProvider(PageRecord page) {
        this.page = page;
    }

    @Override
    public int viewType() {
        return ArticleBaseAdapter.TYPE_REC_ITEMS;
    }

    @Override
    public int layout() {
        return R.layout.home_feed_ad_list;
    }

    @Override
    public void convert(WeddingBaseViewHolder helper, ArticleBase feed, int position) {
        helper.setText(R.id.ad_title, feed.content);
        // Only isJump 1 shows the link; 0 or any other value hides it.
        helper.setVisibleOrGone(R.id.tv_more, feed.isJump == 1);
        RecyclerView strip = helper.getView(R.id.feed_ad_rv);
        strip.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The row's context must be a BaseFragmentActivity, or this cast throws.
        RecItemAdapter adapter = new RecItemAdapter((BaseFragmentActivity) helper.itemView.getContext());
        strip.setAdapter(adapter);
        adapter.setNewData(feed.recItems);
    }

    private class RecItemAdapter extends BaseQuickAdapter<RecItem, WeddingBaseViewHolder> {

        private final BaseFragmentActivity activity;

        RecItemAdapter(BaseFragmentActivity activity) {
            super(R.layout.candy_topic_item_layout);
            this.activity = activity;
        }

        @Override
        protected void convert(WeddingBaseViewHolder holder, RecItem item) {
            ImageView cover = holder.getView(R.id.iv_topic_bg);
            ViewGroup.LayoutParams params = cover.getLayoutParams();
            // The URL is sized from the cover's layout params, so it gets real pixel sizes only
            // when the layout gives the cover fixed dimensions.
            GlideImageLoader.display(cover, OssImageUrlBuilder.getImageUrl(item.image, params.width, params.height));
            holder.setText(R.id.tv_topic_title, item.title == null ? "" : item.title);
            // A recycled holder gets a new listener on each bind, so a click always routes the
            // item bound last.
            holder.getView(R.id.topic_layout).setOnClickListener(v -> RecItemClickRouter.route(activity, item, page));
        }
    }
}
