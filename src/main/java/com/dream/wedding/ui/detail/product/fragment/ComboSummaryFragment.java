/*
 * Shows a combo's summary as a list of categories with their items, after dropping excluded
 * categories and empty values. onViewCreated builds the list and adapter from the created view.
 * setData later hands the filtered list plus sellers to the adapter and appends an end footer. The
 * lazy base class's visibility and data hooks are left empty here.
 */
package com.dream.wedding.ui.detail.product.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ComboSummary;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.combo.adapter.ComboDetailAdapter;
import com.dream.wedding.module.wedding.fragment.BaseLazyFragment;

import java.util.Iterator;
import java.util.List;

import unnamed.ToolBox;

public class ComboSummaryFragment extends BaseLazyFragment {

    private ComboDetailAdapter adapter;
    /**
     * Package-private and looked up by hand in initViews, not injected.
     */
    RecyclerView summaryRecyclerView;
    private BaseFragmentActivity activity;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    /**
     * Must run before setData, which uses both the adapter and summaryRecyclerView.
     */
    private void initViews(View view) {
        activity = (BaseFragmentActivity) getActivity();
        summaryRecyclerView = (RecyclerView) view.findViewById(R.id.summary_recyclerView);
        summaryRecyclerView.setDrawingCacheEnabled(true);
        summaryRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        summaryRecyclerView.setItemViewCacheSize(100);
        summaryRecyclerView.setNestedScrollingEnabled(false);
        summaryRecyclerView.setHasFixedSize(true);
        adapter = new ComboDetailAdapter(R.layout.combo_detail_summary_item, (BaseFragmentActivity) getActivity());
        summaryRecyclerView.setAdapter(adapter);
        summaryRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * A null or empty summaries list changes nothing. Sellers are set before the data, so items
     * bind with sellers already available.
     */
    public void setData(List<ComboSummary> summaries, List<SellerBase> sellers) {
        if (!ToolBox.isListEmpty(summaries)) {
            adapter.setSellers(sellers);
            adapter.setNewData(filterSummaries(summaries));
            View footer = LayoutInflater.from(getActivity()).inflate(R.layout.detail_footer_end, (ViewGroup) (summaryRecyclerView.getParent()), false);
            adapter.addFooterView(footer);
        }
    }

    /**
     * Filters in place through iterators, so removing during traversal does not throw
     * ConcurrentModificationException. It returns the same list it was given, so the caller's list
     * changes too. Example: a category with one empty value, one placeholder value and one real
     * value keeps only the real one. A category whose values are all removed, or that had no
     * items, is dropped.
     */
    private List<ComboSummary> filterSummaries(List<ComboSummary> summaries) {
        Iterator<ComboSummary> it = summaries.iterator();
        while (it.hasNext()) {
            ComboSummary summary = it.next();
            //1，移除分类“套餐类别”、“套餐类型”
            //2，移除分类下值为空、“无”、“暂无”的summaryItems
            //3，如果分类下的summaryItems 为空或全部移除完了，那么这个分类也移除
            if (summary.summaryCategory.equalsIgnoreCase("套餐类别") || summary.summaryCategory.equalsIgnoreCase("套餐类型")) {
                it.remove();
                continue;
            }
            if (!ToolBox.isListEmpty(summary.summaryItems)) {
                Iterator<ComboSummary.SummaryItem> sit = summary.summaryItems.iterator();
                while (sit.hasNext()) {
                    ComboSummary.SummaryItem summaryItem = sit.next();
                    // An item goes if its value is empty or exactly equals either placeholder
                    // text; this test is case-sensitive, unlike the category test above.
                    if (ToolBox.isStringEmpty(summaryItem.summaryValue) || summaryItem.summaryValue.equals("无") || summaryItem.summaryValue.equals("暂无")) {
                        sit.remove();
                    }
                }
                if (ToolBox.isListEmpty(summary.summaryItems)) {
                    it.remove();
                }
            } else {
                it.remove();
            }

        }
        return summaries;
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.product_detail_summary_fragment, container, false);
    }

    private void releaseResources() {
    }

    @Override
    public View getScrollableView() {
        return null;
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onInvisible() {

    }
}
