/*
 * Shows a two-column grid of recommended articles below a detail page, and opens the matching
 * detail screen when one is tapped. The constructor binds the RecyclerView with ButterKnife, takes
 * the hosting BaseFragmentActivity and its current PageRecord, and builds the grid and adapter in
 * initView. bindData then hands a list to the adapter, whose convert fills each cell. The click
 * handler reads the list kept by the last bindData call, and release undoes the view binding.
 */
package com.dream.wedding.module.detail;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.tool.manager.FullyGridLayoutManager;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.divider.GridDividerItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.ArticleRoot;

import java.util.List;

import unnamed.ImageLoader;
import unnamed.LoadMoreFooterView;
import unnamed.OssImageUrlBuilder;
import unnamed.PageRecord;
import unnamed.ToolBox;

/**
 * <p>
 * 猜你喜欢
 */
public class CaseWorkDetailGuessLikeHolder {
    /**
     * Returned by ButterKnife.bind; release uses it to clear the bound view.
     */
    protected Unbinder unbinder;
    private BaseFragmentActivity activity;
    private PageRecord manager;
    private GuessLikeAdapter adapter;
    /**
     * The list last passed to bindData. Item clicks index into it by adapter position, so it must
     * be the same list the adapter shows.
     */
    private List<ArticleBase> articles;
    private int listType;
    private long sourceId;
    @BindView(R.id.guess_like_rc_view)
    RecyclerView guessLikeRcView;


    public CaseWorkDetailGuessLikeHolder(View itemView) {
        unbinder = ButterKnife.bind(this, itemView);
        activity = (BaseFragmentActivity) itemView.getContext();
        manager = activity.getCurrentPage();
        initView();
    }

    private void initView() {
        adapter = new GuessLikeAdapter(R.layout.guess_like_item);

        // Two vertical columns. Nested scrolling is disabled below, which leaves scrolling to the
        // enclosing view.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(activity, 2, FullyGridLayoutManager.VERTICAL, false);
        guessLikeRcView.setLayoutManager(layoutManager);
        guessLikeRcView.addItemDecoration(new GridDividerItemDecoration());
        guessLikeRcView.setHasFixedSize(true);
        guessLikeRcView.setNestedScrollingEnabled(false);
        guessLikeRcView.setAdapter(adapter);
        // The load-more listener does nothing, because the whole list arrives in one bindData
        // call.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // 无需加载更多
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                // Work articles open WorkDetailActivity, and every other category opens
                // CaseDetailActivity.
                if (articles.get(position).category == ArticleRoot.CATEGORY_WORK) {
                    WorkDetailActivity.launch(activity, articles.get(position).articleId, manager);
                } else {
                    CaseDetailActivity.start(activity, articles.get(position).articleId, manager);
                }
            }
        });
    }

    public void bindData(long sourceId, int listType, @NonNull List<ArticleBase> articles) {
        this.articles = articles;
        this.listType = listType;
        this.sourceId = sourceId;
        adapter.setNewData(articles);
        // A non-empty list gets a footer that is marked as ended at once, so it shows the end
        // state instead of asking for more. An empty list gets no footer.
        if (!ToolBox.isListEmpty(articles)) {
            adapter.setLoadMoreView(new LoadMoreFooterView());
            adapter.loadMoreEnd();
        }
    }

    /**
     * 猜你喜欢列表适配器
     */
    public class GuessLikeAdapter extends BaseQuickAdapter<ArticleBase, WeddingBaseViewHolder> {

        public GuessLikeAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, ArticleBase item) {
            ImageView imageView = helper.getView(R.id.iv_image);
            TextView tvTitle = helper.getView(R.id.tv_title);
            TextView desc = helper.getView(R.id.tv_desc);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Each cell image is half of the screen width minus 5dp, with a 4:3 ratio. With a
            // 1080px screen and 5dp as 15px, (1080 - 15) / 2 = 532 by integer division, and 532 *
            // 3 / 4 = 399.
            int width = (ToolBox.getScreenWidth(mContext) - ToolBox.dp2px(5f)) / 2;
            int height = width * 3 / 4;
            layoutParams.width = width;
            layoutParams.height = height;
            imageView.setLayoutParams(layoutParams);
            // The cover is fetched at exactly that pixel size. Without a cover, the image turns
            // INVISIBLE so every cell keeps the same height.
            if (!ToolBox.isStringEmpty(item.getCoverImage())) {
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.get().load(OssImageUrlBuilder.getImageUrl(item.getCoverImage(),width,height)).into(imageView);
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
            if (!ToolBox.isStringEmpty(item.title)) {
                tvTitle.setText(item.title);
            } else {
                // The title is cleared explicitly, because a recycled cell would otherwise still
                // show the previous item's title.
                tvTitle.setText("");
            }
            StringBuilder descBuilder = new StringBuilder();
            // Case items describe price and size, as "¥X元 | 8人", or only "8人" when the cost is not
            // positive. Work items list each named topic as "#name#  ". Other categories leave the
            // description empty, which hides it.
            switch (item.category) {
                case ArticleRoot.CATEGORY_CASE:
                    if (item.cost > 0) {
                        String price = String.format("¥%s元", ToolBox.formatPrice(item.cost));
                        descBuilder.append(price);
                    }
                    if (descBuilder.length()>0&&item.caseSize > 0) {
                        descBuilder.append(" | ");
                        descBuilder.append(item.caseSize);
                        descBuilder.append("人");
                    }else if(descBuilder.length()==0&&item.caseSize > 0){
                        descBuilder.append(item.caseSize);
                        descBuilder.append("人");
                    }
                    break;
                case ArticleRoot.CATEGORY_WORK:
                    //话题专区
                    if (item.topics != null) {
                        for (int i = 0; i < item.topics.size(); i++) {
                            String name = item.topics.get(i).name;
                            if (!ToolBox.isStringEmpty(name)) {
                                descBuilder.append("#");
                                descBuilder.append(name);
                                descBuilder.append("#  ");
                            }
                        }

                    }
                    break;
            }
            if (descBuilder.length() > 0) {
                desc.setVisibility(View.VISIBLE);
                desc.setText(descBuilder.toString());
            } else {
                desc.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Calls unbind on the ButterKnife binding; a second release makes that binding throw
     * IllegalStateException.
     */
    public void release() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


}
