/*
 * Renders a chat card for a work item carried in a CustomMsgData message. setData loads the cover,
 * sets the title and shows a price label only when the price is positive. A click on the card
 * opens the work detail screen for the saved item's id.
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
import com.dream.wedding.module.detail.WorkDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.CustomMsgData;
import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.PageRecord;
import unnamed.ToolBox;

@NBSInstrumented
public class MhlWorkView extends LinearLayout implements View.OnClickListener {
    /**
     * Used to launch the detail screen, so the view must be created with a BaseFragmentActivity
     * context or the cast in onClick fails.
     */
    private Context context;
    private CustomMsgData item;
    private ImageView coverImageView;
    private TextView titleView;
    private TextView priceView;


    public MhlWorkView(Context context){
        super(context);
        inflate(context, R.layout.nim_mhl_work_item, this);
        this.context = context;
        initViews();
       
    }

    protected void initViews() {
        coverImageView = (ImageView)findViewById(R.id.cover_image);
        titleView = (TextView)findViewById(R.id.title_text); 
        priceView = (TextView)findViewById(R.id.tv_price);
        setOnClickListener(this);
    }

    public void setData(CustomMsgData item){
        // A null item leaves the card and the saved item unchanged, so a click still opens the
        // work shown before.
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

            // For example, price 0 hides the label, while price 3000 shows "¥" followed by
            // ToolBox's string for 3000. Visibility is set on every call, so a reused card never
            // keeps an earlier price.
            if (item.price > 0){
                priceView.setVisibility(VISIBLE);
                priceView.setText(String.format("¥%s", ToolBox.intToString(item.price)));
            } else {
                priceView.setVisibility(GONE);
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (item != null){
            PageRecord pageRecord = new PageRecord();
            pageRecord.pageName = "letterDetail";
            // This launcher takes the item id before the page record, and the record is tagged
            // "letterDetail".
            WorkDetailActivity.launch((BaseFragmentActivity) context, item.itemId, pageRecord);
        }
        NBSActionInstrumentation.onClickEventExit();
    }


}
