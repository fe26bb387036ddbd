/*
 * A self-contained seller row view that inflates the cooperate-seller item layout into itself and
 * opens a seller page when tapped. The constructor inflates, stores the page record and hosting
 * activity, and finds the three child views. bindSeller then stores the seller's category and id
 * and fills the avatar, name and info line. onClick picks the destination from the stored
 * category.
 */
package com.dream.wedding.module.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.PageRecord;
import unnamed.ToolBox;

@NBSInstrumented
public class RelatedSellerView extends LinearLayout implements View.OnClickListener{

    private CircleImageView imageView;

    private TextView nameView;

    private TextView infoView;

    private BaseFragmentActivity activity;

    private PageRecord trackingInfo;
    private int categoryId;
    private long sellerId;
    private long sourceId;

    private SellerBase seller;

    public RelatedSellerView(Context context,PageRecord trackingInfo) {
        super(context);

        inflate( context, R.layout.detail_cooperate_seller_holder_item, this );

        this.trackingInfo = trackingInfo;
        // The context must be a BaseFragmentActivity, or this cast throws.
        this.activity = (BaseFragmentActivity)context;

        initViews();
    }

    private void initViews(){
        setOnClickListener( this);

        imageView = (CircleImageView)findViewById( R.id.seller_image );
        nameView = (TextView) findViewById( R.id.seller_name );
        infoView = (TextView) findViewById( R.id.seller_info );
    }

    public void bindSeller(SellerBase seller, long sourceId){

        // A null seller changes nothing. Before any bind, categoryId and sellerId are 0, so a tap
        // opens the general seller page with id 0.
        if( seller == null ){
            return;
        }

        this.seller = seller;
        categoryId = seller.sellerCategoryFirstId;
        this.sourceId = sourceId;
        // The id goes through its string form, so 42 becomes "42" and then 42L.
        sellerId = Long.parseLong( ""+seller.sellerId);

        ViewGroup.LayoutParams ivParams = imageView.getLayoutParams();
        ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(seller.headImage,ivParams.width,ivParams.height)).into(imageView);

        if( !ToolBox.isStringEmpty(seller.sellerName)){
            nameView.setText(seller.sellerName);
        }

        StringBuilder stringBuilder = new StringBuilder();

        // Category 2 with a non-empty address starts the line with the address. Every other case
        // starts with the city when present.
        if( seller.sellerCategoryFirstId ==2 && !ToolBox.isStringEmpty(seller.detailAddress)){  //婚宴
            if( !ToolBox.isStringEmpty(seller.detailAddress)){
                stringBuilder.append( seller.detailAddress );
            }
        }else{
            if( !ToolBox.isStringEmpty(seller.cityName)){
                stringBuilder.append( seller.cityName );
            }else if( !ToolBox.isStringEmpty(seller.cityName)){
                stringBuilder.append( seller.cityName );
            }
        }

        //设置类别
        if( stringBuilder.length() > 0  && !ToolBox.isStringEmpty(seller.sellerCategorySecondName)){
            stringBuilder.append( "|" + seller.sellerCategorySecondName );
        }else if( stringBuilder.length() <= 0
                && !ToolBox.isStringEmpty(seller.sellerCategorySecondName)){
            stringBuilder.append( seller.sellerCategorySecondName );
        }

        if( seller.priceMin > 0 ){
            if( stringBuilder.length() > 0 ){
                stringBuilder.append( "|¥" + ToolBox.intToString(seller.priceMin) + "起" );
            }else if( stringBuilder.length() <= 0 ){
                stringBuilder.append( "¥" + ToolBox.intToString(seller.priceMin) + "起" );
            }
        }

        // An empty info line, like an empty name, leaves the view's previous text in place.
        if( !ToolBox.isStringEmpty(stringBuilder.toString())){
            infoView.setText(stringBuilder.toString());
        }

    }

    @Override public void onClick( View view ) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Category 2 goes to the place detail page and any other to the seller page. The
        // instrumentation enter and exit calls bracket this choice.
        if( categoryId ==2 ){ //婚宴
            PlaceDetailActivity.launch( activity, trackingInfo,  sellerId );
        }else{
            SellerDetailActivity.start(activity,trackingInfo,sellerId);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
