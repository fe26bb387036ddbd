/*
 * Shows a case or space detail as a list of content nodes, with a seller bar pinned above the
 * list; subclasses supply the fetch, the footer and the title. onActivityCreated reads arguments,
 * builds the views and then calls loadDetail, so subclass callbacks always find the adapter and
 * footer in place. Responses go through bindSpaceDetail or bindModules, which flatten module trees
 * via buildContentNodes into the adapter, and through bindSeller and setArticle, whose stored
 * article later feeds shareArticle. While scrolling, onScroll swaps visibility between the pinned
 * seller bar and the seller view inside the footer.
 */
package com.dream.wedding.module.space.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.pojo.CaseDetail;
import com.dream.wedding.bean.pojo.CaseDetailBody;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.RecommendSpace;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.SpaceDetail;
import com.dream.wedding.module.space.views.BaseSpaceDetailFooterView;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CaseContentBuilder;
import unnamed.ContentNodeAdapter;
import unnamed.ImageLoader;
import unnamed.Logger;
import unnamed.OssImageUrlBuilder;
import unnamed.RichTextUtils;
import unnamed.ShareContent;
import unnamed.ShareManager;
import unnamed.ThrottledClickListener;
import unnamed.ToolBox;

public abstract class BaseDetailFragment extends BaseFragment implements AbsListView.OnScrollListener{

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.view_space_seller)
    View vSpaceSeller;
    @BindView(R.id.iv_seller_logo)
    ImageView ivSellerLogo;
    @BindView(R.id.tv_seller_name)
    TextView tvSellerName;
    @BindView(R.id.tv_seller_info)
    TextView tvSellerInfo;
    @BindView(R.id.article_list)
    ListView mDetailList;

    /**
     * Created in initViews; the bind methods call setData on it, so they must not run before
     * initViews.
     */
    protected ContentNodeAdapter adapter;
    protected String spaceName;
    private ShareManager shareHelper;
    protected long articleId;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before initViews because subclass setupTitle reads spaceName; loadDetail runs last
        // so its callbacks find the adapter and footer already built.
        loadArguments();
        initViews();
        loadDetail();
    }

    /**
     * Subclasses override this, call super first, then read their own keys written by their
     * newInstance.
     */
    protected void loadArguments() {
        spaceName = getArguments().getString("intent_space_name");
        articleId = getArguments().getLong("articleId");
    }

    protected abstract void loadDetail();

    protected abstract View createFooterView(ViewGroup root);

    protected abstract void setupTitle(TitleView titleView);

    protected abstract BaseSpaceDetailFooterView getFooterView();

    /**
     * Takes an already flattened list of third-level modules; a null or empty list leaves the
     * adapter untouched. Unlike bindSpaceDetail, it passes 0 for both the category and the article
     * id.
     */
    protected void bindModules(List<CaseDetailBody.CaseModuleThird> modules) {
        if (ToolBox.isListEmpty(modules)) return;
        List<ContentNode> nodes = new ArrayList<>();

        for (int j = 0, m = modules.size(); j < m; j++) {
            nodes.addAll(buildContentNodes(modules.get(j)));
        }

        ArrayList<Picture> pictureList = CaseContentBuilder.collectPictures(nodes);



        adapter.setData(nodes,pictureList, true, 0, 0);
    }
    /**
     * Walks body.caseModuleList, then caseModule2List, then caseModule3List into one flat list in
     * order, and builds content nodes from each module. A null body yields an empty node list. A
     * missing article gives category -1 and article id 0.
     */
    protected void bindSpaceDetail(SpaceDetail response, boolean introduce) {
        if (response == null) return;
        List<CaseDetailBody.CaseModuleThird> list = new ArrayList<>();
        if(response.body  != null&&response.body.caseModuleList != null){

            for(int i = 0;i<response.body.caseModuleList.size();i++){
                List<CaseDetailBody.CaseModuleSecond> secondList = response.body.caseModuleList.get(i).caseModule2List;

                for(int j= 0;j<secondList.size();j++){
                    list.addAll(secondList.get(j).caseModule3List);
                }

            }
        }


        List<ContentNode> nodes = new ArrayList<>();
        for (int j = 0, m = list.size(); j < m; j++) {
            nodes.addAll(buildContentNodes(list.get(j)));
        }

        ArrayList<Picture> pictureList = CaseContentBuilder.collectPictures(nodes);
        int resource = response.article != null ? response.article.category : -1;


        adapter.setData(nodes,pictureList, true, resource, response.article != null ? response.article.articleId : 0L);
    }
    private CaseDetail caseDetail;
    private String articleTypeName;//分类
    private int teamFee;
    /**
     * Keeps the article for shareArticle; the article must be non-null because its type name is
     * read at once.
     */
    protected void setArticle(CaseDetail article, int teamFee) {
        this.caseDetail = article;
        articleTypeName = article.articleTypeName;
        this.teamFee = teamFee;
        
    }
    /**
     * The share manager is created on first use and then reused. A missing cover image shares an
     * empty url. A missing planMerchant shares empty seller fields.
     */
    protected void shareArticle() {
        if (shareHelper == null) {
            shareHelper = new ShareManager(hostActivity);
        }
        // The share manager is still created before this check, so a share tap before the response
        // arrives builds it but shows nothing.
        if (caseDetail == null) return;
        ShareContent shareContent;
        String url = caseDetail.coverImage != null ? caseDetail.coverImage.url : "";
            shareContent = ShareContent.createSellerCaseShare(caseDetail.articleId,
                    url,caseDetail.title,caseDetail.planMerchant != null ? caseDetail.planMerchant.sellerName : "",
                    caseDetail.planMerchant != null ? caseDetail.planMerchant.sellerCategoryFirstName : "");


        shareHelper.setShareData(shareContent);
        shareHelper.showShareDialog();
    }

    /**
     * Keeps only nodes whose contentNodeIntType is 2, stamping each with the module name, and puts
     * one subtitle node of type 1 before the first of them. Types [2, 3, 2] give [subtitle, first
     * node, third node]; a module without a type-2 node gives an empty list.
     */
    private List<ContentNode> buildContentNodes(final CaseDetailBody.CaseModuleThird module) {
        List<ContentNode> nodes = new ArrayList<>();

        List<ContentNode> contentNodes = module.caseContentNodes;
        if (!ToolBox.isListEmpty(contentNodes)) {
            boolean module_added = false;
            ContentNode node;
            for (int j = 0, m = contentNodes.size(); j < m; j++) {
                node = contentNodes.get(j);

                 ContentNode subTitleNode = new ContentNode();
                 subTitleNode.subTitle = module.caseModule3Name;//模板栏目名称
                 subTitleNode.subTitleId = module.caseModule3Id;//模板id
                 subTitleNode.textContent = RichTextUtils.buildContentHtml(subTitleNode);
                 subTitleNode.contentNodeIntType = 1;
                 if (node.contentNodeIntType == 2) {
                     //模块的子标题(分类)    只显示一次
                     if (!module_added) {
                         //展示模板的子标题
                         nodes.add(subTitleNode);
                         module_added = true;
                     }
                    //模板中次级内容的标题
                     node.subTitle = module.caseModule3Name;//模板栏目名称
                     nodes.add(node);
                 }
             }
        }
        return nodes;
    }


    /**
     * 初始化控件
     */
    private void initViews() {

        setupTitle(titleView);

        adapter = new ContentNodeAdapter(hostActivity);
        // createFooterView also sets the subclass footer field that getFooterView returns; a null
        // result adds no footer.
        final View footer = createFooterView(mDetailList);
        if (footer != null) {
            mDetailList.addFooterView(footer);
        }
        mDetailList.setAdapter(adapter);
        mDetailList.setOnScrollListener(this);
        // Cached for onScroll, which adds it to the pinned bar's parent-relative top to compare
        // with window coordinates.
        statusBarHeight = BaseApplication.getInstance().getStatusBarHeight();

        vSpaceSeller.setVisibility(View.GONE);
        vSpaceSeller.setOnClickListener(new ThrottledClickListener(hostActivity, 1000) {
            @Override
            public void onThrottledClick(View v) {
                // The seller comes from the footer view, so the tap does nothing until the
                // subclass has bound a seller there.
                if (getFooterView() != null&&getFooterView().getSeller() != null) {

                    // Sellers whose first category id is 2 open the place detail screen; all
                    // others open the seller detail screen.
                    if(getFooterView().getSeller().sellerCategoryFirstId == 2){
                        PlaceDetailActivity.launch(hostActivity,hostActivity.getCurrentPage(),getFooterView().getSeller().sellerId);
                    }else {
                        SellerDetailActivity.start(hostActivity,hostActivity.getCurrentPage(),getFooterView().getSeller().sellerId);
                    }

                }
            }
        });
    }
    int statusBarHeight;
    /**
     * caseDetail and similarityArticles are not used here; subclasses pass them to their footers
     * after calling super. A null seller or a sellerId of 0 or less hides the bar.
     */
    protected void bindSeller(CaseDetail caseDetail, List<RecommendSpace> similarityArticles, SellerBase seller) {
        if(seller == null){
            vSpaceSeller.setVisibility(View.GONE);

        }else {

            if(seller.sellerId>0){
                vSpaceSeller.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().load(
                        OssImageUrlBuilder.getImageUrl(seller.headImage, ToolBox.dp2px(50), ToolBox.dp2px(50)))
                        .into(ivSellerLogo);

                tvSellerName.setText(seller.sellerName);
                StringBuilder addrBuilder = new StringBuilder();
                if (!ToolBox.isStringEmpty(seller.cityName)) {
                    addrBuilder.append(seller.cityName);
                }
                tvSellerInfo.setText(addrBuilder.toString());

            }else {
                vSpaceSeller.setVisibility(View.GONE);

            }
        }



    }

    //记录对应控件展示对象的范围
    int[] location = new int[2];
    /**
     * Reuses the location array on each callback. Example: status bar 60 px and pinned bar top 100
     * give dTop 160; a footer seller view at window y 120 shows itself and hides the pinned bar,
     * at y 500 the pinned bar shows instead. A y of 0 shows the pinned bar, a negative y the
     * footer copy.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        BaseSpaceDetailFooterView footer = getFooterView();
        if (footer == null) return;

        //获取商家View
        View sellerView = footer.getSellerView();
        //获取商家信息
        SellerBase seller = footer.getSeller();


        if ( sellerView == null ||seller == null|| seller.sellerId <= 0) return;

        sellerView.getLocationInWindow(location);

        int vTop = location[1];
        int dTop = vSpaceSeller.getTop()+statusBarHeight;
        Logger.logDebug("devlog", "vTop [" + vTop + "]");
        Logger.logDebug("devlog", "localTop [" + dTop + "]");



        //列表中的商家栏滚到悬浮商家栏上方时显示列表中的商家栏，否则显示悬浮商家栏
        if(vTop>=0){
            if(vTop>0 && vTop<dTop){
                // INVISIBLE rather than GONE keeps the pinned bar's layout space, so its top stays
                // put between callbacks.
                vSpaceSeller.setVisibility(View.INVISIBLE);
                sellerView.setVisibility(View.VISIBLE);
            }else {
                vSpaceSeller.setVisibility(View.VISIBLE);
                sellerView.setVisibility(View.INVISIBLE);
            }

        }else {
            vSpaceSeller.setVisibility(View.INVISIBLE);
            sellerView.setVisibility(View.VISIBLE);
        }





    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_space_detail;
    }
}
