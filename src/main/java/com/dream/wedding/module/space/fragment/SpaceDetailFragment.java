/*
 * Shows a whole space case: newInstance stores space id, article id, title and space name,
 * loadArguments reads them back on top of the base keys, and loadDetail fetches the space content
 * behind a loading dialog. The response is flattened into third-level modules for bindModules, its
 * article and team price go to setArticle, and bindSeller fills both the pinned seller bar and the
 * RelatedSpaceDetailFooter made in createFooterView. onDestroy unbinds that footer.
 */
package com.dream.wedding.module.space.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.pojo.CaseDetail;
import com.dream.wedding.bean.pojo.CaseDetailBody;
import com.dream.wedding.bean.pojo.RecommendSpace;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.response.SpaceDetailResponse;
import com.dream.wedding.module.space.views.BaseSpaceDetailFooterView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DialogHelper;
import unnamed.PageRecord;
import unnamed.RelatedSpaceDetailFooter;
import unnamed.ResponseCallback;
import unnamed.ToolBox;
import unnamed.WeddingApi;

/**
 * description: 空间详情
 */
public class SpaceDetailFragment extends BaseDetailFragment {
    protected String title;
    protected long spaceId;
    private RelatedSpaceDetailFooter footerView;

    @Override
    protected void loadArguments() {
        super.loadArguments();
        spaceId = getArguments().getLong("intent_space_id");
        title = getArguments().getString("intent_title");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
    /**
     * 加载空间详情
     */
    @Override
    protected void loadDetail() {

        // Shown before the request and dismissed in onResponse, onFailure and onError.
        DialogHelper.showLoading(hostActivity, "", true);

        WeddingApi.getSpaceCaseContent(spaceId,
                articleId, new ResponseCallback<SpaceDetailResponse>(activityChecker) {
                    @Override
                    public void onPreLoaded(String msg, SpaceDetailResponse response) {
                        super.onPreLoaded(msg, response);
                    }

                    @Override
                    public void onResponse(SpaceDetailResponse data, String msg, int code) {
                        // Dismissed before the null check so an empty response still closes the
                        // dialog.
                        DialogHelper.dismissLoading(hostActivity);
                        if (data == null || data.resp == null) return;
                        // Same three-level walk as bindSpaceDetail, but the result goes through
                        // bindModules, so the adapter receives 0 for the category and the article
                        // id.
                        List<CaseDetailBody.CaseModuleThird> list = new ArrayList<>();
                        for(int i = 0;i<data.resp.body.caseModuleList.size();i++){
                            List<CaseDetailBody.CaseModuleSecond> secondList = data.resp.body.caseModuleList.get(i).caseModule2List;

                            for(int j= 0;j<secondList.size();j++){
                                list.addAll(secondList.get(j).caseModule3List);
                            }

                        }
                        bindModules(list);
                        if(data.resp.article != null) {
                            // Unlike ModuleDetailFragment, only the response body's fee list is
                            // checked; the last fee with team id 10 sets the price, and none
                            // leaves 0.
                            int teamPrice = 0;
                            if (!ToolBox.isListEmpty(data.resp.body.caseTeamFeeList)) {
                                List<CaseDetailBody.CaseTeamFee> fees = data.resp.body.caseTeamFeeList;
                                for (int i = 0; i < fees.size(); i++) {
                                    if (fees.get(i).teamId == 10) {
                                        teamPrice = fees.get(i).cost;
                                    }
                                }
                            }
                            setArticle(data.resp.article, teamPrice);
                        }
                        // Called even when the article is null; the base hides the seller bar for
                        // a null seller and the override skips the related-case row for a null
                        // article.
                        bindSeller(data.resp.article, data.resp.similarityArticleList, data.resp.seller);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        DialogHelper.dismissLoading(hostActivity);

                    }

                    @Override
                    public void onError(SpaceDetailResponse data, String error, int errorCode) {
                        super.onError(data, error, errorCode);
                        DialogHelper.dismissLoading(hostActivity);
                    }
                });
    }

    @Override
    protected View createFooterView(ViewGroup root) {
        final View footer = ToolBox.getActivityLayoutInflater(hostActivity).inflate(R.layout.view_space_detail_footer,
                root, false);
        footerView = new RelatedSpaceDetailFooter(footer);
        footerView.setPageInfo(hostActivity.getCurrentPage());

        return footer;
    }
    @Override
    protected void setupTitle(TitleView titleView) {
        titleView.setStyle(TitleView.STYLE_LEFT_ICON_CENTER_TEXT_RIGHT_ICON);
        // Falls back to the space_detail string when no space name was passed.
        if (ToolBox.isStringEmpty(spaceName)) {
            titleView.setCenterText(getString(R.string.space_detail));
        } else {
            titleView.setCenterText(spaceName);
        }
        titleView.setRightIcon(R.drawable.ico_share_nor);
        // A plain click listener, so repeated taps each call shareArticle, which reuses one
        // ShareManager across taps.
        titleView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpaceDetailFragment.super.shareArticle();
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

        // Related spaces are loaded by spaceId, whereas the module fragment uses its moduleId.
        footerView.loadRelateSpace(spaceId);
        footerView.bindSeller(seller);

        if(caseDetail !=null){
            footerView.showRelateCase(caseDetail.articleId, caseDetail.title);

        }
        if(!ToolBox.isListEmpty(similarityArticles)){
            footerView.bindData(-1,similarityArticles);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // footerView comes from createFooterView during onActivityCreated, so this expects the
        // view setup to have run.
        footerView.unbind();
    }
    /**
     * The keys written here are those read by this class's and the base class's loadArguments.
     */
    public static BaseDetailFragment newInstance(final String spaceName, final long spaceId, long articleId, String title,final PageRecord pageJump) {
        SpaceDetailFragment target = new SpaceDetailFragment();
        Bundle b = new Bundle();
        b.putString("intent_space_name",spaceName);
        b.putSerializable("intent_page_jump",pageJump);
        b.putString("intent_title",title);
        b.putLong("intent_space_id",spaceId);
        b.putLong("articleId",articleId);
        target.setArguments(b);
        return target;
    }

}
