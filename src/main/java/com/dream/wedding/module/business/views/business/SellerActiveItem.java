/*
 * A clickable row for one platform activity of a seller. The constructor inflates the layout and
 * registers the row itself as its click listener, and setData stores the activity. A click reports
 * an event carrying the seller id, then opens the activity page with the stored URL, name and
 * description. The NBS calls wrap the handler for click instrumentation.
 */
package com.dream.wedding.module.business.views.business;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.module.wedding.PlatformActiveActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.EventReporter;

@NBSInstrumented
public class SellerActiveItem extends LinearLayout implements View.OnClickListener {

    /**
     * Set from the constructor's context, which therefore must be a BaseFragmentActivity; it
     * supplies the current page passed on to the next screen.
     */
    private BaseFragmentActivity activity;
    private final long sellerId;
    private PlatformActive platformActive;

    private ImageView activeBackground;

    private TextView activeNameView;
    private TextView activeDescView;

    public SellerActiveItem(Context context, long sellerId) {
        super(context);
        activity = (BaseFragmentActivity) context;
        this.sellerId = sellerId;
        initView(context);
    }

    public void initView(Context context) {
        inflate(context, R.layout.seller_active_item, this);
        setOnClickListener(this);
        activeBackground = (ImageView) findViewById(R.id.active_bg);
        activeNameView = (TextView) findViewById(R.id.active_name);
        activeDescView = (TextView) findViewById(R.id.active_desc);
    }


    /**
     * Only stores the value; onClick reads its fields, so this must be called before the row can
     * be clicked.
     */
    public void setData(PlatformActive platformActive) {
        this.platformActive = platformActive;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        EventReporter.newEvent()
                .addEvent("sellerHomeSeller")
                .addInfo("sellerId", sellerId)
                .onClick();
        PlatformActiveActivity.start(activity, platformActive.activityUrl, platformActive.name, platformActive.desc, null, activity.getCurrentPage());
        NBSActionInstrumentation.onClickEventExit();
    }

}
