/*
 * Shows a section of similar venue sellers, filled from a SameLikeBean. The constructor sets up
 * the nested RecyclerView and its seller adapter once and keeps the host activity, seller id and
 * category id. bindData stores the bean and hands its sameSellerList to the adapter. Clicks on the
 * title or on either see-more view open SomeLikeListActivity with the stored ids and the last
 * bound bean.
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
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.response.SameLikeResponse;
import com.dream.wedding.ui.seller.SomeLikeListActivity;

import java.util.List;

import unnamed.ListViewHolder;
import unnamed.ToolBox;

public class PlaceFooterLikePlaceHolder extends ListViewHolder<SameLikeResponse.SameLikeBean> {

    @BindView(R.id.public_title)
    TextView publicTitle;
    @BindView(R.id.public_see_more_right)
    TextView publicSeeMoreRight;
    @BindView(R.id.public_recycler_view)
    RecyclerView publicRecyclerView;
    @BindView(R.id.public_see_more_bottom)
    TextView publicSeeMoreBottom;

    private List<SellerBase> sellers;
    private BaseFragmentActivity activity;
    private final SellerBaseAdapter adapter;
    private final long sellerId;
    private final int categoryId;
    private SameLikeResponse.SameLikeBean sameLikeBean;

    public PlaceFooterLikePlaceHolder(View view, long sellerId, int categoryId) {
        super(view);
        this.sellerId = sellerId;
        this.categoryId = categoryId;
        // The host context must be a BaseFragmentActivity or this cast throws ClassCastException;
        // the activity also supplies the current page for the adapter and the launched screen.
        this.activity = (BaseFragmentActivity) view.getContext();
        // Runs right after super(view), so it relies on the annotated views already being bound by
        // then.
        publicRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        publicRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0,
                0,
                ToolBox.dp2px(1.0F)));
        publicRecyclerView.setNestedScrollingEnabled(false);
        adapter = new SellerBaseAdapter.SellerBaseAdapterBuilder(activity.getCurrentPage())
                .setCompactAndShowPrice(true, false)//是场地推荐
                .build();
        publicRecyclerView.setAdapter(adapter);
    }

    @Override
    public void bindData(int position, SameLikeResponse.SameLikeBean data) {
        this.sameLikeBean = data;
        publicTitle.setText("同类场地推荐");
        // Both see-more views are hidden on every bind, but the title stays clickable and still
        // opens the full list.
        publicSeeMoreBottom.setVisibility(View.GONE);
        publicSeeMoreRight.setVisibility(View.GONE);
        // A null or empty list leaves the adapter untouched, so it keeps whatever an earlier bind
        // gave it.
        if (!ToolBox.isListEmpty(data.sameSellerList)) {
            adapter.setNewData(data.sameSellerList);
        }
    }

    @OnClick({R.id.public_title, R.id.public_see_more_right, R.id.public_see_more_bottom})
    public void onViewClicked() {
        // Before any bindData call, sameLikeBean is still null and is passed on as null.
        SomeLikeListActivity.launch(activity, activity.getCurrentPage(), sellerId, categoryId, sameLikeBean);
    }
}
