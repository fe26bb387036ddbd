/*
 * Builds the diary section of a seller page: a title, an "all" link with the total, a list of at
 * most three ArticleBase items and a bottom link when diaryCount exceeds three. Unlike the sibling
 * holders, this one creates the list's layout manager, decoration and adapter inside bindData, and
 * only when diaryList has entries. All three clickable views open the seller's full diary list,
 * using the seller id saved by the last bind.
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
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.module.seller.AllSellerDiaryActivty;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import java.util.List;

import unnamed.ListViewHolder;
import unnamed.ToolBox;

public class SellerDetailHomeDiaryHolder extends ListViewHolder<SellerDetail> {
    @BindView(R.id.public_title)
    TextView publicTitle;
    @BindView(R.id.public_see_more_right)
    TextView publicSeeMoreRight;
    @BindView(R.id.public_recycler_view)
    RecyclerView publicRecyclerView;
    @BindView(R.id.public_see_more_bottom)
    TextView publicSeeMoreBottom;

    /**
     * The cast requires the item view to live in a SellerDetailActivity; any other host fails at
     * construction.
     */
    private SellerDetailActivity activity;
    private ArticleBaseAdapter adapter;
    /**
     * Saved in bindData and read only by onViewClicked; it stays 0 until the first bind.
     */
    private long sellerId;
    private List<ArticleBase> diaries;

    public SellerDetailHomeDiaryHolder(View itemView) {
        super(itemView);
        activity = (SellerDetailActivity) itemView.getContext();
    }

    @Override
    public void bindData(int position, SellerDetail data) {
        sellerId = data.sellerId;
        publicTitle.setText("精选日记");

        // Example: the list holds three items, so a diaryCount of 4 shows the bottom link and a
        // count of 3 hides it.
        if (data.diaryCount > 3) {
            publicSeeMoreBottom.setVisibility(View.VISIBLE);
            publicSeeMoreBottom.setText("查看" + data.diaryCount + "篇精选日记");
        } else {
            publicSeeMoreBottom.setVisibility(View.GONE);
        }

        if (data.diaryCount > 0) {
            String seeMoreContent = String.format("全部 %s", data.diaryCount);
            publicSeeMoreRight.setText(ToolBox.colorText(seeMoreContent, activity.getResources().getColor(R.color.color_333333), 0, 2));
        } else {
            publicSeeMoreRight.setText("全部");
        }

        // With no diaries, the recycler is left as it was, keeping any adapter from an earlier
        // bind.
        if (!ToolBox.isListEmpty(data.diaryList)) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            publicRecyclerView.setNestedScrollingEnabled(false);
            publicRecyclerView.setLayoutManager(layoutManager);
            publicRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, ToolBox.dp2px(0)));
            adapter = new ArticleBaseAdapter.Builder(activity.getCurrentPage()).setVideoMode(true).setFooterStyle(1).build();
            publicRecyclerView.setAdapter(adapter);
            // A list of 5 diaries is cut to its first 3; a list of 3 or fewer passes unchanged.
            diaries = data.diaryList.size() > 3 ? data.diaryList.subList(0, 3) : data.diaryList;
            adapter.setNewData(diaries);
        }
    }

    @OnClick({R.id.public_title, R.id.public_see_more_right, R.id.public_see_more_bottom})
    public void onViewClicked() {
        AllSellerDiaryActivty.start(activity, activity.getCurrentPage(), sellerId);
    }
}
