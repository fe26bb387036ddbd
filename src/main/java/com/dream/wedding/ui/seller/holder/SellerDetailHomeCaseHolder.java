/*
 * Shows a seller's featured-case section. It has a title, an "all" link with a count, a bottom
 * link shown only above four cases, and a two-column grid of at most four cases. The constructor
 * casts the item's context to SellerDetailActivity and sets up the grid and adapter once. bindData
 * then refreshes the texts and adapter items for each SellerDetail. All three clickable texts open
 * SellerCaseActivity for the seller kept from the most recent bindData.
 */
package com.dream.wedding.ui.seller.holder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.adapter.tool.manager.FullyGridLayoutManager;
import com.dream.wedding.base.widget.divider.CaseItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.module.seller.SellerCaseActivity;
import com.dream.wedding.module.seller.adapter.SellerDetailCaseTabAdapter;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoadMoreFooterView;
import unnamed.ListViewHolder;
import unnamed.ToolBox;

public class SellerDetailHomeCaseHolder extends ListViewHolder<SellerDetail> {

    @BindView(R.id.public_title)
    TextView publicTitle;
    @BindView(R.id.public_see_more_right)
    TextView publicSeeMoreRight;
    @BindView(R.id.public_recycler_view)
    RecyclerView publicRecyclerView;
    @BindView(R.id.public_see_more_bottom)
    TextView publicSeeMoreBottom;

    private SellerDetailActivity activity;
    private SellerDetail sellerDetail;
    private SellerDetailCaseTabAdapter caseAdapter;
    private List<ArticleBase> caseList;

    public SellerDetailHomeCaseHolder(View itemView) {
        super(itemView);
        // Throws ClassCastException if the item view was inflated with any other context.
        activity = (SellerDetailActivity) itemView.getContext();
        initViews();
    }

    private void initViews() {
        // initViews reads publicRecyclerView, so the bound fields must already be set when the
        // superclass constructor returns.
        publicRecyclerView.setFocusable(false);
        publicRecyclerView.setHasFixedSize(true);
        publicRecyclerView.setNestedScrollingEnabled(false);
        publicRecyclerView.setLayoutManager(new FullyGridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false));
        publicRecyclerView.addItemDecoration(new CaseItemDecoration(ToolBox.dp2px(15.0F), ToolBox.dp2px(5.0F), ToolBox.dp2px(13.0F), ToolBox.dp2px(5.0F)));
        // The activity's current page is read once, here, and not again on later binds.
        caseAdapter = new SellerDetailCaseTabAdapter.Builder(activity.getCurrentPage()).build();
        caseAdapter.setLoadMoreView(new LoadMoreFooterView());
        publicRecyclerView.setAdapter(caseAdapter);
    }

    @Override
    public void bindData(int position, SellerDetail data) {
        sellerDetail = data;
        publicTitle.setText("精选案例");

        // ToolBox.colorText receives range 0 to 2, the first two characters of the string. For
        // caseCount 12 the text is those two characters, a space and 12, with the leading pair in
        // color_333333.
        if (data.caseCount > 0) {
            String countStr = String.format("全部 %s", data.caseCount);
            publicSeeMoreRight.setText(ToolBox.colorText(countStr, activity.getResources().getColor(R.color.color_333333), 0, 2));
        } else {
            publicSeeMoreRight.setText("全部");
        }

        // The bottom link appears only when more cases exist than the grid shows. A caseCount of 5
        // shows it; 4 hides it.
        if (data.caseCount > 4) {
            publicSeeMoreBottom.setVisibility(View.VISIBLE);
            publicSeeMoreBottom.setText("查看" + data.caseCount + "个精选案例");
        } else {
            publicSeeMoreBottom.setVisibility(View.GONE);
        }

        // With a null or empty list the adapter is cleared, so no earlier items remain.
        if (!ToolBox.isListEmpty(data.caseList)) {
            // subList returns a view backed by data.caseList, not a copy. With 7 cases the adapter
            // gets elements 0 to 3.
            caseList = data.caseList.size() > 4 ? data.caseList.subList(0, 4) : data.caseList;
            if (!ToolBox.isListEmpty(caseList)) {
                caseAdapter.setNewData(caseList);
            }
        } else {
            caseList = null;
            caseAdapter.setNewData(new ArrayList<ArticleBase>());
        }
    }

    @OnClick({R.id.public_title, R.id.public_see_more_right, R.id.public_see_more_bottom})
    public void onViewClicked() {
        // sellerDetail stays null until bindData runs, so a click before the first bind throws
        // NullPointerException.
        SellerCaseActivity.startWithPageJump(activity, activity.getCurrentPage(), sellerDetail.sellerId, sellerDetail.sellerCategoryFirstId);
    }
}
