/*
 * Fills a single seller card on a plan detail page, and opens that seller's page when the card is
 * tapped. The constructor binds views via ButterKnife and caches the activity and its current page
 * record. bindPlanSeller stores the seller and writes the title, avatar, name, average price,
 * rating and a one-line info summary. The click handler reads the stored seller, so it relies on
 * an earlier bind with a non-null seller.
 */
package com.dream.wedding.module.detail;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.RatingBar;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.PageRecord;
import unnamed.ToolBox;

public class DetailPlanSellerHolder {

    @BindView(R.id.tv_seller_title)
    TextView tvSellerTitle;
    @BindView(R.id.plan_seller_image)
    CircleImageView planSellerImage;
    @BindView(R.id.plan_seller_name)
    TextView planSellerName;
    @BindView(R.id.plan_seller_price)
    TextView planSellerPrice;
    @BindView(R.id.plan_grade_star)
    RatingBar planGradeStar;
    @BindView(R.id.plan_seller_info)
    TextView planSellerInfo;
    protected Unbinder unbinder;

    private BaseFragmentActivity activity;
    private PageRecord trackingInfo;
    private SellerBase seller ;
    private long planId;

    public DetailPlanSellerHolder(View view) {
        unbinder = ButterKnife.bind( this,view );
        // The view's context must be a BaseFragmentActivity, or this cast throws.
        activity = (BaseFragmentActivity)view.getContext();
        trackingInfo = activity.getCurrentPage();
    }

    public void bindPlanSeller(long planId,SellerBase seller,String sellerTitle){

        // A null seller is ignored entirely: no view changes, and the stored seller and planId
        // stay as they were.
        if( seller != null ){
            this.seller = seller;
            this.planId = planId;
            if (!ToolBox.isStringEmpty(sellerTitle)) {
                tvSellerTitle.setText(sellerTitle);
            } else {
                // An empty or missing title falls back to the fixed default label.
                tvSellerTitle.setText("商家");
            }
            ViewGroup.LayoutParams layoutParams = planSellerImage.getLayoutParams();
            ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(seller.headImage,layoutParams.width,layoutParams.height)).into(planSellerImage);
            // An empty name leaves whatever text the view already had.
            if( !ToolBox.isStringEmpty(seller.sellerName) ){
                planSellerName.setText( seller.sellerName );
            }
            // The average price is shown only above zero; otherwise the view is GONE.
            if( seller.averagePrice > 0 ){
                planSellerPrice.setVisibility( View.VISIBLE );
                planSellerPrice.setText(String.format( "均价：¥%s", ToolBox.intToString(seller.averagePrice)));
            } else{
                planSellerPrice.setVisibility( View.GONE );
            }

            planGradeStar.setStar( seller.appraiseScore );

            // The info line joins city, sub-category and booking count with " | ", skipping empty
            // parts. E.g. no city, sub-category B and 35 bookings give "B | 35人预约". It shows on
            // one line and is cut with an ellipsis at the end.
            StringBuilder stringBuilder = new StringBuilder();
            if( !ToolBox.isStringEmpty(seller.cityName)){
                stringBuilder.append( seller.cityName );
            }
            if( !ToolBox.isStringEmpty(seller.sellerCategorySecondName )){
                if( stringBuilder.length() > 0 ){
                    stringBuilder.append( " | " );
                }
                stringBuilder.append( seller.sellerCategorySecondName );
            }
            if( seller.appointTotalCount > 0 ){
                if( stringBuilder.length() > 0 ){
                    stringBuilder.append( " | " );
                }
                stringBuilder.append( seller.appointTotalCount );
                stringBuilder.append( "人预约" );
            }

            if( stringBuilder.length() > 0 ){
                planSellerInfo.setVisibility( View.VISIBLE );
                planSellerInfo.setMaxLines( 1 );
                planSellerInfo.setEllipsize( TextUtils.TruncateAt.END);
                planSellerInfo.setText(stringBuilder.toString());
            }else {
                planSellerInfo.setVisibility( View.GONE );
            }

        }

    }

    public void unbind(){
        if(unbinder != null){
            unbinder.unbind();
        }
    }

    @OnClick(R.id.plan_seller_layout)
    public void onViewClicked() {
        // Uses the page record cached at construction.
        SellerDetailActivity.start(activity,trackingInfo,seller.sellerId);
    }
}
