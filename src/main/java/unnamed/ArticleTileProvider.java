/*
 * Binds a header-and-strip feed row whose strip is the inner ProductAdapter over the item's
 * recProducts. Each convert rebuilds the strip's layout manager and adapter. The inner adapter
 * keeps the host activity taken from the row's context, and every product click uses the page
 * record given to the provider.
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
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;

/**
 * A product row of the article feed (category 21): its title over a horizontal strip of the
 * recommended products, each opening its combo or product page.
 */
public class ArticleTileProvider extends BaseItemProvider<ArticleBase, WeddingBaseViewHolder> {

    /**
     * Shared by all rows and passed to both product detail screens.
     */
    private final PageRecord page;

    public ArticleTileProvider(PageRecord page) {
        this.page = page;
    }

    @Override
    public int viewType() {
        return ArticleBaseAdapter.TYPE_21;
    }

    @Override
    public int layout() {
        return R.layout.home_feed_ad_list;
    }

    @Override
    public void convert(WeddingBaseViewHolder helper, ArticleBase feed, int position) {
        helper.setText(R.id.ad_title, feed.content);
        // Only isJump 1 shows the "more" link.
        helper.setVisibleOrGone(R.id.tv_more, feed.isJump == 1);
        RecyclerView strip = helper.getView(R.id.feed_ad_rv);
        strip.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Casting the row's context requires a BaseFragmentActivity host; any other context throws
        // here.
        ProductAdapter adapter = new ProductAdapter((BaseFragmentActivity) helper.itemView.getContext());
        strip.setAdapter(adapter);
        adapter.setNewData(feed.recProducts);
    }

    /**
     * An inner, non-static class, so its click lambdas can read the provider's page field.
     */
    private class ProductAdapter extends BaseQuickAdapter<ProductBase, WeddingBaseViewHolder> {

        private final BaseFragmentActivity activity;

        ProductAdapter(BaseFragmentActivity activity) {
            super(R.layout.product_rec_seller_item);
            this.activity = activity;
        }

        @Override
        protected void convert(WeddingBaseViewHolder holder, ProductBase product) {
            ImageView cover = holder.getView(R.id.cover_img);
            ViewGroup.LayoutParams params = cover.getLayoutParams();
            // Without cover images no load is started and the ImageView is left untouched.
            if (!ToolBox.isListEmpty(product.coverImageListNew)) {
                // Only the first cover is used, requested at the cover's layout-param width and
                // height.
                GlideImageLoader.display(cover, OssImageUrlBuilder.getImageUrl(product.coverImageListNew.get(0).url,
                        params.width, params.height));
            }
            // A null title is shown as empty text.
            holder.setText(R.id.title_tv, product.title == null ? "" : product.title);
            // The product is captured on each bind, so the listener set on a recycled view always
            // opens the item bound last.
            holder.itemView.setOnClickListener(v -> {
                // Category 1 is a combo, anything else a single product.
                if (product.category == 1) {
                    ComboDetailActivity.launch(activity, page, product.productId);
                } else {
                    ProductDetailActivity.start(activity, page, product.productId);
                }
            });
        }
    }
}
