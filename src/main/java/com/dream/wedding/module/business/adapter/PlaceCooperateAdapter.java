/*
 * Lists sellers in one of two card styles: venue cards built by PlaceHolder, or general seller
 * cards built by SellerHolder. updateData sets the mode and then either replaces or appends the
 * backing list. The mode decides the view type of every row, so onCreateViewHolder inflates one
 * layout per mode. Each holder keeps the seller it last bound. Its click listener, attached once
 * in the constructor, reads that seller to open the matching detail page, so tapping a recycled
 * row opens the item it shows now.
 */
package com.dream.wedding.module.business.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseRVHolder;
import com.dream.wedding.base.widget.RatingBar;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.seller.SellerDetailActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.PageRecord;
import unnamed.PictureGridAdapter;
import unnamed.ToolBox;

/**
 * getItemViewType reports the current placeMode, so every row shares one view type per mode. Which
 * layout a holder gets depends on that view type.
 */
public class PlaceCooperateAdapter extends RecyclerView.Adapter {
    /**
     * activity is used to inflate rows, read colors and launch detail pages; sellers is created in
     * the constructor and afterwards only cleared or appended to, never replaced.
     */
    private BaseFragmentActivity activity;
    private List<SellerBase> sellers;
    private PageRecord pageJump;
    private boolean placeMode;

    public PlaceCooperateAdapter(BaseFragmentActivity activity, PageRecord pageJump) {
        this.activity = activity;
        this.pageJump = pageJump;
        sellers = new ArrayList<>();
    }

    /**
     * placeMode is stored on every call, even when the list is left unchanged and no refresh is
     * posted.
     */
    public void updateData(List<SellerBase> sellers, boolean isClear, boolean placeMode) {
        this.placeMode = placeMode;
        if (isClear) {
            this.sellers.clear();
        }
        // Refreshes unless this is a non-clearing call with nothing new and nothing shown.
        // Example: 10 shown plus 5 new with isClear false gives 15 rows and one notify. Empty new
        // data over an empty list with isClear false changes nothing and posts no notify.
        if (isClear || !ToolBox.isListEmpty(sellers) || !ToolBox.isListEmpty(this.sellers)) {
            // With isClear true a null list is allowed; the old rows are then cleared and nothing
            // is added.
            if (sellers != null) {
                this.sellers.addAll(sellers);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The last flag is true only for the final position, e.g. position 9 of 10 rows.
        if (holder instanceof BaseRVHolder) {
            ((BaseRVHolder) holder).bindData(position, sellers.get(position), position == getItemCount() - 1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share the current mode's type, so a mode change takes effect on screen only
        // through the notify that updateData posts.
        return placeMode ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 (place mode) inflates the venue layout; type 0 inflates the general seller
        // layout.
        if (viewType == 1) {
            return new PlaceHolder(LayoutInflater.from(activity).inflate(R.layout.tab_business_place_item, parent, false));
        } else {
            return new SellerHolder(LayoutInflater.from(activity).inflate(R.layout.tab_business_item_new, parent, false));
        }
    }

    @Override
    public int getItemCount() {
        return sellers == null ? 0 : sellers.size();
    }

    public class PlaceHolder extends BaseRVHolder<SellerBase> {
        LinearLayout rootLayout;
        ImageView coverImage;
        TextView nameText, tableTypeText, locationText, appointCountText, caseCountText, caseHintText,
                priceText, noPriceText, hotText;
        LinearLayout priceTopLayout, hotLayout;

        /**
         * Set on each bind and read by the click listener, so the holder must be bound before it
         * can be tapped.
         */
        SellerBase seller;

        public PlaceHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root);
            coverImage = itemView.findViewById(R.id.cover_iv);
            nameText = itemView.findViewById(R.id.name_tv);
            tableTypeText = itemView.findViewById(R.id.table_type_tv);
            locationText = itemView.findViewById(R.id.location_tv);
            appointCountText = itemView.findViewById(R.id.appoint_count_tv);
            caseCountText = itemView.findViewById(R.id.case_count_tv);
            caseHintText = itemView.findViewById(R.id.case_hint_tv);
            priceText = itemView.findViewById(R.id.price_tv);
            noPriceText = itemView.findViewById(R.id.no_price_tv);
            priceTopLayout = itemView.findViewById(R.id.price_top_layout);
            hotText = itemView.findViewById(R.id.hot_tv);
            hotLayout = itemView.findViewById(R.id.hot_layout);

            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Venue clicks pass the activity's current page record, while seller clicks
                    // below pass the adapter's pageJump.
                    PlaceDetailActivity.launch(activity, activity.getCurrentPage(), seller.sellerId);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        @Override
        public void bindData(int position, SellerBase data, boolean isLast) {
            this.seller = data;
            // The image URL is built for the cover view's layout width and height, so the request
            // fits the view's size.
            if (!ToolBox.isStringEmpty(data.headImage)) {
                ViewGroup.LayoutParams layoutParams = coverImage.getLayoutParams();
                ImageLoader.getInstance().load(OssImageUrlBuilder.getImageUrl(data.headImage, layoutParams.width, layoutParams.height)).into(coverImage);
            }
            if (!ToolBox.isStringEmpty(data.sellerName)) {
                nameText.setText(data.sellerName);
            } else {
                nameText.setText("");
            }
            // 显示桌数和类型
            StringBuilder tableTypeBuilder = new StringBuilder();
            // Example: 20 and 20 give a table part of 20 plus the table suffix. Any row with
            // tableMax 0 adds no table part. 10 and 30 give a range from 10 to 30; 0 and 30 also
            // give a range, starting at 0.
            if (data.tableMin == data.tableMax && data.tableMax != 0) {
                tableTypeBuilder.append(data.tableMin + "桌 | ");
            } else if (data.tableMin == data.tableMin && data.tableMax == 0) {
                tableTypeBuilder.append("");
            } else {
                tableTypeBuilder.append(data.tableMin + "桌-" + data.tableMax + "桌 | ");
            }
            if (!ToolBox.isStringEmpty(data.sellerCategorySecondName)) {
                tableTypeBuilder.append(data.sellerCategorySecondName);
            } else {
                tableTypeBuilder.append("");
            }
            tableTypeText.setText(tableTypeBuilder.toString());

            // 位置
            locationText.setText(ToolBox.isStringEmpty(data.districtName) ? "" : data.districtName);
            // 预订量
            appointCountText.setText(data.appointTotalCount + "");
            // 案例量
            if (data.caseCount > 0) {
                caseCountText.setVisibility(View.VISIBLE);
                caseHintText.setVisibility(View.VISIBLE);
                caseCountText.setText(data.caseCount + "");
            } else {
                caseCountText.setVisibility(View.GONE);
                caseHintText.setVisibility(View.GONE);
            }
            // 价格
            NumberFormat format = new DecimalFormat("###,###,###,###");
            // With a minimum price, the price row shows and the second text becomes a per-table
            // suffix in color b1. Otherwise the price row hides and that text turns into a
            // no-quote label in b2.
            if (data.priceMin > 0) {
                priceText.setText("" + format.format(data.priceMin));
                priceTopLayout.setVisibility(View.VISIBLE);
                noPriceText.setText("起/桌");
                noPriceText.setTextColor(activity.getResources().getColor(R.color.b1));
            } else {
                priceTopLayout.setVisibility(View.GONE);
                noPriceText.setText("暂无报价");
                noPriceText.setTextColor(activity.getResources().getColor(R.color.b2));
            }
            // Only the first feature is shown.
            if (!ToolBox.isListEmpty(data.features)) {
                hotLayout.setVisibility(View.VISIBLE);
                hotText.setText(data.features.get(0));
            } else {
                hotLayout.setVisibility(View.GONE);
            }
        }
    }


    public class SellerHolder extends BaseRVHolder<SellerBase> {

        private LinearLayout rootLayout;
        private GridView picGrid;
        private TextView addressCategoryText, priceText;
        private TextView caseCountText, nameText, appraiseText, appraiseHintText;//评价量
        private TextView orderText, orderHintText;
        private RatingBar gradeStar;
        private LinearLayout hotLayoutFirst;
        private TextView hotTextFirst;

        private LinearLayout activeLayout;
        private TextView activeNameText, activeContentText;

        private SellerBase seller;

        public SellerHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root);
            picGrid = itemView.findViewById(R.id.pic_recycler);
            picGrid.setClickable(false);
            picGrid.setPressed(false);
            picGrid.setEnabled(false);
            addressCategoryText = itemView.findViewById(R.id.address_category_tv);
            priceText = itemView.findViewById(R.id.price_tv);
            caseCountText = itemView.findViewById(R.id.case_count_tv);
            nameText = itemView.findViewById(R.id.name_tv);
            appraiseText = itemView.findViewById(R.id.appraise_tv);
            appraiseHintText = itemView.findViewById(R.id.appraise_hint_tv);
            orderText = itemView.findViewById(R.id.order_tv);
            orderHintText = itemView.findViewById(R.id.order_hint_tv);
            gradeStar = itemView.findViewById(R.id.grade_star);
            hotLayoutFirst = itemView.findViewById(R.id.hot_layout_first);
            hotTextFirst = itemView.findViewById(R.id.hot_tv_first);
            activeLayout = itemView.findViewById(R.id.active_layout);
            activeNameText = itemView.findViewById(R.id.active_name_tv);
            activeContentText = itemView.findViewById(R.id.active_content_tv);

            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    SellerDetailActivity.start(activity, pageJump, seller.sellerId);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        @Override
        public void bindData(int position, SellerBase seller, boolean isLast) {
            this.seller = seller;
            // A new grid adapter is created on every bind, so a reused row never keeps the
            // previous seller's pictures.
            if (!ToolBox.isListEmpty(seller.pictures)) {
                picGrid.setVisibility(View.VISIBLE);
                PictureGridAdapter gridAdapter = new PictureGridAdapter(activity, pageJump);
                picGrid.setAdapter(gridAdapter);
                gridAdapter.setData(seller.pictures);
            } else {
                picGrid.setVisibility(View.GONE);
            }
            // 地点 店铺品类
            StringBuilder addressBuilder = new StringBuilder();
            // Example: a city plus a category gives "City / Category"; a city alone leaves the
            // trailing " / "; a category alone gives just the category.
            if (!ToolBox.isStringEmpty(seller.cityName)) {
                addressBuilder.append(seller.cityName + " / ");
            } else {
                addressBuilder.append("");
            }
            if (!ToolBox.isStringEmpty(seller.sellerCategorySecondName)) {
                addressBuilder.append(seller.sellerCategorySecondName);
            } else {
                addressBuilder.append("");
            }
            addressCategoryText.setText(addressBuilder.toString());

            // 平均价格
            if (seller.averagePrice <= 0) {
                priceText.setTextSize(14);
                priceText.setTextColor(activity.getResources().getColor(R.color.b2));
                priceText.setText("暂无报价");
            } else {
                NumberFormat format = new DecimalFormat("¥###,###,###,###");
                priceText.setTextSize(17);
                // Example: 8500 gives the two-character prefix followed by "¥8,500". The span over
                // characters 0 to 2 shrinks only that prefix, to 0.7 of 17sp, about 11.9sp.
                SpannableString sp = new SpannableString("均价" + format.format(seller.averagePrice));
                priceText.setTextColor(activity.getResources().getColor(R.color.b1));
                sp.setSpan(new RelativeSizeSpan(0.7f), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                priceText.setText(sp);
            }

            // 案例数目
            if (seller.caseCount <= 0) {
                caseCountText.setVisibility(View.GONE);
            } else {
                caseCountText.setVisibility(View.VISIBLE);
                caseCountText.setText(seller.caseCount + "篇案例");
            }

            // 名称
            if (!ToolBox.isStringEmpty(seller.sellerName)) {
                nameText.setText(seller.sellerName);
            } else {
                nameText.setText("");
            }

            // 评价量
            if (seller.appraiseCount <= 0) {
                appraiseText.setVisibility(View.GONE);
                appraiseHintText.setVisibility(View.GONE);
            } else {
                appraiseText.setVisibility(View.VISIBLE);
                appraiseHintText.setVisibility(View.VISIBLE);
                appraiseText.setText(seller.appraiseCount + "");
            }
            if (seller.appointTotalCount <= 0) {
                orderText.setVisibility(View.GONE);
                orderHintText.setVisibility(View.GONE);
            } else {
                orderText.setVisibility(View.VISIBLE);
                orderHintText.setVisibility(View.VISIBLE);
                orderText.setText(seller.appointTotalCount + "");
            }
            // 评星
            gradeStar.setStar(seller.appraiseScore);
            if (!ToolBox.isListEmpty(seller.features)) {
                hotLayoutFirst.setVisibility(View.VISIBLE);
                hotTextFirst.setText(seller.features.get(0));
            } else {
                hotLayoutFirst.setVisibility(View.GONE);
            }

            // Only the first activity entry's type name and description are shown.
            if (!ToolBox.isListEmpty(seller.sellerActiveList)) {
                activeLayout.setVisibility(View.VISIBLE);
                activeNameText.setText(seller.sellerActiveList.get(0).typeName + "");
                activeContentText.setText(seller.sellerActiveList.get(0).desc + "");
            } else {
                activeLayout.setVisibility(View.GONE);
            }
        }
    }
}
