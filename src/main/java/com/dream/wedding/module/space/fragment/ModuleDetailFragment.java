/*
 * Shows one module of a case article: newInstance stores the space name, module id and article id,
 * and loadDetail fetches the module and hands its parts to the base bind methods. The
 * RelatedSpaceFooter made in createFooterView is returned by getFooterView and filled in
 * bindSeller with related spaces for the module, the seller and similar articles.
 */
package com.dream.wedding.module.space.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.pojo.CaseDetail;
import com.dream.wedding.bean.pojo.CaseDetailBody;
import com.dream.wedding.bean.pojo.RecommendSpace;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.response.CaseModuleResponse;
import com.dream.wedding.module.space.views.BaseSpaceDetailFooterView;

import java.util.List;

import unnamed.PageRecord;
import unnamed.RelatedSpaceFooter;
import unnamed.ResponseCallback;
import unnamed.ThrottledClickListener;
import unnamed.ToolBox;
import unnamed.WeddingApi;

/**
 * description: 分部案例详情内容
 */
public class ModuleDetailFragment extends BaseDetailFragment {

    private long moduleId;

    private RelatedSpaceFooter footerView;

    /**
     * Keys must match those read by loadArguments here and in the base class; the page record goes
     * under intent_page_jump.
     */
    public static BaseDetailFragment newInstance(final String spaceName, final long moduleId, long articleId,final PageRecord pageJump) {
        ModuleDetailFragment target = new ModuleDetailFragment();
        Bundle b = new Bundle();
        b.putString("intent_space_name",spaceName);
        b.putLong("intent_module_id",moduleId);
        b.putSerializable("intent_page_jump",pageJump);
        b.putLong("articleId",articleId);
        target.setArguments(b);
        return target;
    }

    @Override
    protected void loadArguments() {
        super.loadArguments();
        moduleId = getArguments().getLong("intent_module_id");

    }
    @Override
    protected void loadDetail() {

        WeddingApi.getCaseModuleInfo(articleId,
                moduleId, new ResponseCallback<CaseModuleResponse>(activityChecker) {
            @Override
            public void onPreLoaded(String msg, CaseModuleResponse response) {
                super.onPreLoaded(msg, response);
            }

            @Override
            public void onResponse(CaseModuleResponse data, String msg, int code) {
                // Content is bound first, so the list fills even when no article comes back; the
                // price and seller steps need the article.
                if (data == null || data.resp == null) return;
                bindSpaceDetail(data.resp, false);
                if(data.resp.article == null)return;
                int teamPrice = 0;
                // A price is taken only when both the article body and the response body carry fee
                // lists; the loop reads the response body's list. The last entry with team id 10
                // wins: fees (3, 500), (10, 800), (10, 900) give 900; no match leaves 0.
                if(data.resp.article.body !=null&&
                        !ToolBox.isListEmpty(data.resp.article.body.caseTeamFeeList)){
                    if (data.resp.body != null && !ToolBox.isListEmpty(data.resp.body.caseTeamFeeList)) {
                        List<CaseDetailBody.CaseTeamFee> fees = data.resp.body.caseTeamFeeList;
                        for (int i = 0; i < fees.size(); i++) {
                            if (fees.get(i).teamId == 10) {
                                teamPrice = fees.get(i).cost;
                            }
                        }
                    }
                }

                setArticle(data.resp.article, teamPrice);
                // Without a similarity list neither the seller bar nor the footer is bound, so the
                // pinned bar stays hidden.
                if(data.resp.similarityArticleList == null)return;
                bindSeller(data.resp.article, data.resp.similarityArticleList, data.resp.seller);
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });

    }
    @Override
    protected View createFooterView(ViewGroup root) {
        // Inflated against the list for its layout params but not attached, because the base class
        // adds it with addFooterView.
        final View footer = ToolBox.getActivityLayoutInflater(hostActivity).inflate(R.layout.view_space_detail_footer,
                root, false);
        footerView = new RelatedSpaceFooter(footer);
        footerView.setPageInfo(hostActivity.getCurrentPage());

        return footer;
    }
    @Override
    protected void setupTitle(TitleView titleView) {
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON);
        if (!ToolBox.isStringEmpty(spaceName)) {
            titleView.setCenterText(spaceName);
        }
        // Share taps are throttled and go to the base shareArticle, which does nothing until
        // setArticle has run.
        titleView.setRightIcon(R.drawable.ico_share_nor).setRightClickListener(new ThrottledClickListener(hostActivity, 2000) {
            @Override
            public void onThrottledClick(View v) {
                ModuleDetailFragment.super.shareArticle();
            }
        });



    }

    @Override
    protected BaseSpaceDetailFooterView getFooterView() {
        return footerView;
    }
    @Override
    protected void bindSeller(CaseDetail caseDetail, List<RecommendSpace> similarityArticles, SellerBase seller) {
        super.bindSeller(caseDetail, similarityArticles, seller);

        // footerView is set in createFooterView, which initViews calls before any request, so it
        // is non-null here.
        footerView.loadRelateSpace(moduleId);
        footerView.bindSeller(seller);

        if(caseDetail !=null){
            footerView.showRelateCase(caseDetail.articleId, caseDetail.title);

        }
        if(!ToolBox.isListEmpty(similarityArticles)){
            footerView.bindData(-1,similarityArticles);
        }


    }
}
