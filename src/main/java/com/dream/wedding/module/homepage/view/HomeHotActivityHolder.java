/*
 * Shows three promotional images, one large on the left and two stacked on the right, taken from
 * the recItems of the first ADBase given to bindData. Tapping an image opens a
 * PlatformActiveActivity for it. bindData must run before any click, because onClick indexes the
 * list it stores. Index 0 feeds the left image, 1 the right-top and 2 the right-bottom, and each
 * click reports an event whose adPlace is that index plus one.
 */
package com.dream.wedding.module.homepage.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ADBase;
import com.dream.wedding.bean.pojo.RecItem;
import com.dream.wedding.module.wedding.PlatformActiveActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import unnamed.EventReporter;
import unnamed.ImageLoader;
import unnamed.PageRecord;
import unnamed.SingleDataViewHolder;

@NBSInstrumented
public class HomeHotActivityHolder extends SingleDataViewHolder<List<ADBase>> {


    @BindView(R.id.iv_ad_left)
    ImageView ivAdLeft;
    @BindView(R.id.iv_ad_right_top)
    ImageView ivAdRightTop;
    @BindView(R.id.iv_ad_right_bottom)
    ImageView ivAdRightBottom;
    /**
     * Read once from the host activity and handed to every page this holder opens.
     */
    private final PageRecord pageTracker;
    private Context context;
    /**
     * Null until bindData; every click reads entries 0 to 2 from it.
     */
    private List<RecItem> items;

    public HomeHotActivityHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        pageTracker = ((BaseFragmentActivity) this.context).getCurrentPage();

    }


    /**
     * One handler for all three images, told apart by view id.
     */
    @OnClick({R.id.iv_ad_left, R.id.iv_ad_right_bottom, R.id.iv_ad_right_top})
    void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.iv_ad_left:
                EventReporter.newEvent().addEvent("homeMenghunliHotweddingClick").addInfo("adPlace", 1).onClick();
                // A null activity URL becomes an empty string before launching; title, description
                // and name are passed unchanged.
                String leftUrl = items.get(0).activity.activityUrl == null ? "" : items.get(0).activity.activityUrl;
                PlatformActiveActivity.start((BaseFragmentActivity) context, leftUrl, items.get(0).title, items.get(0).activity.desc, items.get(0).activity.name, pageTracker);
                break;
            case R.id.iv_ad_right_bottom:
                // The switch lists right-bottom before right-top, but right-bottom still maps to
                // index 2 with adPlace 3.
                EventReporter.newEvent().addEvent("homeMenghunliHotweddingClick").addInfo("adPlace", 3).onClick();
                String rightBottomUrl = items.get(2).activity.activityUrl == null ? "" : items.get(2).activity.activityUrl;
                PlatformActiveActivity.start((BaseFragmentActivity) context, rightBottomUrl, items.get(2).title, items.get(2).activity.desc, items.get(2).activity.name, pageTracker);
                break;
            case R.id.iv_ad_right_top:
                EventReporter.newEvent().addEvent("homeMenghunliHotweddingClick").addInfo("adPlace", 2).onClick();
                String rightTopUrl = items.get(1).activity.activityUrl == null ? "" : items.get(1).activity.activityUrl;
                PlatformActiveActivity.start((BaseFragmentActivity) context, rightTopUrl, items.get(1).title, items.get(1).activity.desc, items.get(1).activity.name, pageTracker);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    @Override
    public void bindData(List<ADBase> data) {
        // Needs data to hold at least one entry whose recItems has at least three items; with
        // fewer, get throws IndexOutOfBoundsException.
        items = data.get(0).recItems;
        ImageLoader.getInstance().load(items.get(0).image).into(ivAdLeft);
        ImageLoader.getInstance().load(items.get(1).image).into(ivAdRightTop);
        ImageLoader.getInstance().load(items.get(2).image).into(ivAdRightBottom);
    }
}
