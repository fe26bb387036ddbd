/*
 * Shows a coupon card naming its seller and, on click, asks the server to claim the coupon
 * identified by the stored data's itemId, couponSendId and couponReceiveId. setData must run
 * first, since clicks do nothing while no data is stored. With no network a toast is shown and no
 * request is made.
 */
package com.dream.wedding.im.moudle.session.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.RootPojo;

import unnamed.CustomMsgData;
import unnamed.ResponseCallback;
import unnamed.ToastUtil;
import unnamed.ToolBox;
import unnamed.WeddingApi;

/**
 * 优惠券
 */
public class MhlCouponsView extends LinearLayout implements View.OnClickListener {
    
    // view
    private TextView sellerNameView;

    // data
    private CustomMsgData data;
    Context context;

    public MhlCouponsView(Context context) {
        super(context);

        inflate(context, R.layout.nim_mhl_coupon_item, this);
        this.context = context;

        initViews();
        
    }

    protected void initViews() {

        sellerNameView = (TextView) findViewById(R.id.tv_seller_name);

        setOnClickListener(this);

    }

    public void setData(CustomMsgData data) {
        
        if (data == null) { return; }
        this.data = data;
        
        // Without a seller nickname, the text view keeps whatever the layout or an earlier call
        // set.
        if (data.sellerInfo != null && data.sellerInfo.nickName != null) {
            sellerNameView.setText(data.sellerInfo.nickName);
        }
        
    }
    
    // 领取优惠券
    @Override
    public void onClick(View v) {
        if (data == null) { return; }
        if (!ToolBox.isNetworkAvailable()) {
            ToastUtil.showLong("网络开小差了~");
            return;
        }
        // Success is routed to handleResponse, while onError and onFailure both go to showFailure.
        WeddingApi.receiveCoupon(data.itemId, data.couponSendId, data.couponReceiveId, new ResponseCallback<RootPojo>() {
            @Override
            public void onResponse(RootPojo rootPojo, String response, int id) {
                handleResponse(rootPojo, response, id);
            }

            @Override
            public void onFailure(Throwable e) {
                // A thrown failure carries no response, so it is reported through the same path as
                // a server error, with a null body and id 0; both show the same retry toast.
                showFailure(null, null, 0);
            }

            @Override
            public void onError(RootPojo rootPojo, String response, int id) {
                showFailure(rootPojo, response, id);
            }
            
            public void handleResponse(RootPojo rootPojo, String response, int id) {
                
            }
            
            public void showFailure(RootPojo rootPojo, String response, int id) {
                ToastUtil.showLong("领取失败请重试...");
            }
        });
    }

}
