/*
 * Shows the cooperating sellers of a place detail page: at most five sellers in a vertical list, a
 * right-side label with the total count and, for larger counts, a bottom see-more line. The
 * constructor sets up the nested RecyclerView and adapter once. bindData keeps the PlaceDetailInfo
 * and fills the labels and the list from it. Clicks on the title or on either see-more view open
 * CooperateSellerListActivity with the seller and category ids of the last bound detail.
 */
package com.dream.wedding.ui.place.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.PlaceDetailInfo;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.ui.place.CooperateSellerListActivity;

import java.util.List;

import unnamed.ListViewHolder;
import unnamed.ToolBox;

public class PlaceFooterSellerHolder extends ListViewHolder<PlaceDetailInfo> {

    @BindView(R.id.public_title)
    TextView publicTitle;
    @BindView(R.id.public_see_more_right)
    TextView publicSeeMoreRight;
    @BindView(R.id.public_recycler_view)
    RecyclerView publicRecyclerView;
    @BindView(R.id.public_see_more_bottom)
    TextView publicSeeMoreBottom;

    private List<SellerBase> cooperateSellers;
    private BaseFragmentActivity activity;
    private SellerBaseAdapter adapter;
    private PlaceDetailInfo placeDetail;

    public PlaceFooterSellerHolder(View view, long sellerId) {
        super(view);
        this.activity = (BaseFragmentActivity) view.getContext();
        publicRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        publicRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0,
                0,
                ToolBox.dp2px(1.0F)));
        publicRecyclerView.setNestedScrollingEnabled(false);
        adapter = new SellerBaseAdapter.SellerBaseAdapterBuilder(activity.getCurrentPage())
                .setListOnlyAndShowRating(true, true)// 场地页店铺推荐
                .build();
        publicRecyclerView.setAdapter(adapter);
    }

    @Override
    public void bindData(int position, PlaceDetailInfo data) {
        this.placeDetail = data;
        publicTitle.setText("合作策划商家");
        // The bottom line appears only above five, matching the five-row cap below; for example,
        // cooperateCount 8 shows the line with 8, while 5 hides it.
        if (data.cooperateCount > 5) {
            publicSeeMoreBottom.setVisibility(View.VISIBLE);
            publicSeeMoreBottom.setText("查看" + data.cooperateCount + "个精选合作策划商家");
        } else {
            publicSeeMoreBottom.setVisibility(View.GONE);
        }
        if (data.cooperateCount > 0) {
            // For a count of 12 the text is '全部 12', and colorText is given the range 0 to 2,
            // which covers the two-character label before the space.
            final String text = String.format("全部 %s", data.cooperateCount);
            publicSeeMoreRight.setText(ToolBox.colorText(text, activity.getResources().getColor(R.color.color_333333), 0, 2));
        } else {
            publicSeeMoreRight.setText("全部");
        }
        if (!ToolBox.isListEmpty(data.cooperateList)) {
            // subList(0, 5) gives a view of the first five sellers backed by cooperateList rather
            // than a copy: a list of 8 shows 5 and a list of 3 shows all 3. A null or empty list
            // leaves the adapter's earlier data in place.
            cooperateSellers = data.cooperateList.size() > 5 ? data.cooperateList.subList(0, 5) : data.cooperateList;
            adapter.setNewData(cooperateSellers);
        }
    }

    @OnClick({R.id.public_title, R.id.public_see_more_right, R.id.public_see_more_bottom})
    public void onViewClicked() {
        // Reads placeDetail fields, so bindData must have run before the first click.
        CooperateSellerListActivity.start(activity,
                activity.getCurrentPage(),
                placeDetail.sellerId,
                placeDetail.sellerCategoryFirstId);
    }
}
