/*
 * Inflates the activity-appointment card layout into this LinearLayout and fills its title and
 * description text views from a CustomMsgData; the constructor runs initViews after inflation so
 * the view lookups find the inflated children.
 */
package com.dream.wedding.im.moudle.session.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;

import unnamed.CustomMsgData;

/**
 * 活动预约
 */
public class MhlActiveAppointView extends LinearLayout {
    // view
    private TextView titleView;
    private TextView descView;

    // data
    private Context context;

    public MhlActiveAppointView(Context context) {
        super(context);

        inflate(context, R.layout.nim_mhl_active_appoint_item, this);
        this.context = context;

        initViews();
    }

    protected void initViews() {
        titleView = (TextView) findViewById(R.id.title_tv);
        descView = (TextView) findViewById(R.id.desc_tv);
    }

    public void setData(CustomMsgData data) {
        // A null message leaves the texts shown earlier unchanged.
        if (data == null) { return; }
        // A null title or content is shown as empty text.
        titleView.setText(data.title == null ? "" : data.title);
        descView.setText(data.content == null ? "" : data.content);
    }

}
