/*
 * Binds recommendation tiles from RecItem items. Each card is sized to a third of the screen width
 * less a fixed margin and shows the item's image plus an optional title and detail line. Taps are
 * routed through RecItemClickRouter. The activity used for routing is read from the row's context
 * on every bind and stored in a field, and the click handler reads that field when tapped.
 */
package com.dream.wedding.adapter.other;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.RecItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import unnamed.ImageLoader;
import unnamed.PageRecord;
import unnamed.RecItemClickRouter;
import unnamed.ToolBox;

public class RecItemAdapter extends BaseQuickAdapter {

    /**
     * Stored from the constructor; clicks pass the activity's current page instead.
     */
    private PageRecord pageInfo;
    /**
     * Overwritten on each bind from the item view's context, which must be a BaseFragmentActivity.
     */
    private BaseFragmentActivity activity;

    public RecItemAdapter(PageRecord pageInfo) {
        super(R.layout.homepage_floor_ad_item);
        this.pageInfo = pageInfo;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        bindRecItem(helper, (RecItem) item);
    }

    protected void bindRecItem(BaseViewHolder helper, final RecItem item) {
        activity = (BaseFragmentActivity) helper.itemView.getContext();
        ImageView iv_bg = helper.getView(R.id.iv_bg);
        TextView tv_item_title = helper.getView(R.id.tv_item_title);
        TextView tv_desc = helper.getView(R.id.tv_desc);
        CardView card_view = helper.getView(R.id.card_view);
        // Fits three cards per screen width. For example, with a 1080px screen and dp2px(40)
        // returning 120, the width is (1080 - 120) / 3 = 320px.
        card_view.getLayoutParams().width = (ToolBox.getAppScreenWidth() - ToolBox.dp2px(40.0F)) / 3;
        // An anonymous class is used so the instrumentation enter and exit hooks receive this
        // listener; routing happens between them.
        card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Reads the activity field at tap time, so it uses whichever activity the most
                // recent bind stored.
                RecItemClickRouter.route(activity, item, activity.getCurrentPage());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ImageLoader.getInstance().load(item.image).into(iv_bg);
        // Title and description are hidden when empty so the card collapses instead of leaving
        // blank lines.
        if (!ToolBox.isStringEmpty(item.title)) {
            tv_item_title.setVisibility(View.VISIBLE);
            tv_item_title.setText(item.title);
        } else {
            tv_item_title.setVisibility(View.GONE);
        }

        if (!ToolBox.isStringEmpty(item.detail)) {
            tv_desc.setVisibility(View.VISIBLE);
            tv_desc.setText(item.detail);
        } else {
            tv_desc.setVisibility(View.GONE);
        }

    }


}
