/*
 * Shows a case card. setData stores the message data, loads the cover image sized to the cover
 * view's layout parameters, and sets the title and price. Clicking the card opens the case detail
 * screen for the stored item id. The click handler relies on setData having run, because it reads
 * the stored data, and on the constructing context being a BaseFragmentActivity.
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
import com.dream.wedding.module.detail.CaseDetailActivity;

import unnamed.CustomMsgData;
import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.PageRecord;
import unnamed.ToolBox;

/**
 * 案例
 */
public class MhlCaseView extends LinearLayout implements View.OnClickListener {

    // view
    private ImageView coverView;
    private TextView titleView;
    private TextView priceView;

    // data
    private CustomMsgData data;
    /**
     * Kept from the constructor and cast to BaseFragmentActivity when the card is clicked.
     */
    Context context;

    public MhlCaseView(Context context) {
        super(context);

        inflate(context, R.layout.nim_mhl_case_item, this);
        this.context = context;

        initViews();

    }

    protected void initViews() {
        coverView = (ImageView) findViewById(R.id.cover_image);
        titleView = (TextView) findViewById(R.id.title_text);
        priceView = (TextView) findViewById(R.id.tv_price);

        setOnClickListener(this);

    }

    public void setData(CustomMsgData data) {
        if (data == null) { return; }
        this.data = data;

        // A missing cover image gives an empty url, which is still passed to the url builder with
        // the cover view's declared width and height.
        String cover = data.coverImage != null ? data.coverImage.url : "";
        ViewGroup.LayoutParams lp = coverView.getLayoutParams();
        ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(cover, lp.width, lp.height)).scaleType(ImageView.ScaleType.FIT_XY).into(coverView);

        titleView.setText(data.title);

        // A price of zero or below hides the price view entirely instead of showing ¥0.
        if (data.price > 0) {
            priceView.setVisibility(View.VISIBLE);
            priceView.setText(String.format("¥%s", ToolBox.intToString(data.price)));
        } else {
            priceView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        if (data == null) { return; }
        PageRecord lastRecord = new PageRecord();
        lastRecord.pageName = "letterDetail";
        CaseDetailActivity.start((BaseFragmentActivity) context, data.itemId, lastRecord);
    }

}
