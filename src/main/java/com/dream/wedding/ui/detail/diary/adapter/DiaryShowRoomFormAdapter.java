/*
 * Renders each DiaryDetail as a budget-style row with several parts: a stage icon, a title built
 * from the phase topic and city, and the diary's month. The row also shows a price or meal fee,
 * the share of the total budget, and a nested list of related merchants. The activity is taken
 * from each row's context. It is used to build the merchant list and for click navigation, which
 * opens a place page or a seller page depending on the merchant's first category.
 */
package com.dream.wedding.ui.detail.diary.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.divider.HorizontalDividerItemDecoration;
import com.dream.wedding.bean.pojo.DiaryDetail;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;

import unnamed.CollectionUtil;
import unnamed.EventReporter;
import unnamed.StageIcons;
import unnamed.ToolBox;
import unnamed.DateUtil;

public class DiaryShowRoomFormAdapter extends BaseQuickAdapter<DiaryDetail, BaseViewHolder> {

    private BaseFragmentActivity activity;

    public DiaryShowRoomFormAdapter(int resId) {
        super(resId);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new WeddingBaseViewHolder(view);
    }

    @Override
    public void convert(BaseViewHolder helper, DiaryDetail item) {
        WeddingBaseViewHolder holder = (WeddingBaseViewHolder) helper;
        bindDiary(holder, item);
    }

    protected void bindDiary(WeddingBaseViewHolder holder, final DiaryDetail item) {
        // The row's context must be a BaseFragmentActivity; it is also stored for the merchant
        // click listener below.
        activity = ((BaseFragmentActivity)holder.itemView.getContext());
        TextView titleTv = holder.getView(R.id.title_tv);
        ImageView stageIv = holder.getView(R.id.stage_icon_iv);
        // Without a phase topic, the title is blank and the icon comes from StageIcons for -1.
        if(CollectionUtil.isNull(item.phaseTopic)) {
            titleTv.setText("");
            stageIv.setImageResource(StageIcons.getSelectedIcon(-1));
        } else {
            stageIv.setImageResource(StageIcons.getSelectedIcon((int) item.phaseTopic.topicId));
            StringBuilder sb = new StringBuilder();
            if( ToolBox.isStringEmpty(item.phaseTopic.name)) {
                sb.append("");
            }else {
                sb.append(item.phaseTopic.name);
            }
            // The city is appended only after a non-empty topic name, giving for example name |
            // city. With an empty name, the title stays blank instead of starting with the
            // separator.
            if(sb.length()>0 && item.cityLocation!=null && !ToolBox.isStringEmpty(item.cityLocation.locationName)){
                sb.append(" | ").append(item.cityLocation.locationName);
            }
            titleTv.setText(sb.toString());
        }

        TextView dateTv = holder.getView(R.id.date_tv);
        // Only positive times are formatted, as year and month; zero or a negative time leaves the
        // date blank.
        if(item.diaryTime > 0) {
            String diaryDate = DateUtil.formatWithPattern(item.diaryTime, "yyyy年MM月");
            dateTv.setText(diaryDate);
        }else {
            dateTv.setText("");
        }


        FontSsTextView priceTv = holder.getView(R.id.price_tv);
        StringBuilder sb = new StringBuilder();
        // Topic 43 shows the meal fee, with a per-table suffix when mealFeesType is 0 and
        // per-person otherwise; every other topic shows the plain price. Amounts are cut to whole
        // units, so 1999.9 becomes ¥1999, and zero or less gives no text.
        if(item.phaseTopic != null && item.phaseTopic.topicId == 43) {
            if(item.mealFees > 0) {
                sb.append("¥").append(new Double(item.mealFees).intValue());
                if(item.mealFeesType==0) {
                    sb.append("/").append("桌");
                }else {
                    sb.append("/").append("人");
                }
            }else {
                sb.append("");
            }
        }else {
            if(item.price > 0) {
                sb.append("¥").append(new Double(item.price).intValue());
            }else {
                sb.append("");
            }
        }
        // An empty amount makes the view INVISIBLE rather than GONE, so the row keeps the space it
        // takes in the layout.
        if(ToolBox.isStringEmpty(sb.toString().toString().trim())) {
            priceTv.setVisibility(View.INVISIBLE);
        }else {
            priceTv.setVisibility(View.VISIBLE);
            priceTv.setText(sb.toString());
        }


        TextView percentTv = holder.getView(R.id.percent_tv);
        // The percent formatter multiplies by 100 and keeps at most one decimal, so 0.1234 shows
        // as 12.3% after the budget label; zero or less leaves the text empty.
        if(item.totalUsePercent > 0) {
            NumberFormat format = NumberFormat.getPercentInstance();
            format.setMaximumFractionDigits(1);
            percentTv.setText("占预算 "+ format.format(item.totalUsePercent));
        }else {
            percentTv.setText("");
        }

        RecyclerView recyclerView = holder.getView(R.id.seller_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL,
                false));
        // A new seller adapter is built on each bind, with the in-diary view type, a chat button
        // and the activity's current page.
        SellerBaseAdapter sellerBaseAdapter = new SellerBaseAdapter.SellerBaseAdapterBuilder(activity.getCurrentPage())
                .setViewType(SellerBaseAdapter.VIEW_TYPE_SELLER_IN_DIARY)
                .setHasChatButton(true).build();
        recyclerView.setAdapter(sellerBaseAdapter);
        // The tag marks a list that already has its divider, so recycled rows do not stack
        // dividers.
        if (recyclerView.getTag(R.id.seller_recycler_view) == null) {
            recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity)
                    .color(R.color.b5)
                    .size(1)
                    .build());
            recyclerView.setTag(R.id.seller_recycler_view, Boolean.TRUE);
        }
        sellerBaseAdapter.setDiaryDetail(item);
        sellerBaseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventReporter.newEvent().addEvent("diaryDetailAllseller").onClick();
                // The cast requires every entry in the seller adapter's data to be a SellerBase.
                SellerBase sellerBase = (SellerBase) adapter.getData().get(position);
                // First category 2 opens the place detail screen; every other category opens the
                // seller detail screen, both with the merchant's sellerId.
                if (sellerBase.sellerCategoryFirstId == 2) {
                    PlaceDetailActivity.launch(activity, activity.getCurrentPage(), sellerBase.sellerId);
                } else {
                    SellerDetailActivity.start(activity, activity.getCurrentPage(), sellerBase.sellerId);
                }
            }
        });
        sellerBaseAdapter.setNewData(item.relatedMerchant);

    }
}
