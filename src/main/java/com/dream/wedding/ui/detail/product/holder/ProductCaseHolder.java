/*
 * Shows a vertical list of ArticleBase items beneath a fixed header text. The constructor sets up
 * the RecyclerView, its adapter and the header once. After that, bindData only swaps the adapter's
 * data, and hide() collapses the whole holder view.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleBase;

import java.util.List;

import unnamed.BaseHolder;
import unnamed.PageRecord;

public class ProductCaseHolder extends BaseHolder<List<ArticleBase>> {



    @BindView(R.id.case_recycler_view)
    RecyclerView otherRecyclerView;


    private ArticleBaseAdapter adapter;
    private PageRecord pageRecord;
    private BaseFragmentActivity activity;


    public ProductCaseHolder(View view, BaseFragmentActivity activity) {
        super(view);
        this.activity = activity;
        this.pageRecord = activity.getCurrentPage();
        initRecyclerView();

    }

    /**
     * Nested scrolling is turned off so an enclosing scroll container moves the list. Up to 40
     * off-screen item views are cached for reuse.
     */
    private void initRecyclerView() {
        otherRecyclerView.setDrawingCacheEnabled(true);
        otherRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        otherRecyclerView.setItemViewCacheSize(40);
        otherRecyclerView.setNestedScrollingEnabled(false);
        otherRecyclerView.setHasFixedSize(true);
        otherRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The adapter is built with the follow button turned off.
        adapter = new ArticleBaseAdapter.Builder(activity.getCurrentPage()).setShowFollowButton(false).build();
        otherRecyclerView.setAdapter(adapter);
        // Inflated against the RecyclerView's parent only to get layout params; it is not attached
        // there but added as the adapter's header.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.combo_detail_recycler_header, (ViewGroup) otherRecyclerView.getParent(), false);
        TextView headerTv = (TextView) headerView.findViewById(R.id.header_tv);
        headerTv.setText("真实案例");
        adapter.addHeaderView(headerView);
    }

    /**
     * GONE also removes the holder from layout, so it takes no space.
     */
    public void hide() {
        view.setVisibility(View.GONE);
    }


    @Override
    public void bindData(List<ArticleBase> data) {
        // Replaces the adapter's items; the header added at construction stays in place above
        // them.
        adapter.setNewData(data);
    }


}
