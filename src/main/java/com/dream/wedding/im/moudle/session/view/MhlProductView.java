/*
 * Renders a chat card for a product carried in a CustomMsgData message. The constructor inflates
 * the layout and caches its views, and setData loads the cover and sets the title. It then shows
 * the rent price row and the buy price row only when that price is positive. A click on the card
 * opens the product detail screen for the saved item's id. Both rows are shown or hidden on every
 * setData call, so a reused card never keeps a row from an earlier product.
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
import com.dream.wedding.ui.detail.product.ProductDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.CustomMsgData;
import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.PageRecord;
import unnamed.ToolBox;

@NBSInstrumented
public class MhlProductView extends LinearLayout implements View.OnClickListener {
    /**
     * Used to launch the detail screen, so the view must be created with a BaseFragmentActivity
     * context or the cast in onClick fails.
     */
    private Context context;
    private CustomMsgData item;
    private ImageView coverImageView;
    private TextView titleView;
    private LinearLayout rentPriceLayout;
    private LinearLayout buyPriceLayout;
    private TextView rentPriceView;
    private TextView buyPriceView;


    public MhlProductView(Context context){
        super(context);
        inflate(context, R.layout.nim_mhl_product_item, this);
        this.context = context;
        initViews();
       
    }

    protected void initViews() {
        coverImageView = (ImageView)findViewById(R.id.cover_image);
        titleView = (TextView)findViewById(R.id.title_text);
        rentPriceLayout = (LinearLayout)findViewById(R.id.rent_price_layout);
        buyPriceLayout = (LinearLayout)findViewById(R.id.buy_price_layout);
        // price_bug_view receives the buying price and price_rent_view the rent price; swapping
        // these ids would put each price in the other row.
        buyPriceView = (TextView)findViewById(R.id.price_bug_view);
        rentPriceView = (TextView)findViewById(R.id.price_rent_view); 
        setOnClickListener(this);
    }

    public void setData(CustomMsgData item){
        // A null item leaves the card and the saved item unchanged, so a click still opens the
        // product shown before.
        if (item != null){
            this.item = item;
            String value = item.coverImage != null ? item.coverImage.url : "";
            // The cover is requested at the cover view's layout width and height, and a missing
            // cover falls back to an empty URL.
            ViewGroup.LayoutParams param = coverImageView.getLayoutParams();
            ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(value, param.width, param.height))
                    .scaleType(ImageView.ScaleType.FIT_XY)
                    .into(coverImageView);
            titleView.setText(item.title);
            // For example, rentPrice 0 and buyingPrice 1200 hide the rent row and show the buy row
            // as "¥" followed by ToolBox's string for 1200. Negative prices are hidden as well.
            if (item.rentPrice > 0) {
                rentPriceLayout.setVisibility(View.VISIBLE);
                rentPriceView.setText(String.format("¥%s", ToolBox.intToString(item.rentPrice)));
            } else {
                rentPriceLayout.setVisibility(View.GONE);
            }

            if (item.buyingPrice > 0) {
                buyPriceLayout.setVisibility(View.VISIBLE);
                buyPriceView.setText(String.format("¥%s", ToolBox.intToString(item.buyingPrice)));
            } else {
                buyPriceLayout.setVisibility(View.GONE);
            } 
        }
    }
    
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (item != null){
            PageRecord pageRecord = new PageRecord();
            pageRecord.pageName = "letterDetail";
            // This launcher takes the page record before the item id, unlike the diary and work
            // launchers.
            ProductDetailActivity.start((BaseFragmentActivity) context, pageRecord, item.itemId);
        }
        NBSActionInstrumentation.onClickEventExit();
    }


}
