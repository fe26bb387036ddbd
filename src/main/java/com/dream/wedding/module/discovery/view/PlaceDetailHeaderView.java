/*
 * Holds the ViewStubs of a place detail header and inflates each section only when needed,
 * wrapping the inflated view in a holder whose bindData fills it. ButterKnife binds the stubs in
 * the constructor. bindDetail and bindLikePlace create each holder once and rebind it on later
 * calls, and releaseHolders unbinds the stubs and drops the holders. Optional sections whose lists
 * are empty are never inflated.
 */
package com.dream.wedding.module.discovery.view;

import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.PlaceDetailInfo;
import com.dream.wedding.bean.response.SameLikeResponse;
import com.dream.wedding.module.business.views.hotel.PlaceCaseHolder;
import com.dream.wedding.module.business.views.hotel.PlaceCommentHolder;
import com.dream.wedding.module.business.views.hotel.PlaceDetailHeaderHolder;
import com.dream.wedding.module.business.views.hotel.PlaceRoomsHolder;
import com.dream.wedding.module.homepage.view.PlaceFooterDiaryHolder;
import com.dream.wedding.ui.place.holder.PlaceFooterLikePlaceHolder;
import com.dream.wedding.ui.place.holder.PlaceFooterSellerHolder;

import unnamed.ToolBox;

public class PlaceDetailHeaderView {
    @BindView(R.id.vs_hotel_rooms)
    ViewStub vsHotelRooms;
    @BindView(R.id.vs_hotel_header)
    ViewStub vsHotelHeader;
    @BindView(R.id.vs_place_diary)
    ViewStub vsDiary;
    @BindView(R.id.vs_place_seller)
    ViewStub vSeller;
    @BindView(R.id.vs_comment)
    ViewStub vsComment;
    @BindView(R.id.vs_case)
    ViewStub vsCase;
    @BindView(R.id.likePlace_seller)
    ViewStub likePlaceSeller;
    /**
     * The generated PlaceDetailHeaderView_ViewBinding; its unbind nulls every stub field and
     * throws if called a second time.
     */
    protected Unbinder unbinder;
    private View rootView;
    private PlaceDetailHeaderHolder headerHolder;
    private PlaceRoomsHolder roomsHolder;
    private PlaceFooterDiaryHolder diaryHolder;
    private PlaceCommentHolder commentHolder;
    private PlaceCaseHolder caseHolder;//商家案例
    private PlaceFooterSellerHolder sellerHolder;
    private PlaceFooterLikePlaceHolder likePlaceHolder;

    public PlaceDetailHeaderView(View itemView) {
        unbinder = ButterKnife.bind(this, itemView);
        this.rootView = itemView;
    }

    public View getRootView() {
        return this.rootView;
    }

    public void bindDetail(PlaceDetailInfo placeDetail) {
        // A ViewStub can be inflated only once, so each holder is cached and later calls only
        // rebind. A section already shown therefore stays visible with its old data if a later
        // placeDetail no longer qualifies for it.
        if (headerHolder == null) {
            headerHolder = new PlaceDetailHeaderHolder(vsHotelHeader.inflate());
        }
        headerHolder.bindData(0, placeDetail);

        // Rooms appear when either list is non-empty or sellerPlaceItemStatus is 1; empty lists
        // with status 1 still inflate the section.
        if (!ToolBox.isListEmpty(placeDetail.placeItemList) || !ToolBox.isListEmpty
                (placeDetail.menuList) || placeDetail.sellerPlaceItemStatus == 1) {//酒菜单|房间
            if (roomsHolder == null) {
                roomsHolder = new PlaceRoomsHolder(vsHotelRooms.inflate());
            }
            roomsHolder.bindData(0, placeDetail);
        }

        if (!ToolBox.isListEmpty(placeDetail.diaryList)) {//日记
            if (diaryHolder == null) {
                diaryHolder = new PlaceFooterDiaryHolder(vsDiary.inflate(), placeDetail.sellerId);
            }
            diaryHolder.bindData(placeDetail.diaryCount, placeDetail.diaryList);
        }

        // Like the header, the comment section is inflated and bound on every call, with no data
        // check.
        if (commentHolder == null) {
            commentHolder = new PlaceCommentHolder(vsComment.inflate());
        }
        commentHolder.bindData(0, placeDetail);

        if (!ToolBox.isListEmpty(placeDetail.caseList)) {
            if (caseHolder == null) {
                caseHolder = new PlaceCaseHolder(vsCase.inflate());
            }
            caseHolder.bindData(0, placeDetail);
        }

        if (!ToolBox.isListEmpty(placeDetail.cooperateList)) {
            if (sellerHolder == null) {
                sellerHolder = new PlaceFooterSellerHolder(vSeller.inflate(), placeDetail.sellerId);
            }
            sellerHolder.bindData(placeDetail.cooperateCount, placeDetail);
        }

    }

    /**
     * This must be the last call. Afterwards the stub fields are null, so a new bindDetail fails
     * when it recreates the header holder, and a second releaseHolders throws from unbind.
     */
    public void releaseHolders() {
        if (unbinder != null) {
            unbinder.unbind();
        }

        if (headerHolder != null) {
            headerHolder = null;
        }

        if (roomsHolder != null) {
            roomsHolder = null;
        }
        if (sellerHolder != null) {
            sellerHolder = null;
        }
        if (diaryHolder != null) {
            diaryHolder = null;
        }
        if (commentHolder != null) {
            commentHolder = null;
        }
        if (caseHolder != null) {
            caseHolder = null;
        }

    }

    /**
     * Inflates the similar-places stub the first time sameSellerList is non-empty and then rebinds
     * with sameSellerCount; an empty list leaves the section as it was.
     */
    public void bindLikePlace(SameLikeResponse.SameLikeBean bean, long businessId, int category) {
        if (!ToolBox.isListEmpty(bean.sameSellerList)) {
            if (likePlaceHolder == null) {
                likePlaceHolder = new PlaceFooterLikePlaceHolder(likePlaceSeller.inflate(), businessId, category);
            }
            likePlaceHolder.bindData(bean.sameSellerCount, bean);
        }
    }
}
