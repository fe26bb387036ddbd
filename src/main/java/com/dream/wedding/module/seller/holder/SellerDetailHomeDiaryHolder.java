/*
 * Shows up to three of a seller's diary articles in a vertical RecyclerView. The title carries the
 * diary count, and a bottom link appears when there are more than three. Both see-more views open
 * AllSellerDiaryActivty for the sellerId stored by the last bind. The holder depends on
 * SellerDetailActivity, whose current page is passed to the adapter and to the next screen.
 */
package com.dream.wedding.module.seller.holder;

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
import com.dream.wedding.module.seller.SellerDetailActivity;

import java.util.List;

import unnamed.ListViewHolder;
import unnamed.ToolBox;

/**
 * 商家日记
 */
public class SellerDetailHomeDiaryHolder extends ListViewHolder<SellerDetail> {

    private SellerDetailActivity activity;
    @BindView(R.id.public_title)
    TextView diaryTitle;
    @BindView(R.id.public_see_more_right)
    TextView publicSeeMoreRight;
    @BindView(R.id.public_recycler_view)
    RecyclerView publicRecyclerView;
    @BindView(R.id.public_see_more_bottom)
    TextView publicSeeMoreBottom;

    private ArticleBaseAdapter adapter;
    private List<ArticleBase> diaries;
    private long sellerId;

    public SellerDetailHomeDiaryHolder(View itemView) {
        super(itemView);
        // The cast throws ClassCastException unless the item view's context is a
        // SellerDetailActivity.
        activity = (SellerDetailActivity) itemView.getContext();
    }

    @Override
    public void bindData(int position, SellerDetail data) {
        // Stored because the click handler receives no data and needs to know which seller to
        // open.
        sellerId = data.sellerId;

        // The bottom link appears only when diaryCount exceeds the three rows shown. For example,
        // diaryCount 5 shows the link with 5, while 3 hides it.
        if (data.diaryCount > 3) {
            publicSeeMoreBottom.setVisibility(View.VISIBLE);
            publicSeeMoreBottom.setText("查看" + data.diaryCount + "个日记");
        } else {
            publicSeeMoreBottom.setVisibility(View.GONE);
        }

        // A count of zero or less drops the bracketed count from the title.
        if (data.diaryCount > 0) {
            diaryTitle.setText(String.format("新娘日记（%s）", data.diaryCount));
        } else {
            diaryTitle.setText("新娘日记");
        }

        if (!ToolBox.isListEmpty(data.diaryList)) {
            // Each bind with diary data creates a new layout manager and adapter, with nested
            // scrolling turned off for this inner list.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            publicRecyclerView.setNestedScrollingEnabled(false);
            publicRecyclerView.setLayoutManager(linearLayoutManager);
            publicRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, ToolBox.dp2px(0.0f)));

            adapter = new ArticleBaseAdapter.Builder(activity.getCurrentPage())
                    .setVideoMode(true)
                    .setFooterStyle(1)
                    .build();
            publicRecyclerView.setAdapter(adapter);

            // Caps the list at three items. subList is a view backed by diaryList, not a copy; for
            // example, seven diaries give items 0 to 2.
            diaries = data.diaryList.size() > 3 ? data.diaryList.subList(0, 3) : data.diaryList;
            adapter.setNewData(diaries);
        } else {
            // Without diaries the adapter is detached, so a recycled holder shows no rows from an
            // earlier seller.
            publicRecyclerView.setAdapter(null);
        }
    }

    @OnClick({R.id.public_see_more_right, R.id.public_see_more_bottom})
    public void onViewClicked() {
        AllSellerDiaryActivty.start(activity,activity.getCurrentPage(),sellerId);
    }
}
