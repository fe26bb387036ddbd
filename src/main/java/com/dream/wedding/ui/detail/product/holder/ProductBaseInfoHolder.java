/*
 * Fills the basic-info block of a product detail screen from a ProductBase: title, feature labels,
 * a capped grid of parameter icons, a location line, and a price view chosen by category. The
 * constructor creates a ProductSellerActiveHolder on activesLayout. bindData sets that child's
 * seller id from the product and later hands it the same product. Tapping the params area or one
 * of its items, or lifting a touch on the grid, posts a ParamEvent on the default EventBus.
 * bindData empties the price and label containers before refilling them, and it adds the grid
 * spacing decoration only once per holder.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.adapter.tool.manager.FullyGridLayoutManager;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.divider.GridCommonItemDecoration;
import com.dream.wedding.bean.eventbus.ParamEvent;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.ProductParam;
import com.dream.wedding.bean.pojo.SellerActive;
import com.dream.wedding.module.combo.adapter.ParamIconAdapter;
import com.dream.wedding.module.wedding.PlatformActiveActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseHolder;
import unnamed.IconConfigManager;
import unnamed.PageRecord;
import unnamed.ToolBox;

public class ProductBaseInfoHolder extends BaseHolder<ProductBase> {


    @BindView(R.id.active_price_type)
    TextView activePriceType;
    @BindView(R.id.active_price_tv)
    TextView activePriceTv;
    @BindView(R.id.normal_price_type)
    TextView normalPriceType;
    @BindView(R.id.normal_price_tv)
    TextView normalPriceTv;
    @BindView(R.id.active_wedding)
    RelativeLayout activeWeddingLayout;
    @BindView(R.id.price_container)
    LinearLayout priceContainer;
    @BindView(R.id.title_tv)
    FontSsTextView titleTv;
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.featrue_layout)
    AutoLineLayout featureLayout;
    @BindView(R.id.location_layout)
    RelativeLayout locationLayout;

    /**
     * Child holder for the seller activity area. It is created once in the constructor and rebound
     * on every bindData call.
     */
    ProductSellerActiveHolder sellerActiveHolder;
    /**
     * Page record taken from the activity at construction and passed to every price view this
     * holder creates.
     */
    private PageRecord pageRecord;
    @BindView(R.id.params_layout)
    RelativeLayout paramsLayout;
    @BindView(R.id.params_recyclerview)
    RecyclerView paramsRv;
    @BindView(R.id.active_blow_layout)
    LinearLayout cardView;
    @BindView(R.id.actives_layout)
    RelativeLayout activesLayout;
    private BaseFragmentActivity activity;

    /**
     * Starts empty and is only replaced when a non-null city name is found, so it keeps its last
     * value between bindData calls.
     */
    private String locationText = "";

    /**
     * Created on the first bind that reaches the grid setup and kept afterwards, so the spacing
     * decoration is added to paramsRv only once however often bindData runs.
     */
    private GridCommonItemDecoration paramsDecoration;


    public ProductBaseInfoHolder(View view, BaseFragmentActivity activity) {
        super(view);
        this.pageRecord = activity.getCurrentPage();
        this.activity = activity;
        // activesLayout must already be bound when the constructor body runs, because it is handed
        // to the child holder immediately after super(view).
        sellerActiveHolder = new ProductSellerActiveHolder(activesLayout, activity);
    }




    @Override
    public void bindData(ProductBase data) {
        // Price views are added fresh on each bind, so earlier ones are removed first to keep them
        // from stacking.
        priceContainer.removeAllViews();
        sellerActiveHolder.setSellerId(data.productId);


        // An empty or missing title leaves whatever text titleTv already shows.
        if (!ToolBox.isStringEmpty(data.getTitle()))
            titleTv.setText(data.getTitle());
        if (ToolBox.isListEmpty(data.lightLabels))
            featureLayout.setVisibility(View.GONE);
        else {
            featureLayout.setVisibility(View.VISIBLE);
            featureLayout.setTwoLine(true);
            // Each label becomes its own inflated view, so old labels are removed before the list
            // is rebuilt.
            featureLayout.removeAllViews();
            for (int i = 0; i < data.lightLabels.size(); i++) {
                // Inflated against featureLayout for its layout params but not attached, then
                // given a wrap-content width and a 20dp height. The cast below requires the item
                // layout's root to be a TextView.
                View v = LayoutInflater.from(activity).inflate(R.layout.product_feature_item, featureLayout, false);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ToolBox.dp2px(20.0f));
                v.setLayoutParams(params);
                ((TextView) v).setText(data.lightLabels.get(i).channelName + "");
                featureLayout.addView(v);
            }
        }


        // The adapter is built on every bind, even when there are no params, and receives the
        // product type.
        final ParamIconAdapter adapter = new ParamIconAdapter(R.layout.params_icon_item, data.getType());

        if (!ToolBox.isListEmpty(data.getParamsList())) {


            paramsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ParamEvent event = new ParamEvent();
                    EventBus.getDefault().post(event);

                }
            });
            // A null result skips the whole grid setup, while paramsLayout keeps the click
            // listener set above.
            List<ProductParam> paramList = IconConfigManager.getInstance().filterProductParams(data.getParamsList());

            if (paramList != null) {
                // Four columns match the four-item cap applied below, so the grid shows at most
                // one row.
                FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(activity, 4);
                paramsRv.setClickable(true);
                paramsRv.setLayoutManager(gridLayoutManager);
                if (paramsDecoration == null) {
                    // Spacing of 10 drawn in transparent color, so the decoration only adds gaps
                    // between cells.
                    paramsDecoration = new GridCommonItemDecoration(10, activity.getResources().getColor(R.color.transparent));
                    paramsRv.addItemDecoration(paramsDecoration);
                }
                paramsRv.setHasFixedSize(true);
                paramsRv.setNestedScrollingEnabled(false);
                // At most four params are shown: with six filtered params, subList(0, 4) keeps the
                // first four; with three, the list is used as is.
                adapter.setNewData(paramList.size() > 4 ? paramList.subList(0, 4) : paramList);
                paramsRv.setAdapter(adapter);

                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ParamEvent event = new ParamEvent();
                        EventBus.getDefault().post(event);
                    }
                });

                // Releasing a touch on the params list behaves like tapping the params layout
                paramsRv.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            paramsLayout.performClick();
                        }
                        // Returning false leaves the touch unconsumed, so the RecyclerView's own
                        // handling still runs after the click is forwarded.
                        return false;
                    }
                });
            }


        } else {


            // With a null or empty params list, both the params header and its grid are hidden.
            paramsLayout.setVisibility(View.GONE);
            paramsRv.setVisibility(View.GONE);
        }
        sellerActiveHolder.bindData(data);


        // Category 2 takes the city from the seller; any other category takes it from the product
        // itself.
        if (data.category == 2) {
            if (data.seller != null) {
                if (data.seller.cityName != null) {
                    locationText = data.seller.cityName;
                }
            }
        } else {
            if (data != null) {
                if (data.cityName != null) {
                    locationText = data.cityName;
                }
            }
        }


        locationTv.setText(locationText);

        // Category 2 shows a SingleProductPriceView built from the content's work price. Other
        // categories show a ComboPriceView built from price and oldPrice.
        if (data.category == 2) {
            SingleProductPriceView priceView = new SingleProductPriceView(activity, pageRecord);
            priceView.setAppointTxt(data);

            // Missing or non-positive prices count as 0. For example, priceRent 0 and priceSale
            // 3999 give packagePrice 0 and salePrice 3999, so the view is added.
            double packagePrice = 0;
            if (data.getContent() != null && data.getContent().getWorkPrice() != null && data.getContent().getWorkPrice().priceRent > 0) {
                packagePrice = data.getContent().getWorkPrice().priceRent;
            }

            double salePrice = 0;
            if (data.getContent() != null && data.getContent().getWorkPrice() != null && data.getContent().getWorkPrice().priceSale > 0) {
                salePrice = data.getContent().getWorkPrice().priceSale;
            }


            // If both prices are 0, the price view is discarded and activeWeddingLayout keeps its
            // current visibility.
            if (salePrice > 0 || packagePrice > 0) {
                activeWeddingLayout.setVisibility(View.GONE);
                priceView.bindPrices(packagePrice, salePrice, true, true);
                priceContainer.addView(priceView);
            }


        } else {
            ComboPriceView priceView = new ComboPriceView(activity, pageRecord);
            priceView.setAppointTxt(data);
            // The combo view is shown when either the current or the old price is positive.
            if (data.price > 0 || data.oldPrice > 0) {
                activeWeddingLayout.setVisibility(View.GONE);
                priceView.setPrices(data.price, data.oldPrice);
                priceContainer.addView(priceView);
            }
        }

    }


    /**
     * Returns a new list of the actives whose type is not 1, in their original order. The input
     * must not be null.
     */
    private List<PlatformActive> filterPlatformActives(List<PlatformActive> dataList) {
        List<PlatformActive> list = new ArrayList<>();
        for (PlatformActive active : dataList) {
            if (active.type == 1) {
                continue;
            } else {
                list.add(active);
            }
        }
        return list;
    }


    /**
     * Returns the first active with type 1, or null if there is none. It picks out exactly the
     * entries that filterPlatformActives drops.
     */
    private PlatformActive findPlatformActive(List<PlatformActive> dataList) {
        for (PlatformActive active : dataList) {
            if (active.type == 1) {
                return active;
            }
        }
        return null;
    }


    /**
     * Raw adapter whose convert casts each item to SellerActive and each holder to
     * WeddingBaseViewHolder, so it works only with those types.
     */
    class SellerActiveAdapter extends BaseQuickAdapter {


        public SellerActiveAdapter(int layoutResId) {
            super(layoutResId);
        }


        @Override
        public void convert(BaseViewHolder helper, Object item) {
            bindSellerActive((WeddingBaseViewHolder) helper, (SellerActive) item);
        }


        /**
         * When the activity has a URL, the name gets a right arrow and a tap opens
         * PlatformActiveActivity. Without a URL, the arrow is removed.
         */
        protected void bindSellerActive(final WeddingBaseViewHolder holder, final SellerActive sellerActive) {
            TextView nameTv = (TextView) holder.getView(R.id.active_name_tv);
            // Null typeName or desc values are shown as the text "null" because of the string
            // concatenation.
            holder.setText(R.id.active_type_tv, sellerActive.typeName + "");
            holder.setText(R.id.active_name_tv, sellerActive.desc + "");
            if (!ToolBox.isStringEmpty(sellerActive.activeUrl)) {
                Drawable drawable = holder.itemView.getContext().getResources().getDrawable(R.drawable.list_arrow_right);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                nameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                nameTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The page record is read from the activity at tap time rather than using
                        // the one captured when the holder was built.
                        PlatformActiveActivity.start(activity, sellerActive.activeUrl, sellerActive.name, sellerActive.desc, "", activity.getCurrentPage());


                    }
                });

            } else {
                nameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

        }
    }
}
