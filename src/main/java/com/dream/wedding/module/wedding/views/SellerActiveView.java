/*
 * A tappable row that shows a seller activity's type name and description. Tapping it opens
 * PlatformActiveActivity with the activity's URL when that URL is non-empty. The view must be
 * built with a BaseFragmentActivity as its context, and setData must run before any click, because
 * onClick reads the stored SellerActive.
 */
package com.dream.wedding.module.wedding.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.SellerActive;
import com.dream.wedding.module.wedding.PlatformActiveActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.PageRecord;
import unnamed.ToolBox;

@NBSInstrumented
public class SellerActiveView extends LinearLayout implements View.OnClickListener {

    private BaseFragmentActivity activity;

    private TextView nameView;
    private TextView contentView;
    private PageRecord currentPage;
    private SellerActive sellerActive;

    public SellerActiveView(Context context) {
        super(context);
        activity = (BaseFragmentActivity) context;
        // This page record is captured once at construction. The click handler reads the
        // activity's current page again instead of using it.
        currentPage = activity.getCurrentPage();
        inflate(context, R.layout.seller_active_layout, this);
        setOnClickListener(this);

        nameView = (TextView) findViewById(R.id.active_name_tv);
        contentView = (TextView) findViewById(R.id.active_content_tv);

    }

    public void setData(SellerActive active) {
        this.sellerActive = active;
        // An empty typeName or desc leaves that TextView's existing text unchanged rather than
        // clearing it.
        if (!ToolBox.isStringEmpty(sellerActive.typeName)) {
            nameView.setText(sellerActive.typeName);
        }

        if (!ToolBox.isStringEmpty(sellerActive.desc)) {
            contentView.setText(sellerActive.desc);
        }
    }

    @Override
    public void onClick(View view) {
        // The enter and exit calls wrap the click for instrumentation, and the exit call runs even
        // when there is no URL to open.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (!ToolBox.isStringEmpty(sellerActive.activeUrl)) {
            PlatformActiveActivity.start(activity, sellerActive.activeUrl, sellerActive.name, sellerActive.desc, null, activity.getCurrentPage());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
