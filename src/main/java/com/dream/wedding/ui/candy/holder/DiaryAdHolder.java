/*
 * Shows the diary block of a candy ad response as a title, a horizontal strip of diary articles,
 * and a see-more link. The constructor casts the item view's context to BaseFragmentActivity and
 * builds the list once. Each bindData call then only swaps the title and the article list. The ad
 * place given at construction is kept and handed on when see-more opens AllDiaryActivity.
 */
package com.dream.wedding.ui.candy.holder;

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
import com.dream.wedding.bean.response.CandyAdDataResponse;
import com.dream.wedding.ui.all.AllDiaryActivity;

import unnamed.BaseHolder;
import unnamed.ToolBox;

public class DiaryAdHolder extends BaseHolder<CandyAdDataResponse.DiaryBean> {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_see_more)
    TextView tvSeeMore;
    @BindView(R.id.ad_recycler_view)
    RecyclerView adRecyclerView;


    private ArticleBaseAdapter articleAdapter;
    private int adPlace;
    private BaseFragmentActivity activity;

    /**
     * setupRecyclerView reads adRecyclerView right after super(itemView), so the bound fields must
     * already be set when the superclass constructor returns.
     */
    public DiaryAdHolder(View itemView, int adPlace) {
        super(itemView);
        this.adPlace = adPlace;
        // The item view must be inflated with a BaseFragmentActivity context, or this cast throws
        // ClassCastException.
        this.activity = (BaseFragmentActivity) itemView.getContext();
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        adRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        adRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(ToolBox.dp2px(15.0F), ToolBox.dp2px(15.0F), ToolBox.dp2px(10.0F)));
        // The adapter captures the activity's current page once, at construction, and is reused
        // for every later bind.
        articleAdapter = new ArticleBaseAdapter.Builder(activity.getCurrentPage()).setImageMode(true).build();
        adRecyclerView.setAdapter(articleAdapter);
    }

    @Override
    public void bindData(CandyAdDataResponse.DiaryBean data) {
        // A null title is shown as an empty string, so text from an earlier bind on this recycled
        // holder is cleared rather than kept.
        tvTitle.setText(data.title == null ? "" : data.title);
        articleAdapter.setNewData(data.diaryList);
    }

    @OnClick(R.id.tv_see_more)
    public void onViewClicked() {
        // The stored adPlace and the current page travel with the launch so the full diary list
        // knows which ad slot it came from.
        AllDiaryActivity.start(activity,activity.getCurrentPage(),adPlace);
    }
}
