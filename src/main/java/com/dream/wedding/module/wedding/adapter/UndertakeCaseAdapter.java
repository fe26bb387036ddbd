/*
 * Shows article cards sized for two columns on top of RecyclerLoadMoreAdapater, and adds a
 * no-more-data footer row once a follow-up page comes back empty. setArticles either replaces the
 * list on a first load or appends a page, and it records whether seller info shows in cards
 * created afterwards. getItemCount and getDataItemViewType decide when the footer row exists.
 * onCreateItemViewHolder builds a card or a footer holder, and onBindItemViewHolder fills cards
 * through BaseRVHolder.bindData. Tapping a card opens the work detail or the case detail page,
 * depending on the article's category.
 */
package com.dream.wedding.module.wedding.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseRVHolder;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.recyclerloadmore.RecyclerLoadMoreAdapater;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.ArticleRoot;
import com.dream.wedding.module.detail.CaseDetailActivity;
import com.dream.wedding.module.detail.WorkDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.PageRecord;
import unnamed.ToolBox;

public class UndertakeCaseAdapter extends RecyclerLoadMoreAdapater<ArticleBase> {

    private static final int TYPE_ITEM = 11;
    private static final int TYPE_NO_MORE = 22;
    /**
     * Set only by an empty follow-up page while items are already held; every other setArticles
     * call clears it.
     */
    private boolean showNoMore = false;
    private ArrayList<ArticleBase> articles = new ArrayList<>();
    private BaseFragmentActivity activity;
    private PageRecord listHelper;
    /**
     * Read when a card holder is created, so a change reaches only cards created after it.
     */
    private boolean showSeller;

    public UndertakeCaseAdapter(BaseFragmentActivity activity) {
        this.activity = activity;
        listHelper = activity.getCurrentPage();
    }

    public void setArticles(List<ArticleBase> articles, boolean formFirstLoad, boolean showSeller) {
        this.showSeller = showSeller;
        // Traced cases: a first load with an empty list clears everything; a later empty page
        // while 10 items are held sets showNoMore and keeps the items; a later page of 5 items
        // appends them and clears the footer.
        if (!formFirstLoad && ToolBox.isListEmpty(articles) && !ToolBox.isListEmpty(this.articles)) {
            showNoMore = true;
            notifyDataSetChanged();
        } else {
            showNoMore = false;
            if (formFirstLoad) {
                this.articles.clear();
            }
            this.articles.addAll(articles);
            notifyDataSetChanged();
        }
    }

    public List<ArticleBase> getArticles() {
        return articles;
    }

    @Override
    public int getItemCount() {
        // The footer is counted only when items exist; for example 10 items with showNoMore gives
        // 10 + getFooterCount().
        if (this.articles.size() > 0 && showNoMore) {
            return this.articles.size() + getFooterCount();
        }
        return this.articles.size();
    }

    @Override
    public int getDataItemViewType(int position) {
        // The last position becomes the footer while showNoMore is set; with 10 items and a footer
        // count of 1, position 10 would be TYPE_NO_MORE.
        if (showNoMore && position == getItemCount() - 1) {
            return TYPE_NO_MORE;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        switch (viewType) {
            case TYPE_NO_MORE:
                view = ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.view_list_no_more_data_view, parent, false);
                holder = new NoMoreViewHolder(view);
                break;
            default:
                view = ToolBox.getActivityLayoutInflater(activity).inflate(R.layout.place_recommend_item, parent, false);
                // Passes the current showSeller, which the holder keeps for its lifetime.
                holder = new GuessLikeItemHolder(view, activity, showSeller);
                break;
        }
        return holder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base class binds first, then the cards are filled here.
        super.onBindItemViewHolder(holder, position);
        // Only card holders extend BaseRVHolder, so the footer row never reads from articles.
        if (holder instanceof BaseRVHolder) {
            // Compared against getItemCount, which includes the footer while it is shown.
            boolean isLastItem = position == getItemCount() - 1;
            ((BaseRVHolder) holder).bindData(position, articles.get(position), isLastItem);
        }
    }

    /**
     * The article is stored on each bind and read by the click listener, so a tap opens the
     * article that was bound last.
     */
    public static class GuessLikeItemHolder extends BaseRVHolder<ArticleBase> {
        private ArticleBase article;
        private BaseFragmentActivity activity;
        private boolean showSeller;
        private LinearLayout itemLayout;
        private ImageView coverView;
        private CircleImageView sellerHeadView;
        private TextView titlView;
        private TextView sellerNameView;
        private TextView descView;
        private LinearLayout sellerLayout;

        public GuessLikeItemHolder(View v, Context context, boolean showSeller) {
            super(v);
            this.activity = (BaseFragmentActivity) context;
            this.showSeller = showSeller;
            itemLayout = (LinearLayout) v.findViewById(R.id.item_layout);
            coverView = (ImageView) v.findViewById(R.id.iv_image);
            sellerHeadView = (CircleImageView) v.findViewById(R.id.seller_head);
            titlView = (TextView) v.findViewById(R.id.title);
            sellerNameView = (TextView) v.findViewById(R.id.seller_name);
            descView = (TextView) v.findViewById(R.id.tv_desc);
            sellerLayout = (LinearLayout) v.findViewById(R.id.seller_layout);
            // Set once in the constructor; the target is decided at click time from the stored
            // article.
            v.findViewById(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // CATEGORY_WORK opens WorkDetailActivity, and every other category opens
                    // CaseDetailActivity.
                    if (article.category == ArticleRoot.CATEGORY_WORK) {
                        WorkDetailActivity.launch(activity, UndertakeCaseAdapter.GuessLikeItemHolder.this.article.articleId, UndertakeCaseAdapter.GuessLikeItemHolder.this.activity.getCurrentPage());
                    } else {
                        CaseDetailActivity.start(activity, UndertakeCaseAdapter.GuessLikeItemHolder.this.article.articleId, UndertakeCaseAdapter.GuessLikeItemHolder.this.activity.getCurrentPage());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        @Override
        public void bindData(int position, ArticleBase data, boolean isLastItem) {
            // Null data leaves the views and the stored article unchanged.
            if (data != null) {
                article = data;
                // The cast requires the cover's parent to be a LinearLayout.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) coverView.getLayoutParams();
                // Half of the screen width minus 40 dp, with a 4:3 cover; a 1080 px screen at
                // density 3 gives (1080 - 120) / 2 = 480 by 360.
                int width = (ToolBox.getScreenWidth(activity) - ToolBox.dp2px(40.0F)) / 2;
                int height = width * 3 / 4;
                lp.width = width;
                lp.height = height;
                coverView.setLayoutParams(lp);
                String cover = data.getCoverImage();
                String coverUrl = OssImageUrlBuilder.getImageUrl(cover, width, height);
                ImageLoader.getInstance().load(coverUrl).into(coverView);
                if (!ToolBox.isStringEmpty(data.title)) {
                    titlView.setText(data.title);
                } else {
                    titlView.setText("");
                }

                //description
                StringBuilder description = new StringBuilder();
                // Traced cases: cost 5000 and caseSize 20 give "¥5000 | 20人", caseSize alone gives
                // "20人", and neither gives no text.
                if (data.cost > 0) {
                    description.append("¥");
                    description.append(data.cost);

                }
                if (data.caseSize > 0) {
                    if (description.length() > 0) {
                        description.append(" | ");
                        description.append(data.caseSize);
                        description.append("人");
                    } else {
                        description.append(data.caseSize);
                        description.append("人");
                    }
                }
                if (description.length() > 0) {
                    descView.setVisibility(View.VISIBLE);
                    descView.setText(description.toString());
                } else {
                    // INVISIBLE rather than GONE keeps the description's space, so cards with and
                    // without text stay the same height.
                    descView.setVisibility(View.INVISIBLE);
                }

                //商家栏
                if (showSeller) {
                    sellerLayout.setVisibility(View.VISIBLE);
                    // The seller avatar is requested at 20 dp square.
                    String sellerImageUrl = OssImageUrlBuilder.getImageUrl(data.headImage, ToolBox.dp2px(20.0F), ToolBox.dp2px(20.0F));
                    ImageLoader.getInstance().load(sellerImageUrl).placeholder(R.drawable.headicon_default).into(sellerHeadView);
                    if (data.nickName != null) {
                        sellerNameView.setText(data.nickName);
                    } else {
                        sellerNameView.setText("");
                    }
                } else {
                    // With showSeller false the whole seller row is removed from the layout.
                    sellerLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Holder for the footer layout; nothing is bound to it.
     */
    public static class NoMoreViewHolder extends RecyclerView.ViewHolder {
        public NoMoreViewHolder(View itemView) {
            super(itemView);
        }
    }
}
