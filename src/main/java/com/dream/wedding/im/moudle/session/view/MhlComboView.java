/*
 * Shows a combo card with a cover, a title, the current price and a struck-through old price,
 * filled by setData from a CustomMsgData that is kept for clicks. Clicking reports recommendation
 * strategy 4 when the stored data's recommendStatus is 1, then opens the combo detail screen for
 * the stored item id with a page record named letterDetail. reportStrategy builds its request
 * parameters from whatever data is stored when it is called, so calling it before setData sends
 * only the strategy id.
 */
package com.dream.wedding.im.moudle.session.view;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;

import java.util.HashMap;

import unnamed.CustomMsgData;
import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.PageRecord;
import unnamed.ToolBox;
import unnamed.WeddingApi;

/**
 * 组合
 */
public class MhlComboView extends LinearLayout implements View.OnClickListener {
    // view
    private ImageView coverView;
    private TextView titleView;
    private TextView nowPriceView;
    private TextView oldPriceView;

    // data
    private CustomMsgData data;
    private Context context;

    public MhlComboView(Context context) {
        super(context);

        inflate(context, R.layout.nim_mhl_combo_item, this);
        this.context = context;

        initViews();
    }

    protected void initViews() {

        // The whole card, not a child view, receives the clicks.
        setOnClickListener(this);

        coverView = (ImageView) findViewById(R.id.cover_image);
        titleView = (TextView) findViewById(R.id.title_text);
        nowPriceView = (TextView) findViewById(R.id.tv_now_price);
        oldPriceView = (TextView) findViewById(R.id.tv_old_price);

    }

    public void setData(CustomMsgData data) {
        if (data == null) { return; }
        this.data = data;

        String cover = data.coverImage != null ? data.coverImage.url : "";
        ViewGroup.LayoutParams lp = coverView.getLayoutParams();
        ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(cover, lp.width, lp.height)).scaleType(ImageView.ScaleType.FIT_XY).into(coverView);

        titleView.setText(data.title);

        // The two prices are handled independently, so either, both or neither may be visible; a
        // current price of 0 hides only the current price view.
        if (data.price > 0) {
            nowPriceView.setVisibility(View.VISIBLE);
            nowPriceView.setText(String.format("¥%s", ToolBox.intToString(data.price)));
        } else {
            nowPriceView.setVisibility(View.GONE);
        }
        if (data.oldPrice > 0) {
            oldPriceView.setVisibility(View.VISIBLE);
            oldPriceView.setText(String.format("¥%s", ToolBox.intToString(data.oldPrice)));
            // The strike-through flag is added to the paint's existing flags.
            oldPriceView.getPaint().setFlags(oldPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            oldPriceView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        if (data == null) { return; }
        // 推荐数据上报
        if (data.recommendStatus == 1) {
            // 组合收到4号策略
            reportStrategy(4);
        }
        // 埋点
        PageRecord lastRecord = new PageRecord();
        lastRecord.pageName = "letterDetail";
        ComboDetailActivity.launch((BaseFragmentActivity) context, lastRecord, data.itemId);

    }

    public void reportStrategy(int strategyId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("strategyId", strategyId);
        // productId and sellerId are added only when their sources exist, so a combo without
        // sellerInfo reports just strategyId and productId.
        if (data != null) {
            params.put("productId", data.itemId);
            if (data.sellerInfo != null) {
                params.put("sellerId", data.sellerInfo.sellerId);
            }
        }
        // The report is fired with no callback, so its outcome has no effect on the navigation
        // that follows in onClick.
        WeddingApi.triggerStrategy(params);
    }

}
