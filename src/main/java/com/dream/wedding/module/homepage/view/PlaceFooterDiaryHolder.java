/*
 * Fills a section of a place page with a titled list of at most three diary articles plus "see
 * all" links, each of which opens the full diary list for the seller id given at construction.
 * bindData takes the total count as its type argument and uses it for the link texts and for
 * whether the bottom link shows. The list argument supplies the rows that are shown.
 */
package com.dream.wedding.module.homepage.view;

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
import com.dream.wedding.module.seller.AllSellerDiaryActivty;

import java.util.List;

import unnamed.ListViewHolder;
import unnamed.ToolBox;

public class PlaceFooterDiaryHolder extends ListViewHolder<List<ArticleBase>> {

    @BindView(R.id.public_title)
    TextView publicTitle;
    @BindView(R.id.public_see_more_right)
    TextView publicSeeMoreRight;
    @BindView(R.id.public_recycler_view)
    RecyclerView publicRecyclerView;
    @BindView(R.id.public_see_more_bottom)
    TextView publicSeeMoreBottom;
    private ArticleBaseAdapter adapter;
    private BaseFragmentActivity activity;
    /**
     * Seller whose complete diary list every link in this section opens.
     */
    private long sellerId;


    public PlaceFooterDiaryHolder(View itemView, long sellerId) {
        super(itemView);
        // The cast requires the item view's Context to be a BaseFragmentActivity.
        activity = (BaseFragmentActivity) itemView.getContext();
        this.sellerId = sellerId;
        // With nested scrolling off, the inner list does not scroll on its own inside the
        // scrolling page.
        publicRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void bindData(int type, List<ArticleBase> item) {
        publicTitle.setText("精选日记");
        // Worked example: a count of 5 shows "查看5个精选日记". Counts of 3 or less hide the bottom link,
        // since at most three rows are shown anyway.
        if (type > 3) {
            publicSeeMoreBottom.setVisibility(View.VISIBLE);
            publicSeeMoreBottom.setText("查看" + type + "个精选日记");
        } else {
            publicSeeMoreBottom.setVisibility(View.GONE);
        }
        if (type > 0) {
            // A count of 12 gives "全部 12". colorText gets the range 0 to 2, which spans the two
            // characters of "全部".
            String trailStr = String.format("全部 %s", type);
            publicSeeMoreRight.setText(ToolBox.colorText(trailStr, activity.getResources().getColor(R.color.color_333333), 0, 2));
        } else {
            publicSeeMoreRight.setText("全部");
        }

        // A null or empty list leaves the recycler view exactly as it was.
        if (!ToolBox.isListEmpty(item)) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            publicRecyclerView.setLayoutManager(layoutManager);
            publicRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, ToolBox.dp2px(0.0F)));
            // A fresh adapter in video mode with footer style 1 is built on every bind that has
            // rows.
            adapter = new ArticleBaseAdapter.Builder(activity.getCurrentPage()).setVideoMode(true).setFooterStyle(1).build();
            publicRecyclerView.setAdapter(adapter);
            // The subList is a view of the first three entries; for example, 5 articles show only
            // the first 3.
            List<ArticleBase> filterList = item.size() > 3 ? item.subList(0, 3) : item;
            adapter.setNewData(filterList);
        }
    }

    /**
     * The title and both see-more texts share this one handler.
     */
    @OnClick({R.id.public_title, R.id.public_see_more_right, R.id.public_see_more_bottom})
    public void onViewClicked() {
        AllSellerDiaryActivty.start(activity, activity.getCurrentPage(), sellerId);
    }
}
