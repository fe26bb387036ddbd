/*
 * Renders one section of the combined search-results page inside a vlayout DelegateAdapter:
 * products, diary articles, posts or sellers, chosen by contentType. Each set*Data call stores its
 * list and overwrites contentType, so the last setter called decides which section
 * onBindViewHolder draws. The single row holds a title, a "more" link that switches the search
 * TabLayout to the matching tab, and a nested RecyclerView filled by a freshly built product,
 * article or seller adapter. Item taps open combo, product, article, place or seller screens with
 * the activity's current page record. A null or empty list hides the section.
 */
package com.dream.wedding.adapter.other;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.adapter.tool.manager.FullyGridLayoutManager;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.divider.CaseItemDecoration;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.business.views.MyLayoutManager;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import java.util.List;

import unnamed.ArticleNavigator;
import unnamed.EventReporter;
import unnamed.PageRecord;
import unnamed.ToolBox;

public class SearchAllLayoutAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * Section codes passed to the setters. They are mutable statics, so reassigning one anywhere
     * changes which branch matches.
     */
    public static int VIEW_PRODUCT = 1;
    public static int VIEW_ARTICLE = 2;
    public static int VIEW_POST = 3;
    public static int VIEW_SELLER = 4;
    /**
     * Cast from the constructor's context, so the adapter needs a BaseFragmentActivity.
     */
    private BaseFragmentActivity activity;
    private final PageRecord pageInfo;
    private LayoutHelper layoutHelper;
    private List<ProductBase> productList;
    private List<ArticleBase> articleList;
    private List<ArticleBase> postList;
    private List<SellerBase> sellerList;
    /**
     * Selects which of the four lists is drawn. It stays 0 until a setter runs, which matches no
     * branch and leaves the inflated row unbound.
     */
    private int contentType;

    /**
     * Tab indexes selected below: 1 for products, 2 for sellers, 3 for posts and 4 for diary
     * articles.
     */
    private final TabLayout tabLayout;

    public SearchAllLayoutAdapter(Context context, LayoutHelper helper, TabLayout tabLayout) {
        this.tabLayout = tabLayout;
        this.activity = (BaseFragmentActivity) context;
        layoutHelper = helper;

        // Sets the page name on the record returned by getCurrentPage; that same reference is
        // handed to every inner adapter built here.
        this.pageInfo = activity.getCurrentPage();
        pageInfo.pageName = "searchResult";
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The caller supplies this helper, and vlayout uses it to place this adapter's single row.
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same search_all layout; sections differ only in how they
        // are bound.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_all, parent, false);
        return new SearchAllHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SearchAllHolder viewHolder = (SearchAllHolder) holder;
        TextView titleView = viewHolder.titleView;
        TextView moreView = viewHolder.moreView;
        RecyclerView recyclerView = viewHolder.recyclerView;
        LinearLayout rootView = viewHolder.rootLayout;

        // With nested scrolling off, the outer list handles scrolling while the inner list lays
        // out its items in place.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);

        // Only one branch runs per bind. If several lists are set, only the one matching the last
        // setter's contentType appears.
        if (contentType == VIEW_PRODUCT) {
            bindProducts(moreView, titleView, recyclerView, rootView);
        } else if (contentType == VIEW_ARTICLE) {
            bindArticles(moreView, titleView, recyclerView, rootView);
        } else if (contentType == VIEW_POST) {
            bindPosts(moreView, titleView, recyclerView, rootView);
        } else if (contentType == VIEW_SELLER) {
            bindSellers(moreView, titleView, recyclerView, rootView);
        }
    }

    /**
     * 商品
     */
    private void bindProducts(TextView moreView, TextView titleView, RecyclerView recyclerView, LinearLayout rootView) {
        // The section shows only for a non-empty list; a null or empty list hides the root layout.
        if (productList != null && productList.size() > 0) {
            rootView.setVisibility(View.VISIBLE);

            // The product "more" link logs a click event and then selects tab 1.
            moreView.setOnClickListener(v -> onProductMoreClick(v));

            titleView.setText("商品");

            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

            // A new inner adapter is built on every bind and given the list current at that
            // moment.
            ProductBaseAdapter baseAdapter = new ProductBaseAdapter.ProductBaseAdapterBuilder(pageInfo).setViewType(ProductBaseAdapter.VIEW_TYPE_COMMODITY_CARD).build();
            recyclerView.setAdapter(baseAdapter);
            baseAdapter.setOnItemClickListener((adapter, view, position) -> onProductItemClick(adapter, view, position));
            baseAdapter.setNewData(productList);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }


    private void onProductMoreClick(View v) {
        EventReporter.newEvent().addEvent("searchResultCombo").onClick();
        tabLayout.getTabAt(1).select();
    }

    private void onProductItemClick(BaseQuickAdapter adapter, View view, int position) {
        ProductBase bean = (ProductBase) adapter.getItem(position);
        // Category 1 opens combo detail and category 2 opens product detail; other categories and
        // null items are ignored.
        if (bean != null && bean.getCategory() == 1) {
            ComboDetailActivity.launch(activity, activity.getCurrentPage(), bean.getProductId());
        } else if (bean != null && bean.getCategory() == 2) {
            ProductDetailActivity.start(activity, activity.getCurrentPage(), bean.getProductId());
        }
    }

    /**
     * 日记
     */
    private void bindArticles(TextView moreView, TextView titleView, RecyclerView recyclerView, LinearLayout rootView) {
        if (articleList != null && articleList.size() > 0) {
            rootView.setVisibility(View.VISIBLE);

            moreView.setOnClickListener(v -> onArticleMoreClick(v));

            titleView.setText("日记");

            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

            // Diary articles are shown in a vertical list with video mode and footer style 1.
            ArticleBaseAdapter baseAdapter = new ArticleBaseAdapter.Builder(pageInfo).setVideoMode(true).setFooterStyle(1).build();
            recyclerView.setAdapter(baseAdapter);
            baseAdapter.setNewData(articleList);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    private void onArticleMoreClick(View v) {
        // The diary "more" link selects tab 4 without logging an event.
        tabLayout.getTabAt(4).select();
    }

    /**
     * 帖子
     */
    private void bindPosts(TextView moreView, TextView titleView, RecyclerView recyclerView, LinearLayout rootView) {
        if (postList != null && postList.size() > 0) {
            rootView.setVisibility(View.VISIBLE);

            moreView.setOnClickListener(v -> onPostMoreClick(v));

            titleView.setText("帖子");
            // Posts are laid out as a two-column vertical grid.
            FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(activity, 2, LinearLayoutManager.VERTICAL, false);
            // This cast requires the RecyclerView's parent in search_all to be a RelativeLayout;
            // the same params object later gets the bottom margin.
            RelativeLayout.LayoutParams recyclerLayoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            recyclerLayoutParams.leftMargin = ToolBox.dp2px(15.0F);
            recyclerLayoutParams.rightMargin = ToolBox.dp2px(15.0F);
            // The holder is reused across binds, so the spacing decoration is added only when none
            // exists; this keeps spacing from stacking up.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new CaseItemDecoration(0, 0, ToolBox.dp2px(5.0F), ToolBox.dp2px(2.0F)));
            }
            recyclerView.setLayoutManager(fullyGridLayoutManager);

            ArticleBaseAdapter baseAdapter = new ArticleBaseAdapter.Builder(pageInfo).setPictureMode(true).setShowAuthor(true).build();
            recyclerView.setAdapter(baseAdapter);
            baseAdapter.setOnItemClickListener((adapter, view, position) -> onPostItemClick(adapter, view, position));

            // The same params instance as above; it adds 10dp below the grid.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            params.bottomMargin = ToolBox.dp2px(10.0F);
            baseAdapter.setNewData(postList);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    private void onPostMoreClick(View v) {
        tabLayout.getTabAt(3).select();
    }

    private void onPostItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the tapped post straight from the adapter's data and opens it through
        // ArticleNavigator with the activity's current page.
        ArticleBase bean = (ArticleBase) adapter.getData().get(position);
        ArticleNavigator.open(bean, activity, activity.getCurrentPage());
    }

    /**
     * 商家
     */
    private void bindSellers(TextView moreView, TextView titleView, RecyclerView recyclerView, LinearLayout rootView) {
        if (sellerList != null && sellerList.size() > 0) {
            rootView.setVisibility(View.VISIBLE);

            moreView.setOnClickListener(v -> onSellerMoreClick(v));

            titleView.setText("商家");

            recyclerView.setLayoutManager(new MyLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

            SellerBaseAdapter baseAdapter = new SellerBaseAdapter.SellerBaseAdapterBuilder(pageInfo).setCategorized(true).build();
            recyclerView.setAdapter(baseAdapter);
            baseAdapter.setOnItemClickListener((adapter, view, position) -> onSellerItemClick(adapter, view, position));
            baseAdapter.setNewData(sellerList);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    private void onSellerMoreClick(View v) {
        EventReporter.newEvent().addEvent("searchResultseller").onClick();
        tabLayout.getTabAt(2).select();
    }

    private void onSellerItemClick(BaseQuickAdapter adapter, View view, int position) {
        SellerBase bean = (SellerBase) adapter.getItem(position);
        // Sellers with first category id 2 open place detail and all others open seller detail; a
        // null item is ignored.
        if (bean != null && bean.sellerCategoryFirstId == 2) {
            PlaceDetailActivity.launch(activity, activity.getCurrentPage(), bean.sellerId);
        } else if (bean != null) {
            SellerDetailActivity.start(activity, activity.getCurrentPage(), bean.sellerId);
        }
    }

    /**
     * Each setter replaces its list and the shared contentType. None notifies the adapter, so the
     * caller must refresh the row to see the change.
     */
    public void setProductData(List<ProductBase> productList, int contentType) {
        this.productList = productList;
        this.contentType = contentType;
    }

    public void setArticleData(List<ArticleBase> articleList, int contentType) {
        this.articleList = articleList;
        this.contentType = contentType;
    }

    public void setPostData(List<ArticleBase> postList, int contentType) {
        this.postList = postList;
        this.contentType = contentType;
    }

    public void setSellerData(List<SellerBase> sellerList, int contentType) {
        this.sellerList = sellerList;
        this.contentType = contentType;
    }


    /**
     * There is always exactly one row, the section block; its items live in the inner
     * RecyclerView.
     */
    @Override
    public int getItemCount() {
        // 一个推荐位
        return 1;
    }

    /**
     * Caches the four views of search_all; any id missing from that layout leaves its field null.
     */
    class SearchAllHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView moreView;
        public RecyclerView recyclerView;
        public LinearLayout rootLayout;

        public SearchAllHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_name);
            moreView = view.findViewById(R.id.tv_more);
            recyclerView = view.findViewById(R.id.search_all_rv);
            rootLayout = view.findViewById(R.id.rootView);
        }
    }


}
