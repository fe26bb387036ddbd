/*
 * Shows a seller's posts section: a title with essayCount, a bottom link when more than two posts
 * exist, and up to two posts in a vertical RecyclerView. Each bind with posts builds a fresh
 * ArticleBaseAdapter. Item taps go through openArticle to ArticleNavigator, while either see-more
 * link opens EssayListActivity for the sellerId saved at bind time. decorationAdded persists
 * across binds, so the spacing decoration is attached only once per holder.
 */
package com.dream.wedding.module.seller.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.module.seller.EssayListActivity;

import java.util.List;

import unnamed.ListViewHolder;
import unnamed.ToolBox;
import unnamed.ArticleNavigator;

public class SellerDetailHomeDynamicHolder extends ListViewHolder<SellerDetail> {

    private BaseFragmentActivity activity;
    @BindView(R.id.public_title)
    TextView publicTitle;
    @BindView(R.id.public_see_more_right)
    TextView publicSeeMoreRight;
    @BindView(R.id.public_recycler_view)
    RecyclerView publicRecyclerView;
    @BindView(R.id.public_see_more_bottom)
    TextView publicSeeMoreBottom;

    private long sellerId;
    private List<ArticleBase> essays;
    /**
     * Set after the first decoration is added. Without it, each rebind would add another 10dp
     * decoration and the gap between rows would grow.
     */
    private boolean decorationAdded;

    public SellerDetailHomeDynamicHolder(View itemView) {
        super(itemView);
        activity = (BaseFragmentActivity) itemView.getContext();
    }

    @Override
    public void bindData(int position, SellerDetail data) {

        sellerId = data.sellerId;
        if (data.essayCount > 0) {
            // %s formats the long count into the title. A count of zero or less falls back to the
            // bussines_post string resource.
            publicTitle.setText(String.format("商家帖子（%s）", data.essayCount));
        } else {
            publicTitle.setText(activity.getResources().getString(R.string.bussines_post));
        }

        // The link appears only when essayCount exceeds the two rows shown. For example, 3 shows
        // the link with 3, while 2 hides it.
        if (data.essayCount > 2) {
            publicSeeMoreBottom.setVisibility(View.VISIBLE);
            publicSeeMoreBottom.setText("查看 " + data.essayCount + " 个帖子");
        } else {
            publicSeeMoreBottom.setVisibility(View.GONE);
        }

        // With no posts, the title and link above are still set, but any previous adapter is
        // detached and the method returns.
        if (data.essayList == null || data.essayList.size() <= 0) {
            publicRecyclerView.setAdapter(null);
            return;
        }

        // A new adapter per bind means no rows or click listener from an earlier seller carry
        // over.
        ArticleBaseAdapter adapter = new ArticleBaseAdapter.Builder(activity.getCurrentPage())
                .setShortVideo(true)
                .setSizeStyle(3)
                .build();
        adapter.setPreLoadNumber(5);

        publicRecyclerView.setNestedScrollingEnabled(false);
        publicRecyclerView.setLayoutManager(new LinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL, false));
        if (!decorationAdded) {
            publicRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, ToolBox.dp2px(10.0f)));
            decorationAdded = true;
        }
        publicRecyclerView.setAdapter(adapter);

        // At most two posts are shown. subList(0, 2) is a view backed by essayList, not a copy.
        essays = data.essayList.size() > 2 ? data.essayList.subList(0, 2) : data.essayList;
        adapter.setNewData(essays);

        // The listener receives the clicked adapter, so openArticle reads the item from that
        // adapter by position.
        adapter.setOnItemClickListener((adapter2, view, position2) -> openArticle(adapter2, view, position2));
    }

    private void openArticle(BaseQuickAdapter adapter, View view, int position) {
        // The cast to ArticleBase holds because the adapter was filled with the essays list of
        // ArticleBase.
        ArticleBase article = (ArticleBase) adapter.getItem(position);
        ArticleNavigator.open(article, activity, activity.getCurrentPage());
    }

    @OnClick({R.id.public_see_more_right, R.id.public_see_more_bottom})
    public void onViewClicked() {
        EssayListActivity.start(activity, activity.getCurrentPage(), sellerId);
    }

    /**
     * Adds nothing to ListViewHolder's unbind.
     */
    @Override
    public void unbind() {
        super.unbind();
    }
}
