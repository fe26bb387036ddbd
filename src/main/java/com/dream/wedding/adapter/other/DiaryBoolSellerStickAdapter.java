/*
 * Binds article rows that show a stage name, a price line and a nested list of related merchants,
 * each merchant carrying its own nested list of products. The outer adapter formats the price and
 * sets up a SellerAdapter for the merchant list. SellerAdapter draws each merchant, handles follow
 * and unfollow through FocusUtils, and posts a FocusEvent on EventBus. Every live SellerAdapter is
 * registered on the bus and receives that event, so all merchant lists showing the same user stay
 * in step. ProductAdapter fills in price and title for each product.
 */
package com.dream.wedding.adapter.other;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.divider.HorizontalDividerItemDecoration;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.eventbus.FocusEvent;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;
import com.dream.wedding.ui.place.PlaceDetailActivity;
import com.dream.wedding.ui.seller.SellerDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.AppConstants;
import unnamed.CustomNotifier;
import unnamed.EventReporter;
import unnamed.FocusUtils;
import unnamed.ImageLoader;
import unnamed.OssImageUrlBuilder;
import unnamed.RoundedCornersTransformation;
import unnamed.ToastUtil;
import unnamed.ToolBox;
import unnamed.UserSession;

public class DiaryBoolSellerStickAdapter extends BaseQuickAdapter<ArticleBase, WeddingBaseViewHolder> {
    /**
     * Used as the Context for layout managers and dividers, as the source of the current page
     * passed to detail screens, and as the host for the login request.
     */
    private BaseFragmentActivity activity;

    public DiaryBoolSellerStickAdapter(int layoutResId, BaseFragmentActivity activity) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    public void convert(WeddingBaseViewHolder helper, ArticleBase item) {
        setupSellerList(helper, item);
    }

    protected void setupSellerList(WeddingBaseViewHolder helper, ArticleBase item) {
        // Builds the price text and then hides the price view when that text is empty. For topic
        // 43 the meal fee is used, truncated to an int: mealFees 1999.5 with mealFeesType 0 gives
        // "¥1999/桌", and any other type gives the "/人" suffix. For other topics, price 888.9 gives
        // "¥888". A zero or negative amount leaves the text empty.
        TextView stage_tv = helper.getView(R.id.stage_tv);
        FontSsTextView wedding_price_tv = helper.getView(R.id.wedding_price_tv);
        StringBuilder priceStr = new StringBuilder();
        // Without a phase topic the stage text is not set, so a recycled row keeps whatever stage
        // text it showed before.
        if (item.phaseTopic != null) {
            stage_tv.setText(item.phaseTopic.name + "");
        }
        // topic 43 is priced by meal fees
        if (item.phaseTopic != null && item.phaseTopic.topicId == 43) {
            if (item.mealFees > 0) {
                priceStr.append("¥").append(new Double(item.mealFees).intValue());
                if (item.mealFeesType == 0) {// 每桌
                    priceStr.append("/桌");
                } else {// 每人
                    priceStr.append("/人");
                }
            } else {
                priceStr.append("");
            }
        } else {
            if (item.price > 0) {
                priceStr.append("¥").append(new Double(item.price).intValue());
            } else {
                priceStr.append("");
            }
        }
        String priceStrTrim = priceStr.toString().toString().trim();
        if (ToolBox.isStringEmpty(priceStrTrim)) {
            wedding_price_tv.setVisibility(View.GONE);
        } else {
            wedding_price_tv.setVisibility(View.VISIBLE);
            wedding_price_tv.setText(priceStr.toString());
        }
        RecyclerView sellerListView = helper.getView(R.id.sub_recyclerview);
        helper.setNestView(R.id.sub_recyclerview);
        sellerListView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        sellerListView.setHasFixedSize(true);
        sellerListView.setNestedScrollingEnabled(false);
        // Each SellerAdapter registers itself on EventBus in its constructor. The adapter already
        // attached to a recycled inner list is unregistered before being replaced, so it stops
        // receiving FocusEvents.
        if (sellerListView.getAdapter() instanceof SellerAdapter) {
            ((SellerAdapter) sellerListView.getAdapter()).unregisterEventBus();
        }
        SellerAdapter adapter = new SellerAdapter(R.layout.seller_item_diary_book);
        sellerListView.setAdapter(adapter);
        // The view tag records that the divider was already added to this RecyclerView. This keeps
        // rebinding the same view from stacking 1px dividers.
        if (sellerListView.getTag(R.id.sub_recyclerview) == null) {
            sellerListView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity)
                    .colorResId(R.color.b5)
                    .size(1)
                    .build());
            sellerListView.setTag(R.id.sub_recyclerview, Boolean.TRUE);
        }
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                EventReporter.newEvent().addEvent("diaryDetailAllseller").onClick();
                SellerBase sellerBase = (SellerBase) baseQuickAdapter.getData().get(i);
                // Merchants with first category 2 open the place detail screen. All other
                // merchants open the general seller detail screen.
                if (sellerBase.sellerCategoryFirstId == 2) {
                    PlaceDetailActivity.launch(activity, activity.getCurrentPage(), sellerBase.sellerId);
                } else {
                    SellerDetailActivity.start(activity, activity.getCurrentPage(), sellerBase.sellerId);
                }
            }
        });
        adapter.setNewData(item.relatedMerchant);
    }


    /**
     * Holds the merchants of one article. It is registered on EventBus from construction until
     * unregisterEventBus is called.
     */
    public class SellerAdapter extends BaseQuickAdapter<SellerBase, WeddingBaseViewHolder> {

        public SellerAdapter(int layoutResId) {
            super(layoutResId);
            EventBus.getDefault().register(this);
        }

        @Override
        public void convert(WeddingBaseViewHolder helper, SellerBase item) {
            bindSeller(helper, item);
        }

        /**
         * The cover image is requested at the ImageView's layout-param width and height, with
         * 4-unit rounded corners and a grey fallback logo on error. The displayed name falls back
         * from sellerName to nickName to an empty string.
         */
        protected void bindSeller(WeddingBaseViewHolder helper, SellerBase item) {
            SellerBase sellerBase = item;
            ImageView seller_cover_iv = helper.getView(R.id.seller_cover_iv);
            ViewGroup.LayoutParams params = seller_cover_iv.getLayoutParams();
            ImageLoader.getInstance()
                    .error(R.drawable.default_logo_grey)
                    .load(OssImageUrlBuilder.getImageUrl(item.headImage, params.width, params.height))
                    .transform(new RoundedCornersTransformation(seller_cover_iv.getContext(), 4))
                    .into(seller_cover_iv);
            if (!ToolBox.isStringEmpty(item.sellerName)) {
                helper.setText(R.id.seller_name_tv, item.sellerName);
            } else {
                if (!ToolBox.isStringEmpty(item.nickName)) {
                    helper.setText(R.id.seller_name_tv, item.nickName);
                } else {
                    helper.setText(R.id.seller_name_tv, "");
                }
            }
            TextView focusView = helper.getView(R.id.focus_btn);
            // An isFocused of 0 draws the "follow" state. Any other value draws the "already
            // followed" state.
            if (item.isFocused == 0) {
                focusView.setText("关注");
                focusView.setBackgroundResource(R.drawable.bg_fff9f9_round20);
                focusView.setTextColor(activity.getResources().getColor(R.color.color_ED3943));
            } else {
                focusView.setText("已关注");
                focusView.setBackgroundResource(R.color.white);
                focusView.setTextColor(activity.getResources().getColor(R.color.b3));
            }
            focusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The click captures this row's SellerBase. toggleFocus then updates that same
                    // object's isFocused field, and later binds read that field.
                    toggleFocus(sellerBase);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // The description starts with the city followed by a space. For category 2 it adds a
            // per-table price range, for example min 3000 and max 5000 give "¥<min>-¥<max>/桌",
            // while a single positive bound shows alone. Other categories add the average price,
            // shown as "均价 ¥<averagePrice>", when it is positive.
            StringBuilder sb = new StringBuilder();
            if (!ToolBox.isStringEmpty(item.cityName)) {
                sb.append(item.cityName).append(" ");
            } else {
                sb.append("");
            }
            if (item.sellerCategoryFirstId == 2) {
                if (item.priceMin > 0) {
                    sb.append("¥").append(ToolBox.intToString(item.priceMin));
                }
                if (item.priceMax > 0) {
                    if (item.priceMin > 0) {
                        sb.append("-").append("¥").append(ToolBox.longToString(item.priceMax));
                    } else {
                        sb.append("¥").append(ToolBox.longToString(item.priceMax));
                    }
                }
                if (item.priceMin > 0 || item.priceMax > 0) {
                    sb.append("/桌");
                } else {
                    sb.append("");
                }
            } else {
                if (item.averagePrice > 0) {
                    sb.append("均价").append(" ").append("¥").append(String.valueOf(item.averagePrice));
                } else {
                    sb.append("");
                }
            }
            helper.setText(R.id.desc_tv, sb.toString());
            RecyclerView produceListView = helper.getView(R.id.product_recylerview);
            helper.setNestView(R.id.product_recylerview);
            produceListView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            produceListView.setHasFixedSize(true);
            produceListView.setNestedScrollingEnabled(false);
            // Like the merchant list, the product list gets a new adapter on every bind, and a tag
            // guard keeps the 5dp spacing from being added twice.
            ProductAdapter adapter = new ProductAdapter(R.layout.product_item_in_diary_book);
            produceListView.setAdapter(adapter);
            if (produceListView.getTag(R.id.product_recylerview) == null) {
                produceListView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, ToolBox.dp2px(5.0F)));
                produceListView.setTag(R.id.product_recylerview, Boolean.TRUE);
            }
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    EventReporter.newEvent().addEvent("diaryDetailAllcombo").onClick();
                    ProductBase productBase = (ProductBase) baseQuickAdapter.getItem(i);
                    // Products of category 2 open the product detail screen. Any other category
                    // opens the combo detail screen.
                    if (productBase.getCategory() == 2) {
                        ProductDetailActivity.start(activity, activity.getCurrentPage(), productBase.getProductId());
                    } else {
                        ComboDetailActivity.launch(activity, activity.getCurrentPage(), productBase.getProductId());
                    }
                }
            });
            adapter.setNewData(item.productList);
        }


        /**
         * 关注/取关
         */
        private void toggleFocus(final SellerBase item) {
            // A user without a valid session is sent to login with request code 110, and nothing
            // is toggled.
            if (!UserSession.isCertificateValid()) {
                LoginActivity.startForResult(activity, AppConstants.REQUEST_CODE_110);
                return;
            }
            // The current isFocused value is passed in along with sellerId and type 2. The
            // callback's isNewFocus flag decides which branch runs. A failed request changes
            // nothing and shows no message.
            FocusUtils.getInstance().toggleFocus(activity, item.sellerId, 2, item.isFocused, new FocusUtils.FocusCallback() {
                @Override
                public void onFocusResult(boolean isSuccess, boolean isNewFocus) {
                    if (isSuccess) {
                        if (isNewFocus) {
                            // The event is posted before isFocused is updated. Every registered
                            // SellerAdapter, this one included, receives it in onEvent and sets
                            // isFocused to the same value for matching userIds, then refreshes.
                            // The notification is sent only when the followed user is not the
                            // current user.
                            EventBus.getDefault().post(new FocusEvent(true, item.userId, true));
                            item.isFocused = 1;
                            ToastUtil.showLong("关注成功");
                            if (!UserSession.isCurrentUserId(item.userId)) {
                                CustomNotifier.sendCustomNotification(String.valueOf(item.userId), "mhl_fans");
                            }
                        } else {
                            EventBus.getDefault().post(new FocusEvent(false, item.userId, true));
                            ToastUtil.showLong("取消关注成功");
                            item.isFocused = 0;
                        }
                    }
                }
            });
        }

        /**
         * EventBus delivers events by reflection to the method named onEvent, which is why the
         * "unused" warning is suppressed.
         */
        @SuppressWarnings("unused")
        public void onEvent(FocusEvent event) {
            // Only events whose getResult() is true are applied. Rows are matched on userId, not
            // sellerId, so every merchant row of that user is set to the followed or unfollowed
            // state. The list is redrawn only if at least one row matched.
            List<SellerBase> roleBases = getData();
            boolean isRefresh = false;
            if (event != null && event.getResult()) {
                int size = roleBases.size();
                for (int i = 0; i < size; i++) {
                    SellerBase item = roleBases.get(i);
                    if (item != null && item.userId == event.getId()) {
                        isRefresh = true;
                        if (event.isFocus()) {
                            item.isFocused = 1;
                        } else {
                            item.isFocused = 0;
                        }
                    }
                }
                if (isRefresh) {
                    notifyDataSetChanged();
                }
            }
        }

        public void unregisterEventBus() {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Binds one product row. The price text shows only when price is positive, and an empty title
     * shows as empty text.
     */
    class ProductAdapter extends BaseQuickAdapter<ProductBase, WeddingBaseViewHolder> {

        public ProductAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(WeddingBaseViewHolder helper, ProductBase item) {
            bindProduct(helper, item);
        }

        protected void bindProduct(WeddingBaseViewHolder helper, ProductBase item) {
            FontSsTextView price_tv = helper.getView(R.id.price_tv);
            TextView product_name_tv = helper.getView(R.id.product_name_tv);
            if (item.price > 0) {
                price_tv.setText("¥" + item.price);
            } else {
                price_tv.setText("");
            }
            if (ToolBox.isStringEmpty(item.title)) {
                product_name_tv.setText("");
            } else {
                product_name_tv.setText(item.title);
            }
        }
    }
}
