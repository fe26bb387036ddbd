/*
 * Shows a place's cooperating sellers as a horizontal, scrolling strip inside a list row, with a
 * title and a right-hand link that opens the full seller list. The constructor sets up the strip's
 * layout, spacing, adapter and link once, using the seller id it is given. bindData then only
 * updates the title, the link's visibility and the adapter's data for each row.
 */
package com.dream.wedding.module.homepage.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.adapter.other.CooperateAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.PlaceDetailInfo;
import com.dream.wedding.module.business.CooperateSellerListActivity;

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
    private BaseFragmentActivity activity;
    private CooperateAdapter adapter;

    public PlaceFooterSellerHolder(View view , final long sellerId) {
        // The bound view fields must already be set when this returns, because the next lines use
        // them straight away.
        super(view);
        // The row's context has to be a BaseFragmentActivity, or this cast throws.
        activity = (BaseFragmentActivity) view.getContext();
        publicRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        publicRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(ToolBox.dp2px(15.0F), 0, 0));
        adapter = new CooperateAdapter(R.layout.seller_detail_home_cooperate_item, activity);
        publicRecyclerView.setAdapter(adapter);
        publicSeeMoreRight.setOnClickListener(view1 -> openSellerList(sellerId,view1));
    }

    private void openSellerList(long sellerId, View view) {
        CooperateSellerListActivity.start(activity, activity.getCurrentPage() , sellerId , 1);
    }

    @Override
    public void bindData(int position, PlaceDetailInfo placeDetailInfo) {
        // position is shown as the count. For example, 8 gives a title ending in （8） and a visible
        // link, while 3 hides the link. At 0 or below, the link keeps whatever visibility it last
        // had.
        if (position > 0) {
            String title = String.format("合作策划商家（%s）", position);
            publicTitle.setText(title);
            if (position > 6) {
                publicSeeMoreRight.setVisibility(View.VISIBLE);
            } else {
                publicSeeMoreRight.setVisibility(View.GONE);
            }
        } else {
            publicTitle.setText("合作策划商家");
        }
        // An empty list leaves the adapter showing its previous data.
        if (!ToolBox.isListEmpty(placeDetailInfo.cooperateList)) {
            adapter.setNewData(placeDetailInfo.cooperateList);
        }
    }
}
