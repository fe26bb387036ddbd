/*
 * Binds article items into cards that show a cover image, a title and a scale line, and opens the
 * work or case detail screen when a card is tapped. The Builder collects optional empty and error
 * layouts, their click listeners and a PageRecord that is passed to the rich-text link handling.
 * build() always uses the all_case_item layout. showEmptyView and showErrorView both install their
 * view through setEmptyView, so whichever runs last replaces the other.
 */
package com.dream.wedding.module.combo.adapter;

import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.ArticleRoot;
import com.dream.wedding.module.detail.CaseDetailActivity;
import com.dream.wedding.module.detail.WorkDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.PageRecord;
import unnamed.RichTextUtils;
import unnamed.ToolBox;

public class AllCaseAdapter extends BaseQuickAdapter<ArticleBase, WeddingBaseViewHolder> {

    /**
     * These values are set only through Builder. A layout id of 0 selects the built-in default
     * layout.
     */
    private final int errorLayoutRes;
    private final int emptyLayoutRes;
    private final View.OnClickListener emptyClickListener;
    private final View.OnClickListener errorClickListener;
    /**
     * Passed to RichTextUtils.applyMentionAndTopicLinks when the scale line is styled.
     */
    private final PageRecord textConfig;

    public AllCaseAdapter(int layoutResId, Builder builder) {
        super(layoutResId);
        this.errorLayoutRes = builder.errorLayoutRes;
        this.emptyLayoutRes = builder.emptyLayoutRes;
        this.errorClickListener = builder.errorClickListener;
        this.emptyClickListener = builder.emptyClickListener;
        this.textConfig = builder.textConfig;
    }

    @Override
    public void convert(WeddingBaseViewHolder helper, ArticleBase item) {
        bindItem(helper, item);
    }

    protected void bindItem(WeddingBaseViewHolder helper, ArticleBase article) {
        ImageView imageView = helper.getView(R.id.iv_image);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvScale = helper.getView(R.id.tv_scale);
        LinearLayout llLike = helper.getView(R.id.guess_like_item_layout);
        // The cast requires the list to live inside a BaseFragmentActivity; any other context
        // throws ClassCastException.
        final BaseFragmentActivity activity = ((BaseFragmentActivity) helper.itemView.getContext());

        // A new listener is set on every bind, capturing that item's article. Categories other
        // than work and case do nothing when tapped.
        llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (article.category == ArticleRoot.CATEGORY_WORK) {
                    WorkDetailActivity.launch(activity, article.articleId, activity.getCurrentPage());
                } else if(article.category == ArticleRoot.CATEGORY_CASE) {
                    CaseDetailActivity.start(activity, article.articleId, activity.getCurrentPage());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Two columns share the screen width minus 25dp. For example, with a 1080px screen and
        // dp2px(25) giving 75, the width is 1005, itemWidth is 502 after integer division, and
        // itemHeight is 3*502/4 = 376.
        int screenWidth = ToolBox.getScreenWidth(mContext) - ToolBox.dp2px(25.0F);
        int itemWidth = screenWidth / 2;
        int itemHeight = 3 * itemWidth / 4;
        params.width = itemWidth;
        params.height = itemHeight;
        // The image is requested at the computed item size. With no cover the view becomes
        // INVISIBLE, which still keeps its space in the layout.
        if (!ToolBox.isStringEmpty(article.getCoverImage())) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader
                    .getInstance()
                    .load(OssImageUrlBuilder.getImageUrl(article.getCoverImage(), itemWidth, itemHeight))
                    .into(imageView);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
        // The title is cleared when empty because view holders are recycled; without this, the
        // previous item's title would stay on screen.
        if (!ToolBox.isStringEmpty(article.title)) {
            tvTitle.setText(article.title);
        } else {
            tvTitle.setText("");
        }
        StringBuilder sb = new StringBuilder();
        // Works show their topic text. Cases build a price and head count instead: cost 5000 with
        // caseSize 20 gives "¥" + formatPrice(5000) + "元 | 20人", cost 0 with caseSize 20 gives
        // "20人", and a caseSize of 0 leaves the price alone.
        if(article.category == ArticleRoot.CATEGORY_WORK){//案例作品
            if (!ToolBox.isStringEmpty(article.topicContent)) {
                sb.append(article.topicContent);
            }
        } else if(article.category == ArticleRoot.CATEGORY_CASE){//案例
            if (article.cost > 0) {
                sb.append(String.format("¥%s元", ToolBox.formatPrice(article.cost)));
            }
            if (sb.length() > 0 && article.caseSize > 0) {//钱和人数都不为0
                sb.append(" | ");
                sb.append(article.caseSize);
                sb.append("人");
            } else if (sb.length() == 0 && article.caseSize > 0) {//只有人数
                sb.append(article.caseSize);
                sb.append("人");
            }
        }
        // An empty scale line hides the view but keeps its space. Otherwise the text goes through
        // link styling before it is shown.
        if (!ToolBox.isStringEmpty(sb.toString())) {
            tvScale.setVisibility(View.VISIBLE);
            SpannableString scaleText = new SpannableString(sb.toString());
            RichTextUtils.applyMentionAndTopicLinks(scaleText, textConfig);
            tvScale.setText(scaleText);
        } else {
            tvScale.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 显示无数据时的空视图
     */
    public void showEmptyView() {
        View emptyView = null;
        if (emptyLayoutRes != 0) {
            // The view is inflated with the RecyclerView's parent as the layout-params root but is
            // not attached; setEmptyView places it.
            emptyView = LayoutInflater.from(getRecyclerView().getContext())
                    .inflate(emptyLayoutRes, (ViewGroup) getRecyclerView().getParent(), false);
        } else {
            emptyView = LayoutInflater.from(getRecyclerView().getContext())
                    .inflate(R.layout.feed_no_data_view, (ViewGroup) getRecyclerView().getParent(), false);
        }
        if (emptyView != null) {
            // The click listener is set only when one was given.
            if (null != emptyClickListener)
                emptyView.setOnClickListener(emptyClickListener);
            setEmptyView(emptyView);
        }
    }

    /**
     * 显示数据异常时的错误视图
     */
    public void showErrorView() {
        View errorView = null;
        if (errorLayoutRes != 0) {
            errorView = LayoutInflater.from(getRecyclerView().getContext())
                    .inflate(errorLayoutRes, getRecyclerView(), false);
        } else {
            errorView = LayoutInflater.from(getRecyclerView().getContext())
                    .inflate(R.layout.feed_error_data_view, getRecyclerView(), false);
        }
        if (errorView != null) {
            errorView.setOnClickListener(errorClickListener);
            setEmptyView(errorView);
        }
    }

    /**
     * The PageRecord is required in the constructor. The other fields are optional and default to
     * 0 or null, which selects the default layouts and no empty-view click.
     */
    public static class Builder {

        private int errorLayoutRes;
        private int emptyLayoutRes;
        private View.OnClickListener emptyClickListener;
        private View.OnClickListener errorClickListener;
        private PageRecord textConfig;

        public Builder(PageRecord textConfig) {
            this.textConfig = textConfig;
        }

        public Builder setEmptyLayoutRes(int emptyLayoutRes) {
            this.emptyLayoutRes = emptyLayoutRes;
            return this;
        }

        public Builder setErrorLayoutRes(int errorLayoutRes) {
            this.errorLayoutRes = errorLayoutRes;
            return this;
        }

        public Builder setEmptyClickListener(View.OnClickListener emptyClickListener) {
            this.emptyClickListener = emptyClickListener;
            return this;
        }

        public Builder setErrorClickListener(View.OnClickListener errorClickListener) {
            this.errorClickListener = errorClickListener;
            return this;
        }

        /**
         * 创建适配器
         */
        public AllCaseAdapter build() {
            return new AllCaseAdapter(R.layout.all_case_item, this);
        }
    }
}
