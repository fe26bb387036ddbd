/*
 * Builds the header of the seller detail page from ViewStubs. The constructor binds the stubs.
 * bindSellerDetail inflates each section the first time its data is present, wraps it in a holder,
 * and rebinds that holder on later calls. clearHolders unbinds the stubs and drops most holder
 * references.
 */
package com.dream.wedding.module.seller.view;

import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.module.seller.holder.SellerDetailHeadActiveHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeCaseHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeComboHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeCommentHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeCooperateHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeDiaryHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeDynamicHolder;
import com.dream.wedding.module.seller.holder.SellerDetailHomeProductHolder;
import com.dream.wedding.ui.seller.holder.SellerDetailHbh;

import unnamed.ToolBox;

/**
 * 商家详情页面--->头部整个页面内容view
 */
public class SellerDetailHeaderView {

    /**
     * These stubs are filled by ButterKnife.bind in the constructor and nulled by unbind in
     * clearHolders.
     */
    @BindView(R.id.vs_seller_header)
    ViewStub vsSellerHeader;

    @BindView(R.id.vs_hbh)
    ViewStub vsHbh;

    @BindView(R.id.combo_layout)
    ViewStub comboLayout;

    @BindView(R.id.case_layout)
    ViewStub caseLayout;

    @BindView(R.id.product_layout)
    ViewStub productLayout;

    @BindView(R.id.comment_layout)
    ViewStub commentLayout;

    @BindView(R.id.diary_layout)
    ViewStub diaryLayout;

    @BindView(R.id.dynamic_layout)
    ViewStub dynamicLayout;

    @BindView(R.id.cooperate_layout)
    ViewStub cooperateLayout;

    /**
     * Each holder stays null until its stub is inflated, and its null check is what keeps a stub
     * from being inflated twice.
     */
    private SellerDetailHomeComboHolder comboHolder;

    private SellerDetailHomeProductHolder productHolder;

    private SellerDetailHeadActiveHolder headActiveHolder;

    private SellerDetailHomeCaseHolder caseHolder;

    private SellerDetailHomeCommentHolder commentHolder;

    private SellerDetailHomeDiaryHolder diaryHolder;

    private SellerDetailHomeDynamicHolder dynamicHolder;

    private SellerDetailHomeCooperateHolder cooperateHolder;

    private SellerDetailHbh hbhHolder;

    protected Unbinder unbinder;

    private View rootView;

    public View getRootView() {
        return rootView;
    }

    public SellerDetailHeaderView(View rootView) {
        // Binding must happen before bindSellerDetail, which calls inflate on these stubs.
        unbinder = ButterKnife.bind(this, rootView);
        this.rootView = rootView;
    }

    public void bindSellerDetail(SellerDetail sellerDetail) {
        // A null detail leaves every section as it was.
        if (null == sellerDetail) return;
        //头部信息
        if (headActiveHolder == null) {
            // ViewStub.inflate replaces the stub in its parent and throws if called again, hence
            // the holder null check around it.
            View view = vsSellerHeader.inflate();
            headActiveHolder = new SellerDetailHeadActiveHolder(view);
        }
        // The header section is always inflated and bound, whatever lists the detail holds.
        headActiveHolder.bindData(0, sellerDetail);

        //平台商品
        if (sellerDetail.platformProductList != null && sellerDetail.platformProductList.size() > 0) {
            if (hbhHolder == null) {
                View view = vsHbh.inflate();
                hbhHolder = new SellerDetailHbh(view);
            }
            hbhHolder.bindData(0, sellerDetail);
        }

        //套餐
        if (!ToolBox.isListEmpty(sellerDetail.comboList)) {
            if (comboHolder == null) {
                View view = comboLayout.inflate();
                comboHolder = new SellerDetailHomeComboHolder(view);
            }
            comboHolder.bindData(0, sellerDetail);
        }

        //商品（一级分类 9）
        if (sellerDetail.sellerCategoryFirstId == 9) {
            if (!ToolBox.isListEmpty(sellerDetail.productList)) {
                if (productHolder == null) {
                    View view = productLayout.inflate();
                    productHolder = new SellerDetailHomeProductHolder(view);
                }
                productHolder.bindData(0, sellerDetail);
            }
        }

        //案例
        if (sellerDetail.sellerCategoryFirstId != 9) {
            if (!ToolBox.isListEmpty(sellerDetail.caseList)) {
                if (caseHolder == null) {
                    View view = caseLayout.inflate();
                    caseHolder = new SellerDetailHomeCaseHolder(view);
                }
                caseHolder.bindData(0, sellerDetail);
            }
        }

        //日记
        if (!ToolBox.isListEmpty(sellerDetail.diaryList)) {
            if (diaryHolder == null) {
                View view = diaryLayout.inflate();
                diaryHolder = new SellerDetailHomeDiaryHolder(view);
            }
            diaryHolder.bindData(0, sellerDetail);
        }

        //评论
        if (commentHolder == null) {
            View view = commentLayout.inflate();
            commentHolder = new SellerDetailHomeCommentHolder(view);
        }
        commentHolder.bindData(0, sellerDetail);

        //动态
        if (sellerDetail.essayList != null && sellerDetail.essayList.size() > 0) {
            if (dynamicHolder == null) {
                View view = dynamicLayout.inflate();
                dynamicHolder = new SellerDetailHomeDynamicHolder(view);
            }
            dynamicHolder.bindData(0, sellerDetail);
        }
        if (!ToolBox.isListEmpty(sellerDetail.cooperateList)) {
            if (cooperateHolder == null) {
                View view = cooperateLayout.inflate();
                cooperateHolder = new SellerDetailHomeCooperateHolder(view);
            }
            cooperateHolder.bindData(0, sellerDetail);
        }
    }

    /**
     * The unbinder is not reset, so a second call unbinds again and the binding throws
     * IllegalStateException. bindSellerDetail must not follow this call, since the stub fields are
     * nulled.
     */
    public void clearHolders() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (comboHolder != null) {
            comboHolder = null;
        }
        if (headActiveHolder != null) {
            headActiveHolder = null;
        }
        if (caseHolder != null) {
            caseHolder = null;
        }
        if (commentHolder != null) {
            commentHolder = null;
        }
        if (diaryHolder != null) {
            diaryHolder = null;
        }
        if (dynamicHolder != null) {
            dynamicHolder = null;
        }
        if (cooperateHolder != null) {
            cooperateHolder = null;
        }
    }

    /**
     * Returns null until the first bindSellerDetail call with a non-null detail, and again after
     * clearHolders.
     */
    public SellerDetailHeadActiveHolder getHeadActiveHolder() {
        return headActiveHolder;
    }
}
