/*
 * Binds a seller's detail record into a featured-posts section. The section has a title, a
 * right-hand "all" link with the post count, up to two post rows in a nested vertical list, and a
 * bottom link shown only when the count is larger. bindData stores the seller id and fills each
 * view. Tapping a row opens that article, while tapping the title or either link starts the essay
 * list screen for the stored seller id. The hosting context must be a BaseFragmentActivity, since
 * the constructor casts to it.
 */
package com.dream.wedding.ui.seller.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.module.seller.EssayListActivity;

import java.util.List;

import unnamed.ArticleNavigator;
import unnamed.ListViewHolder;
import unnamed.ToolBox;

/**
 * 商家详情商家动态
 */
public class SellerDetailHomeDynamicHolder extends ListViewHolder<SellerDetail> {

    @BindView(R.id.public_title)
    TextView publicTitle;
    @BindView(R.id.public_see_more_right)
    TextView publicSeeMoreRight;
    @BindView(R.id.public_recycler_view)
    RecyclerView publicRecyclerView;
    @BindView(R.id.public_see_more_bottom)
    TextView publicSeeMoreBottom;
    private BaseFragmentActivity activity;
    /**
     * Written on each bindData and read by onViewClicked, so it stays 0 until the first bind.
     */
    private long sellerId;
    private List<ArticleBase> essays;

    public SellerDetailHomeDynamicHolder(View itemView) {
        super(itemView);
        activity = (BaseFragmentActivity) itemView.getContext();
    }

    @Override
    public void bindData(int position, SellerDetail sellerDetail) {
        sellerId = sellerDetail.sellerId;

        publicTitle.setText("精选帖子");
        // With essayCount 7 the right link text is "全部 7", and colorText gets the range 0 to 2. A
        // count of 0 or less shows only the bare label.
        if (sellerDetail.essayCount > 0) {
            String totalNum = String.format("全部 %s", sellerDetail.essayCount);
            publicSeeMoreRight.setText(ToolBox.colorText(totalNum, activity.getResources().getColor(R.color.color_333333), 0, 2));
        } else {
            publicSeeMoreRight.setText("全部");
        }
        // The bottom link appears only when the count exceeds 2, which is the most rows this
        // section lists.
        if (sellerDetail.essayCount>2) {
            publicSeeMoreBottom.setVisibility(View.VISIBLE);
            publicSeeMoreBottom.setText("查看 " + sellerDetail.essayCount + " 个精选帖子");
        } else {
            publicSeeMoreBottom.setVisibility(View.GONE);
        }

        if (sellerDetail.essayList!=null&&sellerDetail.essayList.size()>0) {
            // A fresh adapter is built on every bind that has posts, while the layout setup below
            // runs once per RecyclerView.
            ArticleBaseAdapter adapter = new ArticleBaseAdapter.Builder(activity.getCurrentPage())
                    .setShortVideo(true)
                    .setSizeStyle(3)
                    .build();
            adapter.setPreLoadNumber(5);
            // This guard keeps one layout manager and one 1dp divider decoration per RecyclerView.
            // Without it, every rebind of a recycled holder would stack another decoration.
            if (publicRecyclerView.getLayoutManager() == null) {
                publicRecyclerView.setNestedScrollingEnabled(false);
                publicRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                publicRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, ToolBox.dp2px(1.0F)));
            }
            publicRecyclerView.setAdapter(adapter);

            // subList returns a view of the first two entries backed by sellerDetail.essayList.
            // With 5 essays, two rows show; with 1 essay, the list is used as it is.
            essays=sellerDetail.essayList.size()>2?sellerDetail.essayList.subList(0,2):sellerDetail.essayList;

            adapter.setNewData(essays);
            adapter.setOnItemClickListener((adapter1, view, position1) -> {
                // The row is looked up through the adapter passed to the listener, so the cast
                // assumes that adapter holds ArticleBase items.
                ArticleBase bean = (ArticleBase) adapter1.getItem(position1);
                ArticleNavigator.open(bean, activity, activity.getCurrentPage());
            });
        }
    }

    @Override
    public void unbind() {
        super.unbind();
    }

    @OnClick({R.id.public_title, R.id.public_see_more_right, R.id.public_see_more_bottom})
    public void onViewClicked() {
        EssayListActivity.start(activity,activity.getCurrentPage(),sellerId);
    }
}
