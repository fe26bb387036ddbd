/*
 * Renders a chat card for a seller taken from a message's sellerBase. setData loads the seller's
 * head image and name and keeps only the SellerBase. A click uses that seller's first-level
 * category to open either the seller detail screen or the place detail screen, passing its
 * sellerId either way.
 */
package com.dream.wedding.im.moudle.session.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.CustomMsgData;
import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.PageRecord;

@NBSInstrumented
public class MhlSellerView extends LinearLayout implements View.OnClickListener {
    /**
     * Used to launch either detail screen, so the view must be created with a BaseFragmentActivity
     * context or the casts in onClick fail.
     */
    private Context context;
    private SellerBase seller;
    private ImageView sellerImageView;
    private TextView sellerNameView;


    public MhlSellerView(Context context){
        super(context);       
        inflate(context, R.layout.nim_mhl_seller_item, this);
        this.context = context;
        initViews();
       
    }

    protected void initViews() {
        sellerImageView = (ImageView)findViewById(R.id.iv_seller);
        sellerNameView = (TextView)findViewById(R.id.tv_seller);
        setOnClickListener(this);
    }

    public void setData(CustomMsgData item){
        // Both the message and its sellerBase must be non-null. Otherwise the card and the stored
        // seller stay unchanged.
        if (item != null && item.sellerBase != null){
            this.seller = item.sellerBase;
            // A null head image becomes an empty URL, and the image is requested at the image
            // view's layout width and height.
            String value = item.sellerBase.headImage != null ? item.sellerBase.headImage : "";
            ViewGroup.LayoutParams param = sellerImageView.getLayoutParams();
            ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(value, param.width, param.height))
                    .scaleType(ImageView.ScaleType.FIT_XY)
                    .into(sellerImageView);
            sellerNameView.setText(item.sellerBase.sellerName);
        }
    }
    
    
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (seller != null){
            PageRecord pageRecord = new PageRecord();
            // Both branches below receive this same record tagged "letterDetail" and the same
            // sellerId.
            pageRecord.pageName = "letterDetail";
            // first-level category 2 opens the seller page, anything else the place page
            if (seller.sellerCategoryFirstId == 2) {
                SellerDetailActivity.start((BaseFragmentActivity) context, pageRecord, seller.sellerId);
            } else {
                // For example, a sellerCategoryFirstId of 5 takes this branch.
                PlaceDetailActivity.launch((BaseFragmentActivity)context, pageRecord, seller.sellerId);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }


}
