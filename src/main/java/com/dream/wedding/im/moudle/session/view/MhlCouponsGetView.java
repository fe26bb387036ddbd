/*
 * Inflates the coupon-claim card and shows the coupon amount and its minimum spend from a
 * CustomMsgData, each formatted with a yuan suffix.
 */
package com.dream.wedding.im.moudle.session.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;

import unnamed.CustomMsgData;

/**
 * 领取优惠券
 */
public class MhlCouponsGetView extends LinearLayout {
    
    // view
    private TextView priceView;
    private TextView limitPriceView;
    
    // data
    Context context;

    public MhlCouponsGetView(Context context) {
        super(context);

        inflate(context, R.layout.nim_mhl_coupon_get_item, this);
        this.context = context;

        initViews();
        
    }

    protected void initViews() {
        priceView = (TextView) findViewById(R.id.tv_price);
        limitPriceView = (TextView) findViewById(R.id.tv_limit_price);
    }

    public void setData(CustomMsgData data) {
        
        if (data == null) { return; }
        
        // Values are formatted with %s, so a price of 50 and a limitPrice of 300 render as 50元 and
        // 满300元使用.
        priceView.setText(String.format("%s元", data.price));
        limitPriceView.setText(String.format("满%s元使用", data.limitPrice));
        
    }
}
