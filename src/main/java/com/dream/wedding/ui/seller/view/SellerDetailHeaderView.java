/*
 * Builds the header sections of a seller detail page from view stubs, inflating and binding each
 * section through its holder only when the SellerDetail has data for it. The constructor binds the
 * stub fields with ButterKnife and inflates the like-seller section at once, hidden, so that
 * bindLikeSellers can reveal it later. bindDetail fills the other sections and records some of the
 * resulting views in headerViews, which callers read through getHeaderViews. releaseHolders
 * unbinds the fields and drops the holder references.
 */
package com.dream.wedding.ui.seller.view;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.bean.response.SameLikeResponse;
import com.dream.wedding.ui.seller.holder.SellerDetailHbh;
import com.dream.wedding.ui.seller.holder.SellerDetailHeadActiveHolder;
import com.dream.wedding.ui.seller.holder.SellerDetailHomeCaseHolder;
import com.dream.wedding.ui.seller.holder.SellerDetailHomeComboHolder;
import com.dream.wedding.ui.seller.holder.SellerDetailHomeCommentHolder;
import com.dream.wedding.ui.seller.holder.SellerDetailHomeCooperateHolder;
import com.dream.wedding.ui.seller.holder.SellerDetailHomeDiaryHolder;
import com.dream.wedding.ui.seller.holder.SellerDetailHomeDynamicHolder;
import com.dream.wedding.ui.seller.holder.SellerDetailHomeLikeSellerHolder;
import com.dream.wedding.ui.seller.holder.SellerDetailHomeProductHolder;

import java.util.ArrayList;

import unnamed.ToolBox;

/**
 * Not a View itself: it wraps a root view that is already inflated and works on the stubs found
 * inside it.
 */
public class SellerDetailHeaderView {
    @BindView(R.id.vs_seller_header)
    ViewStub vsSellerHeader;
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
    @BindView(R.id.vs_hbh)
    ViewStub vsHbh;
    @BindView(R.id.likeSeller_layout)
    ViewStub likeSellerLayout;
    @BindView(R.id.ll_commodity)
    LinearLayout llCommodity;
    protected Unbinder unbinder;
    private SellerDetailHomeComboHolder comboHolder;
    private SellerDetailHeadActiveHolder headActiveHolder;
    private View sellerHeaderView;
    private SellerDetailHomeCaseHolder caseHolder;
    private SellerDetailHomeProductHolder productHolder;
    private SellerDetailHomeCommentHolder commentHolder;
    private SellerDetailHomeDiaryHolder diaryHolder;
    private SellerDetailHomeDynamicHolder dynamicHolder;
    private SellerDetailHomeCooperateHolder cooperateHolder;
    private SellerDetailHbh hbhHolder;
    /**
     * bindDetail appends views here in this order: hbh, the commodity container, comment, diary
     * and case. Each is added only when its condition holds, except comment, which is always
     * added. The combo, product, dynamic and cooperate views are never added.
     */
    private ArrayList<View> headerViews;
    private View rootView;
    private View likeSellerView;
    private SellerDetailHomeLikeSellerHolder likeSellerHolder;

    public SellerDetailHeaderView(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
        this.rootView = rootView;

        headerViews = new ArrayList<>();

        // Inflates the like-seller section now, hidden, so bindLikeSellers only has to make it
        // visible and bind it.
        if (likeSellerHolder == null) {
            likeSellerView = likeSellerLayout.inflate();
            likeSellerView.setVisibility(View.GONE);
            likeSellerHolder = new SellerDetailHomeLikeSellerHolder(likeSellerView);
        }
    }

    public void bindDetail(SellerDetail detail) {
        // A null detail leaves every section untouched and adds nothing to headerViews.
        if (detail == null) {
            return;
        }
        // The top header section is always bound. Its holder is created on first use together with
        // the inflated view.
        if (headActiveHolder == null) {
            sellerHeaderView = vsSellerHeader.inflate();
            headActiveHolder = new SellerDetailHeadActiveHolder(sellerHeaderView);
        }
        headActiveHolder.bindData(0, detail);
        // The hbh section is shown when there is platform product info or at least one seller
        // promotion.
        if (detail.platformProductInfo != null || !ToolBox.isListEmpty(detail.sellerActives)) {
            View hbhView = vsHbh.inflate();
            if (hbhHolder == null) {
                hbhHolder = new SellerDetailHbh(hbhView);
            }
            hbhHolder.bindData(0, detail);
            headerViews.add(hbhView);
        }
        // Products are shown only for category 9 sellers, while the case section below is shown
        // only for other categories.
        if (detail.sellerCategoryFirstId == 9 && !ToolBox.isListEmpty(detail.productList)) {
            View productView = productLayout.inflate();
            if (productHolder == null) {
                productHolder = new SellerDetailHomeProductHolder(productView);
            }
            productHolder.bindData(0, detail);
        }

        if (!ToolBox.isListEmpty(detail.comboList)) {
            if (comboHolder == null) {
                View v = comboLayout.inflate();
                comboHolder = new SellerDetailHomeComboHolder(v);
            }
            comboHolder.bindData(0, detail);
        }

        // The commodity container joins headerViews when either combos or products exist, even
        // when the product stub was skipped because the category is not 9.
        if (!ToolBox.isListEmpty(detail.comboList) || !ToolBox.isListEmpty(detail.productList)) {
            headerViews.add(llCommodity);
        }
        // The comment section is inflated, bound and added on every call, whatever the detail
        // contains.
        View commentView = commentLayout.inflate();
        if (commentHolder == null) {
            commentHolder = new SellerDetailHomeCommentHolder(commentView);
        }
        commentHolder.bindData(0, detail);
        headerViews.add(commentView);

        if (!ToolBox.isListEmpty(detail.diaryList)) {
            View diaryView = diaryLayout.inflate();
            if (diaryHolder == null) {
                diaryHolder = new SellerDetailHomeDiaryHolder(diaryView);
            }
            diaryHolder.bindData(0, detail);
            headerViews.add(diaryView);
        }

        if (detail.sellerCategoryFirstId != 9 && !ToolBox.isListEmpty(detail.caseList)) {
            View caseView = caseLayout.inflate();
            if (caseHolder == null) {
                caseHolder = new SellerDetailHomeCaseHolder(caseView);
            }
            caseHolder.bindData(0, detail);
            headerViews.add(caseView);
        }

        // The dynamic and cooperate sections are inflated and bound, but they are not added to
        // headerViews.
        if (detail.essayList != null && detail.essayList.size() > 0) {
            if (dynamicHolder == null) {
                dynamicHolder = new SellerDetailHomeDynamicHolder(dynamicLayout.inflate());
            }
            dynamicHolder.bindData(0, detail);
        }

        if (!ToolBox.isListEmpty(detail.cooperateList)) {
            if (cooperateHolder == null) {
                cooperateHolder = new SellerDetailHomeCooperateHolder(cooperateLayout.inflate());
            }
            cooperateHolder.bindData(0, detail);
        }
    }

    /**
     * Unbinds the ButterKnife fields, which sets the stubs and the commodity container to null,
     * then clears the holder references. The unbinder itself is kept, and a second unbind throws
     * IllegalStateException.
     */
    public void releaseHolders() {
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

        if (hbhHolder != null) {
            hbhHolder = null;
        }
        if (likeSellerHolder != null) {
            likeSellerHolder = null;
        }
    }


    public SellerDetailHeadActiveHolder getHeadActiveHolder() {
        return headActiveHolder;
    }

    public View getSellerHeaderView() {
        return sellerHeaderView;
    }

    public ArrayList<View> getHeaderViews() {
        return headerViews;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Shows the like-seller section only when the response lists sellers, and passes
     * sameSellerCount as the first argument to bindData.
     */
    public void bindLikeSellers(SameLikeResponse.SameLikeBean bean) {
        if (!ToolBox.isListEmpty(bean.sameSellerList)) {
            likeSellerView.setVisibility(View.VISIBLE);
            likeSellerHolder.bindData(bean.sameSellerCount, bean);
        }
    }


}
