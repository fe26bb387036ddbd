/*
 * List holder for a place's featured-case section. The constructor sets up a two-column,
 * non-scrolling RecyclerView backed by an UndertakeCaseAdapter. bindData fills the title, the two
 * "see all" labels and at most four cases. It also remembers the seller id that a click on the
 * title or either label passes to RecommendCaseActivity.
 */
package com.dream.wedding.module.business.views.hotel;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.adapter.tool.manager.FullyGridLayoutManager;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.divider.CaseItemDecoration;
import com.dream.wedding.bean.pojo.PlaceDetailInfo;
import com.dream.wedding.module.business.RecommendCaseActivity;
import com.dream.wedding.module.wedding.adapter.UndertakeCaseAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListViewHolder;
import unnamed.ToolBox;

public class PlaceCaseHolder extends ListViewHolder<PlaceDetailInfo> {

    @BindView(R.id.public_title)
    TextView publicTitle;
    @BindView(R.id.public_see_more_right)
    TextView publicSeeMoreRight;
    @BindView(R.id.public_recycler_view)
    RecyclerView publicRecyclerView;
    @BindView(R.id.public_see_more_bottom)
    TextView publicSeeMoreBottom;


    /**
     * Holds the id from the last bind that got past the null check; it is 0 before any such bind.
     */
    private long sellerId;

    private UndertakeCaseAdapter caseAdapter;
    private BaseFragmentActivity activity;

    public PlaceCaseHolder(View view) {
        super(view);
        activity = (BaseFragmentActivity) view.getContext();
        caseAdapter = new UndertakeCaseAdapter(activity);
        publicRecyclerView.setLayoutManager(new FullyGridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false));
        publicRecyclerView.addItemDecoration(new CaseItemDecoration(ToolBox.dp2px(15.0F), 0, ToolBox.dp2px(13.0F), 0));
        publicRecyclerView.setHasFixedSize(true);
        // Nested scrolling is off so the enclosing list does the scrolling for this embedded grid.
        publicRecyclerView.setNestedScrollingEnabled(false);
        publicRecyclerView.setAdapter(caseAdapter);
    }

    @Override
    public void bindData(int position, PlaceDetailInfo value) {
        // A null value or case list returns before anything is set, so the views and sellerId keep
        // whatever the previous bind left.
        if (value == null || value.caseList == null) {
            return;
        }

        sellerId = value.sellerId;
        publicTitle.setText("精选案例");

        // The bottom link appears only when the total count exceeds the four shown; for example,
        // caseCount 7 gives "查看7个精选案例".
        if (value.caseCount > 4) {
            publicSeeMoreBottom.setVisibility(View.VISIBLE);
            publicSeeMoreBottom.setText("查看" + value.caseCount + "个精选案例");
        } else {
            publicSeeMoreBottom.setVisibility(View.GONE);
        }

        if (value.caseCount > 0) {
            String text = String.format("全部 %s", value.caseCount);
            // Range 0 to 2 covers the two-character label before the count, as in "全部 7".
            publicSeeMoreRight.setText(ToolBox.colorText(text, activity.getResources().getColor(R.color.color_333333), 0, 2));
        } else {
            publicSeeMoreRight.setText("全部");
        }

        // Show at most the first four cases.
        List resultList = new ArrayList<>();
        // caseCount and caseList are read separately, so the labels may show more cases than the
        // list holds. With six cases here, indexes 0 to 3 are copied, while four or fewer reuse
        // the same list object.
        if (value.caseList.size() > 4) {
            for (int i = 0; i < 4; i++) {
                resultList.add(value.caseList.get(i));
            }

        } else {
            resultList = value.caseList;
        }

        if (!ToolBox.isListEmpty(resultList)) {
            publicRecyclerView.setVisibility(View.VISIBLE);
            caseAdapter.setArticles(resultList, true, true);
        } else {
            publicRecyclerView.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.public_title, R.id.public_see_more_right, R.id.public_see_more_bottom})
    public void onViewClicked() {
        RecommendCaseActivity.start(activity, sellerId, activity.getCurrentPage());
    }
}
