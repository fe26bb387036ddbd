/*
 * A lazily loaded fragment that turns a WorkDetailParas into rows of a specification view.
 * onViewCreated finds the container. bindData needs that container: it replaces the container's
 * content with a new specification view and feeds it a built list. That list is a deduplicated
 * clothing-category row followed by the summary's own parameter list. The lazy-load hooks are
 * empty, so nothing loads on visibility changes.
 */
package com.dream.wedding.ui.detail.product.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.WorkDetailParas;
import com.dream.wedding.module.detail.WorkDetailSpecificationView;
import com.dream.wedding.module.wedding.fragment.BaseLazyFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ToolBox;

public class ProductSummaryFragment extends BaseLazyFragment {
    private LinearLayout container;
    private BaseFragmentActivity activity;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        activity = (BaseFragmentActivity) getActivity();
        container = (LinearLayout) view.findViewById(R.id.summary_container);
    }

    /**
     * Each call starts over with a fresh view, so repeated calls never stack rows. A null summary,
     * or one with neither categories nor parameters, leaves an empty specification view in the
     * container.
     */
    public void bindData(WorkDetailParas summary) {
        WorkDetailSpecificationView specificationView = new WorkDetailSpecificationView(getActivity());
        container.removeAllViews();
        container.addView(specificationView);


        List<WorkDetailParas.WorkParams> workParamList = new ArrayList<>();
        // Collects the ids already written. The list is shared across all five levels and every
        // category in this call, so each id's name is written once.
        List<String> categoryIdList = new ArrayList<>();
        // 服装分类
        if (summary != null && !ToolBox.isListEmpty(summary.workCategory)) {
            List<WorkDetailParas.WorkCategory> categorieList = summary.workCategory;
            WorkDetailParas.WorkParams servicesCategoryParams = new WorkDetailParas.WorkParams();
            servicesCategoryParams.treeName = "服装类别";
            StringBuilder cateroryStringBuilder = new StringBuilder();

            // Example: categories with ids (A,B,C,D,E) and (A,B,F,G,H) yield "nameA nameB nameC
            // nameD nameE nameF nameG nameH", because the second item's A and B are skipped.
            for (int i = 0; i < categorieList.size(); i++) {
                if (!categoryIdList.contains(categorieList.get(i).firstId)) {
                    categoryIdList.add(categorieList.get(i).firstId);
                    cateroryStringBuilder.append(categorieList.get(i).firstName).append(" ");
                }
                if (!categoryIdList.contains(categorieList.get(i).secondId)) {
                    categoryIdList.add(categorieList.get(i).secondId);
                    cateroryStringBuilder.append(categorieList.get(i).secondName).append(" ");
                }
                if (!categoryIdList.contains(categorieList.get(i).thirdId)) {
                    categoryIdList.add(categorieList.get(i).thirdId);
                    cateroryStringBuilder.append(categorieList.get(i).thirdName).append(" ");
                }
                if (!categoryIdList.contains(categorieList.get(i).fourthId)) {
                    categoryIdList.add(categorieList.get(i).fourthId);
                    cateroryStringBuilder.append(categorieList.get(i).fourthName).append(" ");
                }
                if (!categoryIdList.contains(categorieList.get(i).fifthId)) {
                    categoryIdList.add(categorieList.get(i).fifthId);
                    cateroryStringBuilder.append(categorieList.get(i).fifthName).append(" ");
                }
            }
            // The builder has text whenever any id was new. The joined names become a single child
            // row under the "服装类别" heading, and that row comes before the summary's other
            // parameters.
            if (cateroryStringBuilder.length() > 0) {
                List<WorkDetailParas.WorkParams> savedWorkList = new ArrayList<>();
                WorkDetailParas.WorkParams params = new WorkDetailParas.WorkParams();
                // trim drops the trailing space left by the last append.
                params.treeName = cateroryStringBuilder.toString().trim();
                savedWorkList.add(params);
                servicesCategoryParams.subParams = savedWorkList;
                workParamList.add(servicesCategoryParams);
            }
        }

        if (summary != null && !ToolBox.isListEmpty(summary.parasList)) {
            workParamList.addAll(summary.parasList);
        }

        if (!ToolBox.isListEmpty(workParamList)) {
            // The view receives a copy, so later changes to workParamList do not reach it.
            specificationView.setData(new ArrayList<>(workParamList));
        }
    }

    /**
     * The visibility and data hooks do nothing; all content arrives through bindData.
     */
    @Override
    public void onInvisible() {

    }


    @Override
    public void onVisible() {

    }

    @Override
    public void initData() {

    }

    @Override
    @Nullable
    public View getScrollableView() {
        // No scrollable child is reported.
        return null;
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wedding_dress_product_summary_fragment, container, false);
    }
}
