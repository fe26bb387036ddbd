/*
 * Shows a product's current price, its struck-through original price and an appointment button.
 * The constructor inflates combo_price_layout into this LinearLayout and stores the page record.
 * It casts the context to BaseFragmentActivity and wires the button so that a tap posts an
 * AppointEvent on the default EventBus. Callers then choose the button label from the product type
 * with setAppointTxt and fill both prices with setPrices.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.eventbus.AppointEvent;
import com.dream.wedding.bean.pojo.ProductBase;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import de.greenrobot.event.EventBus;

import unnamed.PageRecord;
import unnamed.ToolBox;

/**
 * 统一商品 价格(包含预约按钮) 内容
 */
public class ComboPriceView extends LinearLayout {
    private FontSsTextView currentPriceTv;
    private FontSsTextView oldPriceTv;
    private TextView appointTv;

    private BaseFragmentActivity activity;
    private PageRecord pageSource;

    /**
     * The context must be a BaseFragmentActivity, or the cast throws ClassCastException. bindViews
     * has to run after inflate, because findViewById only finds the children that inflate has just
     * added.
     */
    public ComboPriceView(Context context, PageRecord pageSource) {
        super(context);
        inflate(context, R.layout.combo_price_layout, this);
        this.pageSource = pageSource;
        activity = (BaseFragmentActivity) context;
        bindViews();
    }

    private void bindViews() {
        currentPriceTv = (FontSsTextView) findViewById(R.id.current_price_tv);
        oldPriceTv = (FontSsTextView) findViewById(R.id.old_price_tv);
        appointTv = (TextView) findViewById(R.id.top_appoint_tv);
        // The button does no work itself. It posts an AppointEvent, so whichever subscriber is
        // registered on the default EventBus handles the tap, and this view keeps no reference to
        // that handler.
        appointTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                EventBus.getDefault().post(new AppointEvent());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Types 3, 4, 5 and 8 get the same label as the default branch, so any type not listed here
     * also shows that label. A null product throws NullPointerException when its type is read.
     */
    public void setAppointTxt(ProductBase product) {
        switch (product.type) {
            case 9:
            case 201:
                appointTv.setText("免费试纱");
                break;
            case 1:
                appointTv.setText("获取方案");
                break;
            case 3:
            case 4:
            case 5:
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
     * Each price is hidden when it is zero or negative. For example, setPrices(1999, 0) shows only
     * the current price, as "¥" followed by ToolBox's formatting of 1999, and hides the
     * original-price view entirely.
     */
    public void setPrices(double currentPrice, double oldPrice) {
        if (currentPrice > 0) {
            currentPriceTv.setVisibility(View.VISIBLE);
            currentPriceTv.setText("¥" + ToolBox.doubleToString(currentPrice));
        } else {
            currentPriceTv.setVisibility(View.GONE);
        }
        if (oldPrice > 0) {
            oldPriceTv.setVisibility(View.VISIBLE);
            // The strike-through flag is added to the paint's existing flags.
            oldPriceTv.getPaint().setFlags(oldPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            oldPriceTv.setText("原价 ¥" + ToolBox.doubleToString(oldPrice));
        } else {
            oldPriceTv.setVisibility(View.GONE);
        }
    }
}
