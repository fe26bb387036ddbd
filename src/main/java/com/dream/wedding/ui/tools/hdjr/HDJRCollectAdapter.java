/*
 * Turns saved lucky-day records into list cards that show the Gregorian date with its weekday, the
 * lunar month with the nongli text and a day countdown, four activity ratings taken from the yi
 * and ji strings, and a collect toggle. convert runs for each row it binds. It stores that row's
 * context in the shared activity field, which the click listeners read later to open venue search
 * for the date, to start a chat session, or to call saveAuspiciousDay. When the save call
 * responds, the row is not changed here; a CollectDateEvent carrying the row position is posted on
 * the default EventBus instead.
 */
package com.dream.wedding.ui.tools.hdjr;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.eventbus.CollectDateEvent;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.ui.all.AllPlaceActivity;
import com.haibin.calendarview.Calendar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import de.greenrobot.event.EventBus;

import unnamed.WeddingApi;
import unnamed.ImSdkFacade;
import unnamed.AppConfig;
import unnamed.ResponseCallback;
import unnamed.EventReporter;
import unnamed.ToastUtil;
import unnamed.UserSession;
import unnamed.LuckyDay;
import unnamed.ToolBox;
import unnamed.DateUtil;

/**
 * Adapter over LuckyDay items; the layout passed to the constructor must contain tv_date,
 * tv_nongli_date, tv_jiaqu, tv_dinghun, tv_caili, tv_naxu, tv_collect, tv_hotel_date and tv_group,
 * because convert looks up each of them.
 */
public class HDJRCollectAdapter extends BaseQuickAdapter<LuckyDay,WeddingBaseViewHolder> {

    public HDJRCollectAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(final WeddingBaseViewHolder helper, final LuckyDay day) {

        // Overwritten on every bind, so listeners on any row use the context of the most recent
        // bind; the cast throws if the item view's context is not a BaseFragmentActivity.
        activity = (BaseFragmentActivity) helper.itemView.getContext();
        StringBuilder sb = new StringBuilder();
        sb.append(day.year)
                .append("年")
                .append(day.month)
                .append("月")
                .append(day.day)
                .append("日").append("  ").append("星期");
        // week 0 maps to Sunday and 1 to 6 map to Monday through Saturday, so week 3 ends the line
        // with 星期三; any other value leaves 星期 with no day character after it.
        switch (day.week) {
            case 0:
                sb.append("日");
                break;
            case 1:
                sb.append("一");
                break;
            case 2:
                sb.append("二");
                break;
            case 3:
                sb.append("三");
                break;
            case 4:
                sb.append("四");
                break;
            case 5:
                sb.append("五");
                break;
            case 6:
                sb.append("六");
                break;
        }
        helper.setText(R.id.tv_date, sb.toString());
        sb = new StringBuilder();
        // The label is the date's lunar month, put in front of day.nongli.
        Calendar solar = new Calendar();
        solar.setYear(day.year);
        solar.setMonth(day.month);
        solar.setDay(day.day);
        // Only lunar months 1 to 12 add a month label; any other value adds nothing, and the line
        // then starts directly with day.nongli.
        switch (solar.getLunarCalendar().getMonth()){
            case 1:
                sb.append("一月");
                break;
            case 2:
                sb.append("二月");
                break;
            case 3:
                sb.append("三月");
                break;
            case 4:
                sb.append("四月");
                break;
            case 5:
                sb.append("五月");
                break;
            case 6:
                sb.append("六月");
                break;
            case 7:
                sb.append("七月");
                break;
            case 8:
                sb.append("八月");
                break;
            case 9:
                sb.append("九月");
                break;
            case 10:
                sb.append("十月");
                break;
            case 11:
                sb.append("十一月");
                break;
            case 12:
                sb.append("十二月");
                break;
        }
        sb.append(day.nongli).append("  ");
        // The second argument is one day in milliseconds, so the gap to collectDate is counted in
        // days; a value of 3 shows 3天后, while zero or any negative value shows 今天, so past dates
        // also read as today.
        long days = DateUtil.intervalFromNow(day.collectDate, 86400000);
        if (days <= 0) {
            sb.append("今天");
        } else {
            sb.append(days).append("天后");
        }
        helper.setText(R.id.tv_nongli_date, sb.toString());


        final TextView jiaqu = (TextView) helper.getView(R.id.tv_jiaqu);
        final TextView dinghun = (TextView) helper.getView(R.id.tv_dinghun);
        final TextView caili = (TextView) helper.getView(R.id.tv_caili);
        final TextView naxu = (TextView) helper.getView(R.id.tv_naxu);

        // The five drawables are loaded again on every bind and shared by all four activity labels
        // and the collect label of this row.
        Drawable good = helper.itemView.getContext().getResources().getDrawable(R.drawable.icon_good);
        Drawable avoid = helper.itemView.getContext().getResources().getDrawable(R.drawable.icon_avoid);
        Drawable flat = helper.itemView.getContext().getResources().getDrawable(R.drawable.icon_flat);
        Drawable icon_collect_in_card = helper.itemView.getContext().getResources().getDrawable(R.drawable.icon_collect_in_card);
        Drawable icon_collected_in_card = helper.itemView.getContext().getResources().getDrawable(R.drawable.icon_collected_in_card);
        good.setBounds(0, 0, good.getMinimumWidth(), good.getMinimumHeight());
        avoid.setBounds(0, 0, avoid.getMinimumWidth(), avoid.getMinimumHeight());
        flat.setBounds(0, 0, flat.getMinimumWidth(), flat.getMinimumHeight());
        icon_collected_in_card.setBounds(0, 0, icon_collected_in_card.getMinimumWidth(), icon_collected_in_card.getMinimumHeight());
        icon_collect_in_card.setBounds(0, 0, icon_collect_in_card.getMinimumWidth(), icon_collect_in_card.getMinimumHeight());

        // yi is checked before ji, so a term that appears in both strings gets the good icon; a
        // term in neither string, or null or empty strings, gets the flat icon. The three blocks
        // below follow the same rule for their own terms.
        if (!ToolBox.isStringEmpty(day.yi) && day.yi.contains("嫁娶")) {
            jiaqu.setCompoundDrawablesWithIntrinsicBounds(good, null, null, null);
        } else if (!ToolBox.isStringEmpty(day.ji) && day.ji.contains("嫁娶")) {
            jiaqu.setCompoundDrawablesWithIntrinsicBounds(avoid, null, null, null);
        } else {
            jiaqu.setCompoundDrawablesWithIntrinsicBounds(flat, null, null, null);
        }

        if (!ToolBox.isStringEmpty(day.yi) && day.yi.contains("订盟")) {
            dinghun.setCompoundDrawablesWithIntrinsicBounds(good, null, null, null);
        } else if (!ToolBox.isStringEmpty(day.ji) && day.ji.contains("订盟")) {
            dinghun.setCompoundDrawablesWithIntrinsicBounds(avoid, null, null, null);
        } else {
            dinghun.setCompoundDrawablesWithIntrinsicBounds(flat, null, null, null);
        }

        if (!ToolBox.isStringEmpty(day.yi) && day.yi.contains("纳采")) {
            caili.setCompoundDrawablesWithIntrinsicBounds(good, null, null, null);
        } else if (!ToolBox.isStringEmpty(day.ji) && day.ji.contains("纳采")) {
            caili.setCompoundDrawablesWithIntrinsicBounds(avoid, null, null, null);
        } else {
            caili.setCompoundDrawablesWithIntrinsicBounds(flat, null, null, null);
        }

        if (!ToolBox.isStringEmpty(day.yi) && day.yi.contains("纳婿")) {
            naxu.setCompoundDrawablesWithIntrinsicBounds(good, null, null, null);
        } else if (!ToolBox.isStringEmpty(day.ji) && day.ji.contains("纳婿")) {
            naxu.setCompoundDrawablesWithIntrinsicBounds(avoid, null, null, null);
        } else {
            naxu.setCompoundDrawablesWithIntrinsicBounds(flat, null, null, null);
        }

        final TextView collect = (TextView) helper.getView(R.id.tv_collect);
        // Only the value 1 counts as collected; any other value shows the uncollected icon and
        // text.
        if (day.isCollected == 1) {
            collect.setCompoundDrawablesWithIntrinsicBounds(icon_collected_in_card, null, null, null);
            collect.setText("已收藏");
        } else {
            collect.setCompoundDrawablesWithIntrinsicBounds(icon_collect_in_card, null, null, null);
            collect.setText("收藏待选");
        }


        helper.getView(R.id.tv_hotel_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The date is passed as year, month, day in that order, together with the
                // activity's current page.
                int[] date = {day.year, day.month, day.day};
                AllPlaceActivity.launchWithDate(activity, activity.getCurrentPage(), date);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        helper.getView(R.id.tv_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Opens a one-to-one chat session using the app id from the AppConfig singleton.
                ImSdkFacade.startP2PSession(activity, AppConfig.getInstance().getAppId());
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The analytics event is reported only when adding to the collection, not when
                // removing from it.
                if (day.isCollected == 0) {
                    EventReporter.newEvent().addEvent("collectdate").onClick();
                }
                // The third argument is the requested new state: 0 when the day is collected now,
                // otherwise 1. day.isCollected is not updated here, so the card keeps its old
                // state until the data is refreshed elsewhere.
                WeddingApi.saveAuspiciousDay(UserSession.getUserId(), day.collectDate,
                        (day.isCollected == 1 ? 0 : 1),
                        new ResponseCallback<RootPojo>() {
                            @Override
                            public void onFailure(Throwable t) {
                                // On failure only a toast is shown and nothing is posted, so the
                                // card keeps its current state.
                                ToastUtil.showShort("操作失败,请稍后重试！");
                            }

                            @Override
                            public void onResponse(RootPojo response, String tip, int code) {
                                // The position is read when the response arrives, not when the
                                // click happened, so it follows any layout changes made since; it
                                // can be RecyclerView.NO_POSITION if the row is no longer bound.
                                EventBus.getDefault().post(new CollectDateEvent(helper.getAdapterPosition()));

                            }
                        });
                NBSActionInstrumentation.onClickEventExit();
            }
        });


    }

    /**
     * Set only in convert, so the listeners depend on at least one bind having happened, which is
     * always true before any click.
     */
    private BaseFragmentActivity activity;
}
