/*
 * Builds a price bar for a single product, inflated from single_product_price_layout: a rent
 * price, a sale price and an action button. The button label follows the product type, and each
 * price row is shown only when asked for and above zero. Tapping the button posts an AppointEvent
 * to the default EventBus, where whichever subscriber is registered handles it.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.eventbus.AppointEvent;
import com.dream.wedding.bean.pojo.ProductBase;

import de.greenrobot.event.EventBus;

import unnamed.PageRecord;
import unnamed.ToolBox;

public class SingleProductPriceView extends LinearLayout {

    private TextView rentPriceHint;
    private TextView salePriceHint;
    private FontSsTextView rentPriceTv;
    private FontSsTextView salePriceTv;
    private TextView appointTv;
    private PageRecord pageRecord;
    private BaseFragmentActivity activity;

    /**
     * context must be a BaseFragmentActivity, or the cast throws ClassCastException. inflate runs
     * first because initViews looks up the inflated children.
     */
    public SingleProductPriceView(Context context, PageRecord pageRecord) {
        super(context);
        inflate(context, R.layout.single_product_price_layout, this);
        this.pageRecord = pageRecord;
        activity = (BaseFragmentActivity) context;
        initViews();
    }

    private void initViews() {
        rentPriceHint = (TextView) findViewById(R.id.rent_price_hint);
        salePriceHint = (TextView) findViewById(R.id.sale_price_hint);
        rentPriceTv = (FontSsTextView) findViewById(R.id.rent_price_tv);
        salePriceTv = (FontSsTextView) findViewById(R.id.sale_price_tv);
        appointTv = (TextView) findViewById(R.id.top_appoint_tv);
        appointTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new AppointEvent());
            }
        });
    }

    public void setAppointTxt(ProductBase productBase) {
        // Types 1 and 10 each get their own label and 201 and 9 share one. Types 3, 4, 5 and 8,
        // and every unlisted type, get the same label as the default.
        switch (productBase.type) {
            case 1:
                appointTv.setText("获取方案");
                break;
            case 201:
            case 9:
                appointTv.setText("免费试纱");
                break;
            case 3:
            case 4:
            case 5:
                appointTv.setText("预约商家");
                break;
            case 8:
                appointTv.setText("预约商家");
                break;
            case 10:
                appointTv.setText("更多优惠");
                break;
            default:
                appointTv.setText("预约商家");
                break;
        }
    }

    /**
     * Each row needs its flag set and a value above zero. For example, rent 0 and sale 1999 with
     * both flags true hide the rent hint and value and show only the sale row, prefixed with the
     * yuan sign.
     */
    public void bindPrices(double rent, double sale, boolean showRentPrice, boolean showSalePrice) {
        if (showRentPrice && rent > 0) {
            rentPriceHint.setVisibility(VISIBLE);
            rentPriceTv.setVisibility(VISIBLE);
            rentPriceTv.setText("¥" + ToolBox.doubleToString(rent));
        } else {
            rentPriceHint.setVisibility(GONE);
            rentPriceTv.setVisibility(GONE);
        }

        if (showSalePrice && sale > 0) {
            salePriceHint.setVisibility(VISIBLE);
            salePriceTv.setVisibility(VISIBLE);
            salePriceTv.setText("¥" + ToolBox.doubleToString(sale));
        } else {
            salePriceHint.setVisibility(GONE);
            salePriceTv.setVisibility(GONE);
        }
    }
}
