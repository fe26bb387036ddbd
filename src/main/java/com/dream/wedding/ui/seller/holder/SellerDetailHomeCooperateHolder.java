/*
 * Builds the cooperate section of a seller page: a title, an "all" link with the total, a vertical
 * list of at most five SellerBase entries and a bottom link when cooperateCount exceeds five. The
 * RecyclerView and its adapter are set up once in the constructor, and bindData only refreshes
 * texts, visibilities and adapter data. Taps on the title or on either link open the cooperate
 * place list for the last bound seller.
 */
package com.dream.wedding.ui.seller.holder;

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
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.ui.seller.CooperatePlaceListActivity;

import java.util.List;

import unnamed.ListViewHolder;
import unnamed.ToolBox;

public class SellerDetailHomeCooperateHolder extends ListViewHolder<SellerDetail> {
    @BindView(R.id.public_title)
    TextView publicTitle;
    @BindView(R.id.public_see_more_right)
    TextView publicSeeMoreRight;
    @BindView(R.id.public_recycler_view)
    RecyclerView publicRecyclerView;
    @BindView(R.id.public_see_more_bottom)
    TextView publicSeeMoreBottom;

    private BaseFragmentActivity activity;
    private SellerBaseAdapter adapter;
    private List<SellerBase> cooperates;
    /**
     * Last bound seller; onViewClicked reads its id and first-level category.
     */
    private SellerDetail detail;

    public SellerDetailHomeCooperateHolder(View itemView) {
        super(itemView);
        activity = (BaseFragmentActivity) itemView.getContext();
        // Runs once per holder, so the padding decoration is added a single time;
        // publicRecyclerView must already be bound when the constructor reaches this call.
        setupRecycler();
    }

    private void setupRecycler() {
        publicRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        publicRecyclerView.setHasFixedSize(true);
        publicRecyclerView.setNestedScrollingEnabled(false);
        publicRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, ToolBox.dp2px(1)));
        adapter = new SellerBaseAdapter.SellerBaseAdapterBuilder(activity.getCurrentPage()).setCompactAndShowPrice(true, true).build();
        publicRecyclerView.setAdapter(adapter);
    }

    @Override
    public void bindData(int position, SellerDetail data) {
        detail = data;
        publicTitle.setText("合作婚礼场地");
        if (data.cooperateCount > 0) {
            String seeMoreContent = String.format("全部 %s", data.cooperateCount);
            publicSeeMoreRight.setText(ToolBox.colorText(seeMoreContent, activity.getResources().getColor(R.color.color_333333), 0, 2));
        } else {
            publicSeeMoreRight.setText("全部");
        }

        // The bottom link depends on cooperateCount, while the right link's visibility below
        // depends on the size of cooperateList; for example, a count of 8 with a list of 5 shows
        // the bottom link and hides the right one.
        if (data.cooperateCount > 5) {
            publicSeeMoreBottom.setVisibility(View.VISIBLE);
            publicSeeMoreBottom.setText("查看" + data.cooperateCount + "个精选合作婚礼场地");
        } else {
            publicSeeMoreBottom.setVisibility(View.GONE);
        }

        // A null or empty list leaves the adapter data and the right link's visibility as an
        // earlier bind set them.
        if (!ToolBox.isListEmpty(data.cooperateList)) {
            if (data.cooperateList.size() > 5) {
                publicSeeMoreRight.setVisibility(View.VISIBLE);
            } else {
                publicSeeMoreRight.setVisibility(View.GONE);
            }
            // At most five entries are shown: a list of 8 yields its first 5, and a list of 3 is
            // passed whole.
            cooperates = data.cooperateList.size() > 5 ? data.cooperateList.subList(0, 5) : data.cooperateList;
            adapter.setNewData(cooperates);
        }
    }

    @OnClick({R.id.public_title, R.id.public_see_more_right, R.id.public_see_more_bottom})
    public void onViewClicked() {
        CooperatePlaceListActivity.start(activity, activity.getCurrentPage(), detail.sellerId, detail.sellerCategoryFirstId);
    }
}
