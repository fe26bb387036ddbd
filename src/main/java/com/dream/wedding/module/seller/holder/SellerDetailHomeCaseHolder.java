/*
 * Shows a seller's case section on the detail home page, with a title holding the case count and
 * up to two cases in a two-column grid. The constructor casts the view's context to
 * SellerDetailActivity and builds the grid once. bindData then only swaps the adapter's data and
 * remembers the SellerDetail. The see-more click later reads that SellerDetail for the seller id
 * and first-level category.
 */
package com.dream.wedding.module.seller.holder;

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
import com.dream.wedding.module.seller.SellerDetailActivity;
import com.dream.wedding.module.seller.adapter.SellerDetailCaseTabAdapter;

import java.util.List;

import unnamed.ListViewHolder;
import unnamed.ToolBox;
import unnamed.LoadMoreFooterView;

/**
 * 商家详情=》案例
 */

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
    private List<ArticleBase> caseList;

    private SellerDetailCaseTabAdapter caseAdapter;

    public SellerDetailHomeCaseHolder(View rootView) {
        super(rootView);
        activity = (SellerDetailActivity) rootView.getContext();
        initRecyclerView();
    }

    /**
     * Nested scrolling is turned off so the grid does not scroll on its own inside the outer list,
     * and focus is off so the grid does not take focus when it is laid out.
     */
    private void initRecyclerView() {
        publicRecyclerView.setFocusable(false);
        publicRecyclerView.setHasFixedSize(true);
        publicRecyclerView.setNestedScrollingEnabled(false);
        publicRecyclerView.setLayoutManager(new FullyGridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false));
        CaseItemDecoration mItemDecoration = new CaseItemDecoration(ToolBox.dp2px(15), 0, ToolBox.dp2px(13), 0);
        publicRecyclerView.addItemDecoration(mItemDecoration);
        caseAdapter = new SellerDetailCaseTabAdapter.Builder(activity.getCurrentPage()).build();
        caseAdapter.setLoadMoreView(new LoadMoreFooterView());
        publicRecyclerView.setAdapter(caseAdapter);
    }

    private SellerDetail sellerDetail;

    @Override
    public void bindData(int position, SellerDetail data) {
        this.sellerDetail = data;
        // When ToolBox reports the case list empty, the title and grid are left as the previous
        // bind set them.
        if (!ToolBox.isListEmpty(data.caseList)) {
            String caseTitle = String.format("案例（%s）", data.caseCount);
            publicTitle.setText(caseTitle);
            // Only the first two cases are shown, while the title still shows caseCount. For
            // example, five cases give subList(0, 2), a view of the first two, and the title reads
            // 案例（5）.
            caseList = data.caseList.size() > 2 ? data.caseList.subList(0, 2) : data.caseList;
            if (!ToolBox.isListEmpty(caseList)) {
                caseAdapter.setNewData(caseList);
            }
        }
    }

    @OnClick(R.id.public_see_more_right)
    public void onViewClicked() {
        SellerCaseActivity.startWithPageJump(activity, activity.getCurrentPage(), sellerDetail.sellerId, sellerDetail.sellerCategoryFirstId);
    }
}
